/*
 * Registers a new account with a phone number, an SMS code and a password typed twice. The
 * get-code link checks the number, starts a countdown through SmsButtonUtil and asks the server
 * for a code. The register button checks every field in turn and sends them with an account type
 * taken from the radio group. On success the returned token is stored, and the user moves to the
 * main screen for a personal account or to the department step otherwise.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.HttpHelp;
import com.app.anyue.MainActivity;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.bean.UserInfoBean;
import com.app.anyue.utils.PreferenceHelper;
import com.app.anyue.utils.SmsButtonUtil;
import com.app.anyue.utils.Tools;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.et_set_pw)
    EditText etSetPw;
    @BindView(R.id.et_repeat_pw)
    EditText etRepeatPw;
    @BindView(R.id.rb_self)
    RadioButton rbSelf;
    @BindView(R.id.rb_department)
    RadioButton rbDepartment;
    @BindView(R.id.rg_organization)
    RadioGroup rgOrganization;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Drives the countdown on the get-code text view; initView creates it once that view is bound.
     */
    private SmsButtonUtil mSmsButtonUtil;

    @Override
    public int getContentView() {
        return R.layout.register_activity;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The shared title bar is hidden, and the back image bound above takes over its role.
        hideTitleBar();
        mSmsButtonUtil = new SmsButtonUtil(tvGetSmsCode);
        // Sets the label used during the countdown; %d is a Java format slot for an integer.
        mSmsButtonUtil.setCountDownText("重新获取（%ds）");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void setViewClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.onBackPressed();
            }
        });

        tvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneNumber.getText().toString();
                // An empty number is rejected before the format check, so the user gets the more
                // specific message.
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Tools.isChinaPhoneLegal decides the format; the same two checks guard
                // registration below.
                if (!Tools.isChinaPhoneLegal(phoneNumber)) {
                    Toast.makeText(RegisterActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Focus moves to the code field and the countdown starts before the request is
                // sent. The countdown therefore runs even if sending fails, and the server message
                // is shown whatever the code, so a refusal is not silent.
                etSmsCode.requestFocus();
                mSmsButtonUtil.startCountDown();
                // The code is requested for the register flow with the typed number.
                HttpHelp.getInstance().create(RemoteApi.class).getSMScode("register",phoneNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(RegisterActivity.this) {
                            @Override
                            public void onNext(BaseBean<Object> responseModel) {
                                super.onNext(responseModel);
                                Toast.makeText(RegisterActivity.this,responseModel.msg,Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        rgOrganization.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button label follows the choice, register for a personal account and next
                // step otherwise, matching where a successful registration leads.
                if (checkedId == R.id.rb_self) {
                    btnRegister.setText("注册");
                } else {
                    btnRegister.setText("下一步");
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure, each with its own
                // message: phone empty, phone format, SMS code, password, repeat, then equality.
                // For example, matching passwords with an empty code stop at the code message.
                String phoneNumber = etPhoneNumber.getText().toString();
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tools.isChinaPhoneLegal(phoneNumber)) {
                    Toast.makeText(RegisterActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String smsCode = etSmsCode.getText().toString();
                if (smsCode.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String setPw = etSetPw.getText().toString();
                if (setPw.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pw = etRepeatPw.getText().toString();
                if (pw.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The passwords are compared only after both are non-empty, so the mismatch
                // message never appears for a blank field.
                if (!pw.equals(setPw)) {
                    Toast.makeText(RegisterActivity.this, "两次设置的密码不同", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Read once so the request and its callback agree; a personal account sends type 0
                // and a department sends type 1.
                final boolean self = rbSelf.isChecked();
                HttpHelp.getInstance().create(RemoteApi.class).register(smsCode, phoneNumber, setPw, self ? 0 : 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<UserInfoBean>>(RegisterActivity.this) {
                            @Override
                            public void onNext(BaseBean<UserInfoBean> responseModel) {
                                super.onNext(responseModel);
                                if (responseModel.code == 1) {
                                    // The token is saved before navigation so that later screens,
                                    // which read it through PreferenceHelper, send it with their
                                    // requests.
                                    PreferenceHelper.setToken(RegisterActivity.this,responseModel.data.getUserinfo().getToken());
                                    // The choice that was sent decides the next screen, even if
                                    // the user switched it while the request was pending.
                                    if (self) {
                                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // Department registration continues in
                                        // RegisterDepartmentActivity, with the token already
                                        // stored.
                                        Intent intent = new Intent(RegisterActivity.this, RegisterDepartmentActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    // On failure the server message is shown and the form keeps
                                    // its input for another attempt.
                                    Toast.makeText(RegisterActivity.this, responseModel.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });

    }
}
