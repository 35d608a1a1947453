/*
 * Looks up the five views of the department registration screen by id, writes them into the
 * activity's fields, and sets them back to null on unbind. findRequiredViewAsType is used so a
 * missing view or a view of the wrong type fails at bind time, not at first use.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;

public class RegisterDepartmentActivity_ViewBinding implements Unbinder {
  private RegisterDepartmentActivity target;

  public RegisterDepartmentActivity_ViewBinding(RegisterDepartmentActivity target) {
    // The one-argument form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDepartmentActivity_ViewBinding(RegisterDepartmentActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etDepartmentName = Utils.findRequiredViewAsType(source, R.id.et_department_name, "field 'etDepartmentName'", EditText.class);
    target.etUpperDepartment = Utils.findRequiredViewAsType(source, R.id.et_upper_department, "field 'etUpperDepartment'", EditText.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterDepartmentActivity target = this.target;
    // Unbinding works once only: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etDepartmentName = null;
    target.etUpperDepartment = null;
    target.etGroupName = null;
    target.btnRegister = null;
  }
}
