/*
 * Shows the device map web page in a WebView and lets that page open a device's alarm list.
 * onCreate makes the JavaScript bridge. onCreateView inflates the layout and configures the
 * WebView. It then copies the application's session cookie onto the map address, loads the page
 * and exposes the bridge to page scripts as PhoneBridge. A page call to getDeviceId starts
 * AlarmListActivity for that device.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.Constants;
import com.tg.cxzk.alarmsystem.utils.TgApplication;

@SuppressLint("SetJavaScriptEnabled")
public class WebMapFragment extends Fragment {
	
	/**
	 * Built once from the server host in Constants when the class is initialised.
	 */
	private static String MAP_URL = "http://" + Constants.WSIP + "/guardon/html/usercenter/deviceMapStatus.html";
	WebView mapView;
	JsBridge jsBridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsBridge = new JsBridge();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View view = mInflater.inflate(R.layout.fragment_webmap, null);

		mapView = (WebView) view.findViewById(R.id.wv_map);

		mapView.setWebViewClient(new MapWebViewClient(this));
		mapView.setWebChromeClient(new WebChromeClient());
		
		WebSettings webSettings = mapView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		String mCookie = ((TgApplication) getActivity().getApplication()).getCookie();
		
		// CookieSyncManager must be created before its sync call below. Session cookies are
		// cleared first, so the app's cookie is the session cookie sent with the map request.
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(MAP_URL, mCookie);
		CookieSyncManager.getInstance().sync();
		
		mapView.loadUrl(MAP_URL);
		mapView.addJavascriptInterface(jsBridge, "PhoneBridge");
		
		return view;
	}
	
	class JsBridge	
	{  
	    @JavascriptInterface  
	    public void getDeviceId(int deviceId) {  
	        Intent intent = new Intent(getActivity(), AlarmListActivity.class);
	        intent.putExtra("device_id", deviceId);
	        intent.putExtra("type", ((MainActivity) getActivity()).getType());
	        startActivity(intent);
	    }  
	}

}
