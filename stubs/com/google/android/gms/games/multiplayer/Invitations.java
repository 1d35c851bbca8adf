package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play Games' Invitations API (Play Games can't be had here; see the README). */
public interface Invitations {
	void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener);
}
