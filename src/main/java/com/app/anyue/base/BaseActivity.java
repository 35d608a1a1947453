/*
 * Builds each screen inside one shared frame and drives its setup from onCreate. Subclasses supply
 * the layout id and the three hooks, and they reach the title bar through the protected field.
 */
package com.app.anyue.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.anyue.R;

/**
 * Puts a title bar above the screen's own layout, then runs initView, setViewClickListener and
 * getData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // titleBar is set before the hooks run, so initView can set its text or hide it.
        titleBar = new TitleBar(findViewById(R.id.title_bar));
        // With attachToRoot true the screen's views join base_content at once, so lookups in
        // initView find them.
        getLayoutInflater().inflate(getContentView(), (ViewGroup) findViewById(R.id.base_content), true);
        // Views are bound in initView before listeners are set on them and before getData fills
        // them.
        initView();
        setViewClickListener();
        getData();
    }

    public abstract int getContentView();

    public abstract void initView();

    protected abstract void setViewClickListener();

    public abstract void getData();

    public void hideTitleBar() {
        titleBar.view.setVisibility(View.GONE);
    }

    public class TitleBar {
        final View view;

        TitleBar(View view) {
            this.view = view;
            view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow acts like the system Back key.
                    onBackPressed();
                }
            });
        }

        public void setTitleText(String text) {
            ((TextView) view.findViewById(R.id.title_text)).setText(text);
        }
    }
}
