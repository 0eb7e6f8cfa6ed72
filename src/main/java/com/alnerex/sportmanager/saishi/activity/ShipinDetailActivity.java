/*
 * Shows a video page in a WebView. initView inflates the detail layout and enables JavaScript and
 * caching, and initData, which the base onCreate runs afterwards, reads the "shipinurl" extra put
 * by ShipinActivity and loads it. The WebViewClient set in initData replaces the plain one from
 * initView, showing the progress bar when a page starts and hiding it when the page finishes.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.ToastUtils;

public class ShipinDetailActivity extends SaiShiBaseActivity {
	private WebView mWebView;
	private ProgressBar mProgressbar;
	@Override
	public void initData() {
		Intent intent = getIntent();
		String shipinurl = intent.getStringExtra("shipinurl");
		if (TextUtils.isEmpty(shipinurl)) {
			ToastUtils.showToast(getApplicationContext(), "找不到网页哦");
		}
		mWebView.loadUrl(shipinurl);
		mWebView.setWebViewClient(new WebViewClient(){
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
		mTitle.setText("视频");
		layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.activity_zixundetail, null);
		mWebView = (WebView) view.findViewById(R.id.wv_zixundetail_webview);
		mProgressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		//启用JavaScript和缓存
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		//设置缓存模式
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// A plain WebViewClient keeps link navigation inside this WebView. initData later swaps it
		// for one that also drives the progress bar.
		mWebView.setWebViewClient(new WebViewClient());
		return view;
	}
}
