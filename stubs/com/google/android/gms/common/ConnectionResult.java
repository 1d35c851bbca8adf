/*
 * Only SIGN_IN_REQUIRED resolves here, through an ACTION_SIGN_IN activity rather than Play
 * services' pending intent.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Google Play services' ConnectionResult (Play Games can't be had here; see the README).
 * A failed connection that a sign-in screen can resolve.
 */
public class ConnectionResult {

	public static final int SIGN_IN_REQUIRED = 4;

	/** Action of the sign-in screen, answered by the host (the start or a test). */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return errorCode == SIGN_IN_REQUIRED;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
	}
}
