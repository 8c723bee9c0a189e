/*
 * Shows a web page in an in-app WebView, with its title above it and a progress bar that hides
 * once loading reaches 100. The views come from the ButterKnife binding, which onDestroy releases.
 */
package com.vellarex.xyq.ui.company;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class UserAgreementActivity extends BaseActivity {

    public TextView tvTitle;
    public ProgressBar progressBar;
    public WebView webView;

    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // The view fields are assigned nowhere else in this class, so this bind must run before
        // they are used below.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides; any lower value shows it again, for example when a new
                // navigation starts at 10.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onBtnClick(View view) {
        // Ignores which view was clicked and always goes back.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
