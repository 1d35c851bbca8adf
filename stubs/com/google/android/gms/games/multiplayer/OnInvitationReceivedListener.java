package com.google.android.gms.games.multiplayer;

/** Stand-in for Google Play Games' OnInvitationReceivedListener (see the README). */
public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
