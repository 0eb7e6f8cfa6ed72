/*
 * Shows one news page in a WebView, with a progress bar while the page loads. initView sets up the
 * WebView with JavaScript, the app cache and default cache mode. initData then loads the URL from
 * the intent and installs the client that shows and hides the bar.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.ToastUtils;

/**
 * Shows the news article at the "zixunUrl" extra, which ZixunActivity sets from the tapped item.
 */
public class ZixunDetailActivity extends SaiShiBaseActivity {
	private WebView mWebView;
	private ProgressBar mProgressbar;

	@Override
	public void initData() {
		Intent intent = getIntent();
		String zixunUrl = intent.getStringExtra("zixunUrl");
		// The toast does not stop the method, so loadUrl still runs with the empty or missing
		// value.
		if (TextUtils.isEmpty(zixunUrl)) {
			ToastUtils.showToast(getApplicationContext(), "找不到网页哦");
		}
		mWebView.loadUrl(zixunUrl);
		// Replaces the plain client set in initView. Both clients keep link clicks inside this
		// WebView, and this one also drives the progress bar.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mProgressbar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressbar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	public View initView() {
		mTitle.setText("资讯");
		View view = layoutInflater.inflate(R.layout.activity_zixundetail, null);
		mWebView = (WebView) view.findViewById(R.id.wv_zixundetail_webview);
		mProgressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		//启用JavaScript和缓存
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		//设置缓存模式
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setWebViewClient(new WebViewClient());
		return view;
	}
}
