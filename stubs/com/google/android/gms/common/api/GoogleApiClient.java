package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.PlayGamesStandIn;

/**
 * Stand-in for Google Play services' GoogleApiClient (Play Games can't be had here; see the README).
 * connect() binds the client to the device's account, set by PlayGamesStandIn.signIn, and answers on the
 * main looper: onConnected(null), or onConnectionFailed with a sign-in resolution when no one is signed in.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		/**
		 * Both API and scope are ignored here, unlike Play services, whose build() requires at
		 * least one added API.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListener);
		}
	}

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private String playerId;
	private boolean connecting;

	GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connecting || playerId != null) {
			return;
		}
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				String account = PlayGamesStandIn.account();
				if (account == null) {
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				} else {
					playerId = account;
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		playerId = null;
	}

	public boolean isConnected() {
		return playerId != null;
	}

	/** The player this client is signed in as, or null; the stand-in's own addition. */
	public String getPlayerId() {
		return playerId;
	}
}
