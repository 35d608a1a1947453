/*
 * Connects ModifyAddressActivity's address field and finish button to its layout by id. It
 * searches the window's decor view unless a root view is given, and on unbind it clears both
 * fields; unbind may run only once.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;

@SuppressWarnings("all")
public class ModifyAddressActivity_ViewBinding implements Unbinder {
  private ModifyAddressActivity target;
  
  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target, View source) {
    this.target = target;
    
    // A missing id or a view of the wrong type throws an exception naming the field.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
  }
  
  @Override
  public void unbind() {
    ModifyAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.etAddress = null;
    target.btnFinish = null;
  }
}
