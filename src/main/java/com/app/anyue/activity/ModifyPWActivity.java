/*
 * Changes the account password. The finish button checks that the old and new password fields are
 * both filled, then sends them with the saved token. The screen closes only when the server
 * replies with code 1, and nothing is loaded on entry.
 */
package com.app.anyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 修改密码

public class ModifyPWActivity extends BaseActivity {
  @BindView(R.id.et_old_pw)
  EditText etOldPw;
  @BindView(R.id.et_new_pw)
  EditText etNewPw;
  @BindView(R.id.btn_finish)
  Button btnFinish;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
  
  @Override
  public int getContentView() {
    return R.layout.modify_pw_activity;
  }
  
  @Override
  public void initView() {
    ButterKnife.bind(this);
    hideTitleBar();
  }
  
  @Override
  public void getData() {
    
  }
  
  @Override
  protected void setViewClickListener() {
    btnFinish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String oldPw = etOldPw.getText().toString();
        // The old password is checked first, so when both fields are empty only its prompt shows.
        if (oldPw.isEmpty()) {
          Toast.makeText(ModifyPWActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else {
          String newPw = etNewPw.getText().toString();
          if (newPw.isEmpty()) {
            Toast.makeText(ModifyPWActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
          }
          
          // The arguments go in the order token, new password, old password.
          HttpHelp.getInstance().create(RemoteApi.class)
              .modifyPW(PreferenceHelper.getToken(ModifyPWActivity.this), newPw, oldPw)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseSubscriber<BaseBean<Object>>(ModifyPWActivity.this) {
                @Override
                public void onNext(BaseBean<Object> result) {
                  super.onNext(result);
                  // Only code 1 closes the screen; any other reply leaves it open, and this
                  // callback shows nothing for it.
                  if (result.code == 1) {
                    Toast.makeText(ModifyPWActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                  }
                }
              });
        }
      }
    });
  }
}
