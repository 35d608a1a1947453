/*
 * Resets a forgotten password in two steps. Tapping the SMS text validates the phone number,
 * starts the resend countdown and requests a code. The finish button validates phone, code and new
 * password before sending the reset. Both requests run on an IO thread and deliver their BaseBean
 * replies on the main thread, where the server message is toasted; a reset reply with code 1 opens
 * the login screen.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.app.anyue.utils.SmsButtonUtil;
import com.app.anyue.utils.Tools;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPWActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.et_new_pw)
    EditText etNewPw;
    @BindView(R.id.finish)
    Button finish;

    /**
     * Drives the countdown shown on tvGetSmsCode; initView creates it from the bound view, so it
     * exists only after binding.
     */
    private SmsButtonUtil mSmsButtonUtil;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        hideTitleBar();
        mSmsButtonUtil = new SmsButtonUtil(tvGetSmsCode);
        // The format string carries one %d placeholder for the countdown value shown on the text.
        mSmsButtonUtil.setCountDownText("重新获取（%ds）");

    }

    @Override
    protected void setViewClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone = etPhoneNumber.getText().toString();
                // Checks run in order and stop at the first failure: an empty field toasts one
                // message, a non-empty number that Tools.isChinaPhoneLegal rejects toasts the
                // format message, and neither case sends a request.
                if (phone.isEmpty()) {
                    Toast.makeText(ForgetPWActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tools.isChinaPhoneLegal(phone)) {
                    Toast.makeText(ForgetPWActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                etSmsCode.requestFocus();
                // The countdown starts before the request is sent and does not depend on its
                // reply.
                mSmsButtonUtil.startCountDown();
                // getSMScode receives "resetpwd" ahead of the phone number; subscribeOn moves the
                // call to an IO thread and observeOn brings onNext back to the main thread, where
                // toasts may be shown.
                HttpHelp.getInstance().create(RemoteApi.class).getSMScode("resetpwd",phone)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(ForgetPWActivity.this){
                            @Override
                            public void onNext(BaseBean<Object> baseBean) {
                                super.onNext(baseBean);
                                // The server message is shown whatever the code.
                                Toast.makeText(ForgetPWActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone = etPhoneNumber.getText().toString();
                if (phone.isEmpty()) {
                    Toast.makeText(ForgetPWActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tools.isChinaPhoneLegal(phone)) {
                    Toast.makeText(ForgetPWActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String smsCode = etSmsCode.getText().toString();
                // Example: with a valid phone but an empty code, the code prompt is toasted and
                // the new-password check is never reached.
                if (smsCode.isEmpty()) {
                    Toast.makeText(ForgetPWActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPW = etNewPw.getText().toString();
                if (newPW.isEmpty()) {
                    Toast.makeText(ForgetPWActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The argument order is code, phone, then new password.
                HttpHelp.getInstance().create(RemoteApi.class).forgetPW(smsCode,phone,newPW)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(ForgetPWActivity.this){
                            @Override
                            public void onNext(BaseBean<Object> baseBean) {
                                super.onNext(baseBean);
                                Toast.makeText(ForgetPWActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                                // Only code 1 opens LoginActivity; any other code leaves the user
                                // here after the server message has been toasted.
                                if (baseBean.code == 1) {
                                    Intent intent = new Intent(ForgetPWActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields after super.onCreate returns; initView repeats the same bind.
        ButterKnife.bind(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public int getContentView() {
        return R.layout.forget_pw_activity;
    }
}
