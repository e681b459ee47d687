package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pushwoosh.a.k_2;
import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.RequestManager;
import com.pushwoosh.internal.network.a_2;
import com.pushwoosh.internal.network.b_2;
import com.pushwoosh.internal.network.e_2;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver
{
	private static void handleResult(e_2 storage, a_2 pushRequest, Result result)
	{
		// Drops the request on success or on any failure other than b_2. b_2 failures stay stored
		// for the next time this receiver runs.
		if (result.isSuccess() || !(result.getException() instanceof b_2)) {
			storage.a(pushRequest.a());
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return;
		}

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// True for any connected active network, not only Wi-Fi.
		boolean isWifiConn = (networkInfo != null) && networkInfo.isConnected();

		if (!isWifiConn) {
			//no connection
			return;
		}

		e_2 requestStorage = k_2.d();
		List<a_2> requests = requestStorage.a();
		if (requests.isEmpty()) {
			return;
		}

		RequestManager requestManager = NetworkModule.getRequestManager();
		// Without a request manager, queued requests stay in storage.
		if (requestManager == null) {
			return;
		}

		for (final a_2 pushRequest : requests) {
			// Each request is sent separately, and its own callback decides whether it is removed.
			requestManager.sendRequest(pushRequest, result -> handleResult(requestStorage, pushRequest, result));
		}
	}
}
