package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Status (Play Games can't be had here; see the README). */
public class Status {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
