package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Google Play Games' TurnBasedMultiplayer API (Play Games can't be had here; see the README).
 * The inbox and the player picker are Google's screens: their intents carry these actions, and the host
 * answers them as Google documents (Multiplayer.EXTRA_TURN_BASED_MATCH; Games.EXTRA_PLAYER_IDS).
 */
public interface TurnBasedMultiplayer {

	String ACTION_INBOX = "com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX";

	String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";

	interface InitiateMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	interface UpdateMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	interface LeaveMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	interface CancelMatchResult extends Result {
		String getMatchId();
	}

	PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config);

	PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData,
			String pendingParticipantId);

	PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData);

	PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId);

	PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId,
			String pendingParticipantId);

	PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId);

	PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId);

	void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener);

	Intent getInboxIntent(GoogleApiClient client);

	Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch);
}
