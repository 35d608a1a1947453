/*
 * Connects the six views of AnyueSchoolActivity's layout to its fields, including the refresh
 * layout with its header, footer and content view, and sets them back to null on unbind. Lookups
 * start from the window's decor view unless another root view is passed in.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.anyue.R;
import com.app.anyue.base.NoScrollListView;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;

public class AnyueSchoolActivity_ViewBinding implements Unbinder {
  private AnyueSchoolActivity target;

  public AnyueSchoolActivity_ViewBinding(AnyueSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnyueSchoolActivity_ViewBinding(AnyueSchoolActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view cannot be cast
    // to the given class; the quoted field name appears in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnyueSchoolActivity target = this.target;
    // Target is cleared before the fields are, so any later unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.empty = null;
  }
}
