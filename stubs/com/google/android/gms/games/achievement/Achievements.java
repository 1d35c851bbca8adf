package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play Games' Achievements API (Play Games can't be had here; see the README). */
public interface Achievements {
	void unlock(GoogleApiClient client, String id);
}
