/*
 * Connects ModifyPWActivity's old and new password fields and its finish button to the layout by
 * id, searching under the window's decor view by default. On unbind it sets all three fields to
 * null.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;

public class ModifyPWActivity_ViewBinding implements Unbinder {
  private ModifyPWActivity target;
  
  public ModifyPWActivity_ViewBinding(ModifyPWActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public ModifyPWActivity_ViewBinding(ModifyPWActivity target, View source) {
    this.target = target;
    
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.etOldPw = Utils.findRequiredViewAsType(source, R.id.et_old_pw, "field 'etOldPw'", EditText.class);
    target.etNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'etNewPw'", EditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
  }
  
  @Override
  public void unbind() {
    ModifyPWActivity target = this.target;
    // Clearing target makes a second call to unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.etOldPw = null;
    target.etNewPw = null;
    target.btnFinish = null;
  }
}
