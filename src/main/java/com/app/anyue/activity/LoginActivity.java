/*
 * Checks the phone and password fields, then sends a login request through the shared Retrofit
 * client. The request runs off the main thread, and the answer comes back on it. A success code
 * stores the token, opens MainActivity and closes this screen. Any other code leaves the user here
 * with the server's message. The two text links open registration and password reset on top.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.app.anyue.utils.Tools;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login screen and launcher. It logs in with phone and password, stores the token and opens the
 * tabs; it also leads to registration and password reset.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;

    @Override
    public int getContentView() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The login layout has no visible title bar; the bar is created by BaseActivity and only
        // hidden here.
        hideTitleBar();
    }

    @Override
    public void getData() {

    }

    @Override
    protected void setViewClickListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty phone, phone format, empty password. The first
                // one that fails shows its toast and returns, so no request is sent.
                String phoneNumber = etPhoneNumber.getText().toString();
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tools.isChinaPhoneLegal(phoneNumber)) {
                    Toast.makeText(LoginActivity.this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password = etPassword.getText().toString();
                if (password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request runs on the io scheduler and its answer is handled on the main
                // thread, where toasts and starting activities work. A transport failure reaches
                // BaseSubscriber.onError, which shows its own toast.
                HttpHelp.getInstance().create(RemoteApi.class).login(phoneNumber, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<UserInfoBean>>(LoginActivity.this) {
                            @Override
                            public void onNext(BaseBean<UserInfoBean> responseModel) {
                                super.onNext(responseModel);
                                // Only code 1 counts as success; any other code shows msg and
                                // keeps the screen open for another try.
                                if (responseModel.code == 1) {
                                    // The token is saved before MainActivity starts, so screens
                                    // opened from it can read it with PreferenceHelper.getToken,
                                    // as DeviceFragment does for its list requests.
                                    PreferenceHelper.setToken(LoginActivity.this, responseModel.data.getUserinfo().getToken());
                                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    // Finishing removes the login screen, so Back from the tabs
                                    // does not come back here.
                                    finish();
                                } else {
                                    Toast.makeText(LoginActivity.this, responseModel.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration and password reset open without finishing this screen, so Back
                // returns to login.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        tvForgetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPWActivity.class));
            }
        });
    }
}
