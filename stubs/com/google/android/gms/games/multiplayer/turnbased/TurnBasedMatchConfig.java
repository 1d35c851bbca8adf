package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for Google Play Games' TurnBasedMatchConfig (Play Games can't be had here; see the README). */
public final class TurnBasedMatchConfig {

	private final ArrayList<String> invitedPlayerIds;
	private final Bundle autoMatchCriteria;

	private TurnBasedMatchConfig(Builder builder) {
		invitedPlayerIds = builder.invitedPlayerIds;
		autoMatchCriteria = builder.autoMatchCriteria;
	}

	public static Builder builder() {
		return new Builder();
	}

	public ArrayList<String> getInvitedPlayerIds() {
		return invitedPlayerIds;
	}

	/** The criteria, or null with invited players only. */
	public Bundle getAutoMatchCriteria() {
		return autoMatchCriteria;
	}

	public static final class Builder {
		private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();
		private Bundle autoMatchCriteria;

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public TurnBasedMatchConfig build() {
			return new TurnBasedMatchConfig(this);
		}
	}
}
