/*
 * Shows and edits the signed-in user's profile: the avatar, phone number and address, plus links
 * to the privacy page and account cancellation. getData loads the profile with the stored token
 * and fills the bound views, and setViewClickListener wires each row to a dialog, another screen
 * or a request. Results come back through onActivityResult: request code 100 carries an edited
 * address, 101 a new phone number, and any other code goes to PhotoUtils as a photo pick. An
 * avatar change is two requests in a row, an upload and then a profile update, with progressDialog
 * shared across their callbacks. Camera capture needs both storage and camera permission, and
 * onRequestPermissionsResult resumes it once both are granted.
 */
package com.app.anyue.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.Constants;
import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.bean.AvatarBean;
import com.app.anyue.bean.UserInfoBean;
import com.app.anyue.utils.PhotoUtils;
import com.app.anyue.utils.PreferenceHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalCenterActivity extends BaseActivity {

    /**
     * Request code for the permission prompt; onRequestPermissionsResult matches it to resume
     * camera capture.
     */
    private static final int CAMERA_PERMISSION = 1;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.il_phone)
    RelativeLayout ilPhone;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;

    /**
     * A new dialog is created for each avatar upload and cancelled by whichever callback ends the
     * upload chain, so a later upload replaces this reference.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getContentView() {
        return R.layout.personal_center_activity;
    }

    @Override
    public void getData() {

        // The request runs on the IO scheduler and its callbacks on the main thread, which the
        // view updates in onNext need.
        HttpHelp.getInstance().create(RemoteApi.class)
                .getUserInfo(PreferenceHelper.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UserInfoBean>>(this) {
                    @Override
                    public void onNext(BaseBean<UserInfoBean> responseModel) {
                        super.onNext(responseModel);
                        // Views are filled only when the server reports code 1 and sends a body;
                        // otherwise the screen keeps its layout defaults.
                        if (responseModel.code == 1 && responseModel.data != null) {
                            UserInfoBean.UserInfo userinfo = responseModel.data.getUserinfo();
                            // Glide shows default_head_img until the avatar address has loaded.
                            Glide.with(PersonalCenterActivity.this)
                                    .load(userinfo.getAvatar())
                                    .placeholder(R.mipmap.default_head_img)
                                    .into(ivHead);
                            tvPhoneNumber.setText(userinfo.getMobile());
                            tvAddress.setText(userinfo.getAddress());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void setViewClickListener() {
        // The row opens a two-item chooser from R.array.get_pic: item 0 takes a photo and any
        // other item picks from the gallery.
        rlImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PersonalCenterActivity.this)
                        .setItems(R.array.get_pic, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The camera opens at once only when both permissions are
                                    // already held; if either is missing, both are requested
                                    // together under CAMERA_PERMISSION and capture resumes in
                                    // onRequestPermissionsResult.
                                    if (ContextCompat.checkSelfPermission(PersonalCenterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(PersonalCenterActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                        PhotoUtils.getPhotoFromCamera(PersonalCenterActivity.this);
                                    } else {
                                        ActivityCompat.requestPermissions(PersonalCenterActivity.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                        }, CAMERA_PERMISSION);
                                    }
                                } else {
                                    PhotoUtils.getPhotoFromGallery(PersonalCenterActivity.this);
                                }
                            }
                        }).create().show();
            }
        });

        ilPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, BindPhoneActivity.class);
                // Request code 101 routes the result to the phone branch of onActivityResult,
                // which reads the phone_number extra.
                startActivityForResult(intent, 101);
            }
        });

        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, ModifyAddressActivity.class);
                // Request code 100 routes the result to the address branch of onActivityResult,
                // which sends the new address to the server before showing it.
                startActivityForResult(intent, 100);
            }
        });

        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy page in the in-app web screen, passing a title and the
                // Constants.PRIVACY address as extras.
                Intent intent = new Intent(PersonalCenterActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Constants.PRIVACY);
                startActivity(intent);
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancellation asks for confirmation first; only the positive button sends the
                // logout request with the stored token, and the negative one just closes the
                // dialog.
                new AlertDialog.Builder(PersonalCenterActivity.this).setMessage("确定要注销此账号吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        HttpHelp.getInstance().create(RemoteApi.class)
                                .logout(PreferenceHelper.getToken(PersonalCenterActivity.this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(PersonalCenterActivity.this) {
                                    @Override
                                    public void onNext(BaseBean<Object> responseModel) {
                                        super.onNext(responseModel);
                                        // The server message is shown whatever the code, so a
                                        // refusal is reported as well as a success.
                                        Toast.makeText(PersonalCenterActivity.this, responseModel.msg, Toast.LENGTH_SHORT).show();
                                        if (responseModel.code == 1) {
                                            Intent intent = new Intent(PersonalCenterActivity.this, LoginActivity.class);
                                            // NEW_TASK with CLEAR_TASK starts login in a fresh
                                            // task and finishes every activity in the old one, so
                                            // Back cannot return to this profile.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }

                                    }
                                });

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for all three request kinds.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // The address is kept final so the callback shows exactly the value that was sent,
                // and only once the server accepts it.
                final String address = data.getStringExtra("address");
                HttpHelp.getInstance().create(RemoteApi.class).modifyAddr(PreferenceHelper.getToken(this), address)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(this) {
                            @Override
                            public void onNext(BaseBean<Object> responseModel) {
                                super.onNext(responseModel);
                                if (responseModel.code == 1) {
                                    Toast.makeText(PersonalCenterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    tvAddress.setText(address);
                                }

                            }
                        });

            } else if (requestCode == 101) {
                // The phone screen's result is shown directly, with no request sent from here.
                String phoneNumber = data.getStringExtra("phone_number");
                tvPhoneNumber.setText(phoneNumber);
            } else {

                // Any other request code is treated as a camera or gallery result; PhotoUtils
                // returns a local file path, or null when it yields no image, in which case
                // nothing is uploaded.
                final String imgUrl = PhotoUtils.handleResult(this, requestCode, resultCode, data);
                if (imgUrl != null) {
                    // The dialog cannot be cancelled by the user, so it stays up until one of the
                    // callbacks below cancels it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在上传中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    File file = new File(imgUrl);
                    // The file goes into a multipart form under the field name avatar, with its
                    // own file name.
                    RequestBody requestBody =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("avatar", file.getName(), requestBody);
                    HttpHelp.getInstance().create(RemoteApi.class).uploadFile(PreferenceHelper.getToken(this), builder.build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseBean<AvatarBean>>(this) {
                                @Override
                                public void onNext(BaseBean<AvatarBean> responseModel) {
                                    super.onNext(responseModel);
                                    // The upload message is shown whatever the code, before the
                                    // outcome is checked.
                                    Toast.makeText(PersonalCenterActivity.this, responseModel.msg, Toast.LENGTH_SHORT).show();
                                    if (responseModel.code == 1) {
                                        // A successful upload returns the stored avatar address,
                                        // which a second request then saves to the profile; the
                                        // dialog stays open across both requests.
                                        HttpHelp.getInstance().create(RemoteApi.class)
                                                .modifyAvatar(PreferenceHelper.getToken(PersonalCenterActivity.this), responseModel.data.getAvatar())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseSubscriber<BaseBean<Object>>(PersonalCenterActivity.this) {
                                                    @Override
                                                    public void onNext(BaseBean<Object> responseModel) {
                                                        super.onNext(responseModel);
                                                        Toast.makeText(PersonalCenterActivity.this, responseModel.msg, Toast.LENGTH_SHORT).show();
                                                        if (responseModel.code == 1) {
                                                            // The preview loads the local file rather than the
                                                            // returned address, so it appears without another
                                                            // download.
                                                            Glide.with(PersonalCenterActivity.this)
                                                                    .load(imgUrl)
                                                                    .into(ivHead);
                                                        }
                                                        // Cancelled whether or not the update succeeded;
                                                        // each way out of the chain (upload refused, upload
                                                        // error, update result, update error) cancels the
                                                        // dialog once.
                                                        progressDialog.cancel();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        super.onError(e);
                                                        progressDialog.cancel();
                                                    }
                                                });
                                    } else {
                                        // The upload was refused, so no update request is sent and
                                        // the dialog closes here.
                                        progressDialog.cancel();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    progressDialog.cancel();
                                }
                            });

                }
            }
        }
    }

    @Override
    public void initView() {
        // Binds the fields before anything else uses them; titleBar comes from BaseActivity.
        ButterKnife.bind(this);
        titleBar.setTitleText("个人资料");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CAMERA_PERMISSION is handled; other request codes pass through the switch with no
        // effect.
        switch (requestCode) {
            // grantResults follows the order of the requested array, storage at index 0 and camera
            // at index 1; the length check covers an empty result, which Android returns when the
            // prompt is interrupted.
            case CAMERA_PERMISSION:
                // Capture starts only when both storage and camera are granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //权限申请 通过
                    PhotoUtils.getPhotoFromCamera(PersonalCenterActivity.this);
                } else {
                    // Any denial shows a notice and skips capture; the user can try again from the
                    // avatar row.
                    Toast.makeText(this, "您需要先同意权限才能使用", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
