package com.google.android.gms.games.leaderboard;

/** Stand-in for Google Play Games' LeaderboardScore (Play Games can't be had here; see the README). */
public class LeaderboardScore {

	private final long rawScore;

	public LeaderboardScore(long rawScore) {
		this.rawScore = rawScore;
	}

	public long getRawScore() {
		return rawScore;
	}
}
