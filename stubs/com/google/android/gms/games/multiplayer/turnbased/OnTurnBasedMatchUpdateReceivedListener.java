package com.google.android.gms.games.multiplayer.turnbased;

/** Stand-in for Google Play Games' OnTurnBasedMatchUpdateReceivedListener (see the README). */
public interface OnTurnBasedMatchUpdateReceivedListener {
	void onTurnBasedMatchReceived(TurnBasedMatch match);

	void onTurnBasedMatchRemoved(String matchId);
}
