package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play Games' Players API (Play Games can't be had here; see the README). */
public interface Players {
	Player getCurrentPlayer(GoogleApiClient client);

	String getCurrentPlayerId(GoogleApiClient client);
}
