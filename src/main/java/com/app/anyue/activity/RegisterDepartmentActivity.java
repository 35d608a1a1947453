/*
 * Collects a unit name, a parent unit and a group name from three text fields and sends them, with
 * the saved login token, to the remote registration call. Each field must be non-empty before any
 * request is made. The request runs on an IO thread and its reply is handled on the main thread. A
 * reply code of 1 shows a success toast and opens the main screen; any other code shows the
 * server's message.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.app.anyue.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterDepartmentActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    @BindView(R.id.et_upper_department)
    EditText etUpperDepartment;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    public void initView() {
        // The click listeners set in setViewClickListener dereference back and btnRegister, so the
        // fields must be bound before those listeners are attached.
        ButterKnife.bind(this);
        hideTitleBar();
    }

    @Override
    public int getContentView() {
        return R.layout.register_department_activity;
    }

    @Override
    public void getData() {

    }

    @Override
    protected void setViewClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in field order and stop at the first empty one, so one tap shows at
                // most one prompt. For example, with the unit name filled and the parent unit
                // blank, only the parent-unit prompt appears and nothing is sent. Text is not
                // trimmed, so a field holding only a space counts as filled.
                String department_name = etDepartmentName.getText().toString();
                if (department_name.isEmpty()) {
                    Toast.makeText(RegisterDepartmentActivity.this, "请输入单位名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String upper_department = etUpperDepartment.getText().toString();
                if (upper_department.isEmpty()) {
                    Toast.makeText(RegisterDepartmentActivity.this, "请输入上级单位", Toast.LENGTH_SHORT).show();
                    return;
                }
                String group_name = etGroupName.getText().toString();
                if (group_name.isEmpty()) {
                    Toast.makeText(RegisterDepartmentActivity.this, "请输入集团名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The token is read from preferences at tap time. subscribeOn moves the network
                // call to the IO scheduler, and observeOn brings onNext back to the main thread,
                // where the toasts and startActivity below must run.
                HttpHelp.getInstance().create(RemoteApi.class).perfectDepartmentUserInfo(PreferenceHelper.getToken(RegisterDepartmentActivity.this), department_name, upper_department, group_name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(RegisterDepartmentActivity.this) {
                            @Override
                            public void onNext(BaseBean<Object> objectBaseBean) {
                                // The base subscriber does its own handling of the reply before
                                // the code is checked here.
                                super.onNext(objectBaseBean);
                                // A code of 1 is the only success value. This activity does not
                                // finish after starting MainActivity, so it stays on the back
                                // stack behind it.
                                if (objectBaseBean.code == 1) {
                                    Toast.makeText(RegisterDepartmentActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(RegisterDepartmentActivity.this, MainActivity.class);
                                    startActivity(i);
                                } else {
                                    // On failure, the server's msg text is shown as given and the
                                    // form stays filled, so the user can correct it and tap again.
                                    Toast.makeText(RegisterDepartmentActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化控件
        ButterKnife.bind(this);
    }
}
