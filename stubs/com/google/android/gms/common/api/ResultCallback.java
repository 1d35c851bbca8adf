package com.google.android.gms.common.api;

/** Stand-in for Google Play services' ResultCallback (Play Games can't be had here; see the README). */
public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
