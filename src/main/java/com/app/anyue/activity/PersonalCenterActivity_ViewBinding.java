/*
 * Connects PersonalCenterActivity's eight view fields to views in a layout and later releases
 * them. The constructor looks up each view by resource id and casts it to the field's type, and
 * unbind sets every field back to null and may run only once.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // When no source is given, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised if the id is missing or the view has
    // another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.ilPhone = Utils.findRequiredViewAsType(source, R.id.il_phone, "field 'ilPhone'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.rlImg = null;
    target.ilPhone = null;
    target.rlAddress = null;
    target.rlPrivacy = null;
    target.rlCancel = null;
  }
}
