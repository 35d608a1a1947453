/*
 * Sets each of messageFragment's seven view fields from the inflated view when constructed, and
 * clears them in unbind. The view types are those of the refresh library and NoScrollListView, so
 * a layout that uses another type for any of these ids makes construction throw. Unbind drops the
 * held fragment first, so a second call is refused.
 */
package com.app.anyue.fragment;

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

/**
 * Binds messageFragment's clear control, refresh block and empty image from the fragment's view.
 * Each lookup throws if the id is missing or the type differs.
 */
public class messageFragment_ViewBinding implements Unbinder {
  private messageFragment target;

  public messageFragment_ViewBinding(messageFragment target, View source) {
    this.target = target;

    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    // The content, header and footer are bound as fields too, so the fragment can set the header
    // and footer texts directly.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
  }

  @Override
  public void unbind() {
    messageFragment target = this.target;
    // A null target means unbind already ran once for this binding, so the repeat throws instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;
    target.listView = null;
    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.empty = null;
  }
}
