/*
 * Connects the thirteen view fields of MessageDetailActivity to views in its layout by id, and
 * clears them again. The one-argument constructor searches under the activity window's decor view,
 * while the two-argument one accepts any root view. unbind drops every reference and may be called
 * only once per binding.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;
import com.app.anyue.base.NoScrollListView;

@SuppressWarnings("all")
public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;
  
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Searches the whole window, so it must run after the activity's layout is attached; otherwise
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }
  
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;
    
    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has another type, so a layout lacking any of these ids cannot be bound.
    target.btnSummit = Utils.findRequiredViewAsType(source, R.id.btn_summit, "field 'btnSummit'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_device_no, "field 'tvDeviceNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHandleStatus = Utils.findRequiredViewAsType(source, R.id.tv_handle_status, "field 'tvHandleStatus'", TextView.class);
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'tvDeviceLocation'", TextView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", NoScrollListView.class);
    target.etInputHistory = Utils.findRequiredViewAsType(source, R.id.et_input_history, "field 'etInputHistory'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivStatusSmall = Utils.findRequiredViewAsType(source, R.id.iv_status_small, "field 'ivStatusSmall'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }
  
  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // Once these fields are null, the activity must not touch any of its bound views.
    target.btnSummit = null;
    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.tvDeviceName = null;
    target.tvDeviceNo = null;
    target.tvTime = null;
    target.tvHandleStatus = null;
    target.tvDeviceLocation = null;
    target.lvHistory = null;
    target.etInputHistory = null;
    target.scrollView = null;
    target.ivStatusSmall = null;
    target.tvStatus = null;
  }
}
