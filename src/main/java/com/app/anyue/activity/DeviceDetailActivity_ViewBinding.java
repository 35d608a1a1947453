/*
 * Connects DeviceDetailActivity's view fields to views found under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the root
 * and delegates to the two-argument constructor. That constructor looks up each id and assigns the
 * cast view to the matching field of the target. The binding holds the target only from
 * construction until the first unbind call.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;
import com.app.anyue.base.NoScrollListView;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private DeviceDetailActivity target;

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent under source or the view
    // is not of the given class, so the layout must hold all sixteen ids and construction stops at
    // the first bad one.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_device_no, "field 'tvDeviceNo'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivEditDeviceName = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_name, "field 'ivEditDeviceName'", ImageView.class);
    // The field tvDeviceLocation is filled from the id with a trailing underscore,
    // tv_device_location_.
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location_, "field 'tvDeviceLocation'", TextView.class);
    target.ivEditDeviceLocation = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_location, "field 'ivEditDeviceLocation'", ImageView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
    target.ivEditDeviceAddress = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_address, "field 'ivEditDeviceAddress'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    // empty is bound as a plain View with no class check, so any kind of view under this id is
    // accepted.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before the fields are cleared makes a second
    // unbind call throw instead of running again.
    DeviceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMore = null;
    target.ivDeviceStatus = null;
    target.tvDeviceNo = null;
    target.tvDeviceName = null;
    target.ivEditDeviceName = null;
    target.tvDeviceLocation = null;
    target.ivEditDeviceLocation = null;
    target.tvDeviceAddress = null;
    target.ivEditDeviceAddress = null;
    target.listView = null;
    target.empty = null;
    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
