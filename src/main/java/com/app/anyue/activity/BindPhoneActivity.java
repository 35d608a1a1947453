/*
 * Checks a phone number, requests an SMS code for it, and then binds it to the logged-in account
 * using that code. Both clicks apply the same two checks to the number: it must not be empty, and
 * it must pass Tools.isChinaPhoneLegal. Binding also needs a non-empty code. Requests run on the
 * IO scheduler and are handled on the main thread. Only boundNumber carries state between steps: a
 * successful bind sets it and onBackPressed reads it.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.utils.PreferenceHelper;
import com.app.anyue.utils.SmsButtonUtil;
import com.app.anyue.utils.Tools;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds a phone number to the current account using an SMS code. Pressing back returns the number
 * to the caller once the server has bound it.
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.btn_bind)
    Button btnBind;

    /**
     * Drives the countdown on the get-code text view, set up in initView with a countdown text
     * containing a %d placeholder.
     */
    private SmsButtonUtil smsButtonUtil;
    /**
     * Stays null until a bind succeeds, so back returns no result before then.
     */
    private String boundNumber;

    @Override
    public int getContentView() {
        return R.layout.bind_phone_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitleText("绑定手机");
        smsButtonUtil = new SmsButtonUtil(tvGetSmsCode);
        smsButtonUtil.setCountDownText("重新获取（%ds）");
    }

    @Override
    protected void setViewClickListener() {
        tvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneNumber.getText().toString();
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(BindPhoneActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tools.isChinaPhoneLegal(phoneNumber)) {
                    Toast.makeText(BindPhoneActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Focus moves to the code field, and the countdown starts before the request is
                // sent, so it runs even if the request later fails.
                etSmsCode.requestFocus();
                smsButtonUtil.startCountDown();
                HttpHelp.getInstance().create(RemoteApi.class).getSMScode("changemobile", phoneNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(BindPhoneActivity.this) {
                            @Override
                            public void onNext(BaseBean<Object> baseBean) {
                                super.onNext(baseBean);
                                // The server's message is shown whatever the code.
                                Toast.makeText(BindPhoneActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again rather than reused from the code request, so editing
                // the field after receiving a code sends the new number.
                String phoneNumber = etPhoneNumber.getText().toString();
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(BindPhoneActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tools.isChinaPhoneLegal(phoneNumber)) {
                    Toast.makeText(BindPhoneActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String smsCode = etSmsCode.getText().toString();
                if (smsCode.isEmpty()) {
                    Toast.makeText(BindPhoneActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpHelp.getInstance().create(RemoteApi.class).bindPhone(PreferenceHelper.getToken(BindPhoneActivity.this), smsCode, phoneNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(BindPhoneActivity.this) {
                            @Override
                            public void onNext(BaseBean<Object> baseBean) {
                                super.onNext(baseBean);
                                // Success keeps the number for back and shows a toast. The screen
                                // stays open until back is pressed.
                                if (baseBean.code == 1) {
                                    // phoneNumber is the value read at click time, so the stored
                                    // number is exactly the one sent with this request.
                                    boundNumber = phoneNumber;
                                    Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes, or it is not delivered
        // Only a number the server accepted is returned; otherwise there is no result.
        if (boundNumber != null) {
            Intent intent = new Intent();
            // Callers read the bound number under the phone_number key.
            intent.putExtra("phone_number", boundNumber);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
