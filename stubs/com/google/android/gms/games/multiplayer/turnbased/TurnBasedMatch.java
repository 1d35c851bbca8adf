/*
 * A final class built from plain fields, whereas Play Games' TurnBasedMatch is an interface whose
 * matches come only from the service.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games' TurnBasedMatch (Play Games can't be had here; see the README): a match
 * as one player sees it, with the documented status and turn-status values.
 */
public final class TurnBasedMatch implements Parcelable {

	public static final int MATCH_STATUS_AUTO_MATCHING = 0;
	public static final int MATCH_STATUS_ACTIVE = 1;
	public static final int MATCH_STATUS_COMPLETE = 2;
	public static final int MATCH_STATUS_EXPIRED = 3;
	public static final int MATCH_STATUS_CANCELED = 4;

	public static final int MATCH_TURN_STATUS_INVITED = 0;
	public static final int MATCH_TURN_STATUS_MY_TURN = 1;
	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
	public static final int MATCH_TURN_STATUS_COMPLETE = 3;

	private final String matchId;
	private final byte[] data;
	private final int status;
	private final int turnStatus;
	private final int availableAutoMatchSlots;
	private final boolean canRematch;
	private final ArrayList<String> playerIds;
	private final ArrayList<String> participantIds;

	public TurnBasedMatch(String matchId, byte[] data, int status, int turnStatus, int availableAutoMatchSlots,
			boolean canRematch, ArrayList<String> playerIds, ArrayList<String> participantIds) {
		this.matchId = matchId;
		this.data = data;
		this.status = status;
		this.turnStatus = turnStatus;
		this.availableAutoMatchSlots = availableAutoMatchSlots;
		this.canRematch = canRematch;
		this.playerIds = playerIds;
		this.participantIds = participantIds;
	}

	public String getMatchId() {
		return matchId;
	}

	/** The match's data, or null before the first turn stored any. */
	public byte[] getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public int getTurnStatus() {
		return turnStatus;
	}

	public int getAvailableAutoMatchSlots() {
		return availableAutoMatchSlots;
	}

	public boolean canRematch() {
		return canRematch;
	}

	public ArrayList<String> getParticipantIds() {
		return participantIds;
	}

	/** The participant id of that player in this match, or null. */
	public String getParticipantId(String playerId) {
		// Player ids and participant ids pair up by list position, so both lists must be in the
		// same order.
		int index = playerIds.indexOf(playerId);
		return index < 0 ? null : participantIds.get(index);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(matchId);
		out.writeByteArray(data);
		out.writeInt(status);
		out.writeInt(turnStatus);
		out.writeInt(availableAutoMatchSlots);
		out.writeInt(canRematch ? 1 : 0);
		out.writeStringList(playerIds);
		out.writeStringList(participantIds);
	}

	public static final Parcelable.Creator<TurnBasedMatch> CREATOR = new Parcelable.Creator<TurnBasedMatch>() {
		@Override
		public TurnBasedMatch createFromParcel(Parcel in) {
			return new TurnBasedMatch(in.readString(), in.createByteArray(), in.readInt(), in.readInt(), in.readInt(),
					in.readInt() == 1, in.createStringArrayList(), in.createStringArrayList());
		}

		@Override
		public TurnBasedMatch[] newArray(int size) {
			return new TurnBasedMatch[size];
		}
	};
}
