package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Stand-in for Google Play Games' Leaderboards API (Play Games can't be had here; see the README). */
public interface Leaderboards {

	interface LoadPlayerScoreResult extends Result {
		/** This player's score, or null when there is none. */
		LeaderboardScore getScore();
	}

	void submitScore(GoogleApiClient client, String leaderboardId, long score);

	void submitScore(GoogleApiClient client, String leaderboardId, long score, String scoreTag);

	PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection);
}
