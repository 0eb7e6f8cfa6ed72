/*
 * Shows the service or privacy terms page in a WebView. initView sets up the view with JavaScript,
 * caching and a plain WebViewClient so links stay inside it. initData needs the view built by
 * initView; it picks the title and page from the intent action, then swaps in a client that shows
 * the progress bar while a page loads.
 */
package com.alnerex.sportmanager.mine.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;

public class TiaokuanActivity extends SaiShiBaseActivity {
	private WebView mWebView;
	private ProgressBar mProgressbar;

	@Override
	public View initView() {
		View view = layoutInflater
				.inflate(R.layout.activity_zixundetail, null);
		mWebView = (WebView) view.findViewById(R.id.wv_zixundetail_webview);
		mProgressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 开启缓存
		mWebView.getSettings().setAppCacheEnabled(true);
		// 网页加载模式
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// 当网页跳转的时候，也在自己的WebView中进行，不用系统的浏览器打开。
		mWebView.setWebViewClient(new WebViewClient());
		return view;
	}

	@Override
	public void initData() {
		String action = getIntent().getAction();
		// Only the actions "fuwu" and "yinsi" load a page; any other action, or none, leaves the
		// title unset here and the WebView empty. The constant-first equals keeps a null action
		// from throwing.
		if ("fuwu".equals(action)) {
			mTitle.setText("服务条款");
			mWebView
					.loadUrl(Constant.URL_PIC_DEFAULT + "sport_fwys1/about.html");
		} else if ("yinsi".equals(action)) {
			mTitle.setText("隐私条款");
			mWebView
					.loadUrl(Constant.URL_PIC_DEFAULT + "sport_fwys1/about1.html");
		}
		
		mWebView.setWebViewClient(new WebViewClient() {
			// 网页加载开始时回调
			public void onPageStarted(android.webkit.WebView view, String url,
					Bitmap favicon) {
				// 显示进度条
				mProgressbar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			};

			// 网页加载完毕时回调
			public void onPageFinished(WebView view, String url) {
				// 隐藏
				mProgressbar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			};
		});
	}

}
