package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Result (Play Games can't be had here; see the README). */
public interface Result {
	Status getStatus();
}
