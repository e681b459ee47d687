/*
 * On a connectivity broadcast with a connected active network, resends every request held in
 * RequestStorage through RequestManager. handleResult then decides from each result whether to
 * drop that request. The receiver returns early when there is no ConnectivityManager, no
 * connection, no stored request or no request manager.
 */
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.RequestManager;
import com.pushwoosh.internal.network.CachedRequest;
import com.pushwoosh.internal.network.ConnectionException;
import com.pushwoosh.internal.network.RequestStorage;
import com.pushwoosh.repository.RepositoryModule;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver
{
	private static void handleResult(RequestStorage storage, CachedRequest pushRequest, Result result)
	{
		// Drops the request on success or on any failure other than a ConnectionException; those stay
		// stored for the next time this receiver runs.
		if (result.isSuccess() || !(result.getException() instanceof ConnectionException)) {
			storage.remove(pushRequest.getKey());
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
		// True for any connected active network.
		boolean isConnected = (networkInfo != null) && networkInfo.isConnected();

		if (!isConnected) {
			//no connection
			return;
		}

		RequestStorage requestStorage = RepositoryModule.getRequestStorage();
		List<CachedRequest> requests = requestStorage.getAll();
		if (requests.isEmpty()) {
			return;
		}

		RequestManager requestManager = NetworkModule.getRequestManager();
		if (requestManager == null) {
			return;
		}

		// Each send is fired without waiting for the others, and each callback removes only the
		// key of the request it captured.
		for (final CachedRequest pushRequest : requests) {
			requestManager.sendRequest(pushRequest, result -> handleResult(requestStorage, pushRequest, result));
		}
	}
}
