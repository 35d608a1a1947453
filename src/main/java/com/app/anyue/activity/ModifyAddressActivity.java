/*
 * Lets the user type a new address and hands it back to the screen that started this one. Nothing
 * is loaded on entry. The finish button checks the text; if it is not empty, the button returns it
 * under the "address" extra with RESULT_OK and closes the screen.
 */
package com.app.anyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.R;
import com.app.anyue.base.BaseActivity;

public class ModifyAddressActivity extends BaseActivity {
  @BindView(R.id.et_address)
  EditText etAddress;
  @BindView(R.id.btn_finish)
  Button btnFinish;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
  
  @Override
  public int getContentView() {
    return R.layout.modify_address_activity;
  }
  
  @Override
  public void initView() {
    ButterKnife.bind(this);
    titleBar.setTitleText("修改地址");
  }
  
  @Override
  public void getData() {
  
  }
  
  @Override
  protected void setViewClickListener() {
    btnFinish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String address = etAddress.getText().toString();
        // Empty text keeps the screen open and shows a prompt.
        if (address.isEmpty()){
          Toast.makeText(ModifyAddressActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
        }else{
          Intent intent = new Intent();
          intent.putExtra("address",address);
          // Leaving by back sets no result, so the caller receives RESULT_CANCELED and no address.
          setResult(Activity.RESULT_OK,intent);
          finish();
        }
      }
    });
  }
}
