/*
 * Binds MainActivity's annotated view fields by looking up each id under a root view and assigning
 * the result, and clears them again in unbind.
 */
package com.app.anyue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must be set
        // before this is constructed.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // The description string is used in the error raised when a required view is missing or of
        // the wrong type.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", RadioButton.class);
        target.device = Utils.findRequiredViewAsType(source, R.id.device, "field 'device'", RadioButton.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", RadioButton.class);
        target.mine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mine'", RadioButton.class);
        target.rgBottomNav = Utils.findRequiredViewAsType(source, R.id.rg_bottom_nav, "field 'rgBottomNav'", RadioGroup.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Nulling target first makes a second unbind call fall through to the
        // IllegalStateException.
        if (target != null) {
            this.target = null;
            target.mainContent = null;
            target.home = null;
            target.device = null;
            target.info = null;
            target.mine = null;
            target.rgBottomNav = null;
            target.line = null;
            target.container = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
