/*
 * Connects RegisterActivity's ten view fields to views found by id in a layout and later releases
 * them. The constructor fills every field at once, and unbind sets each back to null and works
 * only once per binding.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the activity window's decor view, so the views must already
    // be in that window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type; for example, back must be an ImageView.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    target.etSetPw = Utils.findRequiredViewAsType(source, R.id.et_set_pw, "field 'etSetPw'", EditText.class);
    target.etRepeatPw = Utils.findRequiredViewAsType(source, R.id.et_repeat_pw, "field 'etRepeatPw'", EditText.class);
    target.rbSelf = Utils.findRequiredViewAsType(source, R.id.rb_self, "field 'rbSelf'", RadioButton.class);
    target.rbDepartment = Utils.findRequiredViewAsType(source, R.id.rb_department, "field 'rbDepartment'", RadioButton.class);
    target.rgOrganization = Utils.findRequiredViewAsType(source, R.id.rg_organization, "field 'rgOrganization'", RadioGroup.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.back = null;
    target.etPhoneNumber = null;
    target.etSmsCode = null;
    target.tvGetSmsCode = null;
    target.etSetPw = null;
    target.etRepeatPw = null;
    target.rbSelf = null;
    target.rbDepartment = null;
    target.rgOrganization = null;
    target.btnRegister = null;
  }
}
