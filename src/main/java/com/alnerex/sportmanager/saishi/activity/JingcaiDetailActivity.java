/*
 * Shows a fixed web page inside a WebView and keeps a progress bar visible while each page loads.
 * initView turns on JavaScript and the app cache, sets the default cache mode and installs a plain
 * WebViewClient. initData starts loading the page and then swaps in a client that shows and hides
 * the progress bar.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.ToastUtils;

public class JingcaiDetailActivity extends SaiShiBaseActivity{
	private WebView mWebView;
	private ProgressBar mProgressbar;

	@Override
	public void initData() {
		// The address is a non-empty literal, so the toast branch below never runs with this
		// value.
		String jingcaiurl = "http://www.lottery.gov.cn/";
		if(TextUtils.isEmpty(jingcaiurl)){
			ToastUtils.showToast(getApplicationContext(), "找不到网页哦");
		}
		mWebView.loadUrl(jingcaiurl);
		// This client replaces the plain one set in initView and adds the progress-bar toggling on
		// top of the default page handling.
		mWebView.setWebViewClient(new WebViewClient(){
			  @Override
		       public void onPageStarted(WebView view, String url, Bitmap favicon) {
		           //在开始加载网页时会回调
				  mProgressbar.setVisibility(View.VISIBLE);
		            // The super call keeps WebViewClient's default page-start handling after the
		            // progress bar is shown.
		            super.onPageStarted(view, url, favicon);
		        }

		        @Override
		        public void onPageFinished(WebView view, String url) {
		            //加载完成时会回调
		        	mProgressbar.setVisibility(View.GONE);
		            // The super call keeps WebViewClient's default page-finish handling after the
		            // progress bar is hidden.
		            super.onPageFinished(view, url);
		        }
			
		});
	}

	@Override
	public View initView() {
		mTitle.setText("竞彩");
		View view = layoutInflater.inflate(R.layout.activity_zixundetail,null);
		mWebView = (WebView)view.findViewById(R.id.wv_zixundetail_webview);
		mProgressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		// With JavaScript off, pages that depend on scripts would render without them.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Installing any WebViewClient makes link clicks load inside this WebView instead of
		// handing them to an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		return view;
	}

}
