package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

/** Stand-in for Google Play Games' Invitation (Play Games can't be had here; see the README). */
public class Invitation {

	private final String invitationId;
	private final Player inviter;

	public Invitation(String invitationId, Player inviter) {
		this.invitationId = invitationId;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public Player getInviter() {
		return inviter;
	}
}
