/*
 * Connects DeviceDetailRecordActivity's seventeen view fields to views found under a root view,
 * and clears them on unbind. The one-argument constructor takes the activity window's decor view
 * as the root and delegates to the two-argument constructor, which assigns each field from its id.
 * unbind nulls every field and drops the target reference.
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

public class DeviceDetailRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; null means the views were already
   * cleared.
   */
  private DeviceDetailRecordActivity target;

  public DeviceDetailRecordActivity_ViewBinding(DeviceDetailRecordActivity target) {
    // Needs the activity's window to exist, since its decor view is the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailRecordActivity_ViewBinding(DeviceDetailRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent under source or the view
    // is not of the given class, so construction stops at the first missing or mistyped view.
    target.btnSummit = Utils.findRequiredViewAsType(source, R.id.btn_summit, "field 'btnSummit'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_device_no, "field 'tvDeviceNo'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivEditDeviceName = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_name, "field 'ivEditDeviceName'", ImageView.class);
    // Two different ids feed the two location fields, tv_device_location_ here and
    // tv_device_location below; the activity's location edit writes both.
    target.tvDeviceLocation_ = Utils.findRequiredViewAsType(source, R.id.tv_device_location_, "field 'tvDeviceLocation_'", TextView.class);
    target.ivEditDeviceLocation = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_location, "field 'ivEditDeviceLocation'", ImageView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
    target.ivEditDeviceAddress = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_address, "field 'ivEditDeviceAddress'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHandleStatus = Utils.findRequiredViewAsType(source, R.id.tv_handle_status, "field 'tvHandleStatus'", TextView.class);
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'tvDeviceLocation'", TextView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", NoScrollListView.class);
    target.etInputHistory = Utils.findRequiredViewAsType(source, R.id.et_input_history, "field 'etInputHistory'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DeviceDetailRecordActivity target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSummit = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ivDeviceStatus = null;
    target.tvDeviceNo = null;
    target.tvDeviceName = null;
    target.ivEditDeviceName = null;
    target.tvDeviceLocation_ = null;
    target.ivEditDeviceLocation = null;
    target.tvDeviceAddress = null;
    target.ivEditDeviceAddress = null;
    target.tvTime = null;
    target.tvHandleStatus = null;
    target.tvDeviceLocation = null;
    target.lvHistory = null;
    target.etInputHistory = null;
    target.scrollView = null;
  }
}
