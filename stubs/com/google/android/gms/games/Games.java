package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games' Games entry point (Play Games can't be had here; see the README). Each
 * API is served by the in-memory PlayGamesStandIn.
 */
public final class Games {

	public static final Object API = "Games.API";

	public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final String EXTRA_PLAYER_IDS = "players";

	public static final Players Players = PlayGamesStandIn.SERVICE;

	public static final com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer TurnBasedMultiplayer = PlayGamesStandIn.SERVICE;

	public static final com.google.android.gms.games.multiplayer.Invitations Invitations = PlayGamesStandIn.SERVICE;

	public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = PlayGamesStandIn.SERVICE;

	public static final com.google.android.gms.games.achievement.Achievements Achievements = PlayGamesStandIn.SERVICE;

	private Games() {
	}

	/** Forgets the device's account. */
	public static void signOut(GoogleApiClient client) {
		// The client is ignored and nothing is returned, unlike Play services, whose signOut gives
		// a PendingResult<Status>.
		PlayGamesStandIn.signOut();
	}
}
