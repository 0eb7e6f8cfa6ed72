package com.alnerex.sportmanager.net;

import com.alnerex.sportmanager.util.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Posts to the server's services by name; answers come back on the main thread.
 */
public class HttpResultClient {

	private static final String BASE_URL = Constant.URL_PIC_DEFAULT + "httpService/sportService/";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(BASE_URL + url, params, responseHandler);
	}

}
