/*
 * Fills the activity's three view fields from its layout when constructed, and sets them back to
 * null on unbind. Each lookup searches under the source view for one id and casts the view it
 * finds to the field's type.
 */
package com.app.anyue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.app.anyue.R;

/**
 * Connects GaoDeMapActivity's view fields to the views in its layout.
 */
public class GaoDeMapActivity_ViewBinding implements Unbinder {
  private GaoDeMapActivity target;

  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target) {
    // Without a source view, the lookups search the activity's whole window through its decor
    // view, so its content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
  }

  @Override
  public void unbind() {
    GaoDeMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.etAddress = null;
    target.btnEnsure = null;
  }
}
