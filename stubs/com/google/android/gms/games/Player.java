package com.google.android.gms.games;

/** Stand-in for Google Play Games' Player (Play Games can't be had here; see the README). */
public class Player {

	private final String displayName;

	public Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
