/*
 * Keeps the map's navigation inside the same WebView: each link URL is loaded into that view, and
 * returning true stops any other handling.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 地图页面内的链接在 WebView 中打开
 */
class MapWebViewClient extends WebViewClient {

	final WebMapFragment fragment;

	MapWebViewClient(WebMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
