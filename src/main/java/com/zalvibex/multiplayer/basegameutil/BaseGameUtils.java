/*
 * Two static helpers for sign-in. One checks before sign-in that configured string resources hold
 * real values. The other handles a failed Play Games connection: it either launches the failure's
 * own resolution, so the outcome returns to the activity under requestCode, or it reports
 * errorText in a dialog.
 */
package com.zalvibex.multiplayer.basegameutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** Sign-in helpers for the Play Games screens. */
public class BaseGameUtils {

	private static final String TAG = "BaseGameUtils";

	/** Checks that each given string resource (the Play Games app id) is filled in; logs each that isn't. */
	public static boolean verifySampleSetup(Activity activity, int... resIds) {
		boolean filledIn = true;
		for (int resId : resIds) {
			String value = activity.getString(resId);
			// A value counts as unset when it is blank after trimming or contains replaceme in any
			// case. "ReplaceMe" matches, but "REPLACE_ME" lower-cases to "replace_me" and does
			// not.
			if (value.trim().isEmpty() || value.toLowerCase().contains("replaceme")) {
				Log.e(TAG, activity.getResources().getResourceEntryName(resId) + " is not filled in: " + value);
				// The loop keeps going after a miss, so every unset resource is logged, not just
				// the first.
				filledIn = false;
			}
		}
		return filledIn;
	}

	/**
	 * Starts the failure's resolution (the sign-in screen) for requestCode and returns true; without one,
	 * shows errorText and returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String errorText) {
		if (result.hasResolution()) {
			// The result of the resolution screen reaches the caller's onActivityResult under
			// requestCode.
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		new AlertDialog.Builder(activity).setMessage(errorText).setNeutralButton(android.R.string.ok, null).show();
		return false;
	}
}
