package com.app.anyue.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.Constants;
import com.app.anyue.R;
import com.app.anyue.base.BaseActivity;

/**
 * Shows the "title" extra in the title bar and loads the "url" extra in a WebView; links open
 * inside it.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getContentView() {
        return R.layout.web_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitleText(getIntent().getStringExtra(Constants.TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constants.URL));
    }

    @Override
    protected void setViewClickListener() {

    }

    @Override
    public void getData() {

    }
}
