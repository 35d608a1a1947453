/*
 * Sets each of MineFragment's five view fields from the inflated view at construction, and sets
 * them back to null in unbind. Unbind also drops the held fragment, so it works only once per
 * binding.
 */
package com.app.anyue.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFragment's avatar, phone number and rows from the fragment's view. Each lookup throws
 * if the id is missing or the type differs.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the id is missing or the view
    // has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    target.rlModifyPw = Utils.findRequiredViewAsType(source, R.id.rl_modify_pw, "field 'rlModifyPw'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhoneNumber = null;
    target.rlPersonal = null;
    target.rlModifyPw = null;
    target.rlAbout = null;
  }
}
