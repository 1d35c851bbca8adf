/*
 * Carries one turn's state between the two devices as a flat JSON object of seven keys, encoded as
 * UTF-8. persist writes each field under its own name and unpersist reads it back under the same
 * name, so the two key lists must stay in step. A key missing from the bytes does not fail:
 * optString reads it as empty text and optInt as 0.
 */
package com.zalvibex;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The turn data that travels with the match: the first player's score (data), the category id, the
 * played question indices, the second player's score, the names of the last mover and the first player,
 * and the turn counter. persist and unpersist turn it into the match's bytes and back.
 */
public class PeerTurn {

	public String data = "";

	public String id = "";

	public String playedQuestion = "";

	public String secondUserScoreddata = "";

	public String userName = "";

	public String firstUserName = "";

	public int turnCounter;

	public byte[] persist() {
		try {
			JSONObject json = new JSONObject();
			json.put("data", data);
			json.put("id", id);
			json.put("playedQuestion", playedQuestion);
			json.put("secondUserScoreddata", secondUserScoreddata);
			json.put("userName", userName);
			json.put("firstUserName", firstUserName);
			json.put("turnCounter", turnCounter);
			return json.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			// The keys are fixed literals and the values are strings or an int, so a JSONException
			// here is rethrown unchecked rather than declared.
			throw new IllegalStateException(e);
		}
	}

	/** The turn stored in a match's data, or null for a match without data. */
	public static PeerTurn unpersist(byte[] byteArray) {
		if (byteArray == null) {
			return null;
		}
		try {
			// Bytes that decode to text which is not a JSON object raise JSONException. That ends
			// in the IllegalArgumentException below, carrying the text.
			JSONObject json = new JSONObject(new String(byteArray, StandardCharsets.UTF_8));
			PeerTurn turn = new PeerTurn();
			turn.data = json.optString("data");
			turn.id = json.optString("id");
			turn.playedQuestion = json.optString("playedQuestion");
			turn.secondUserScoreddata = json.optString("secondUserScoreddata");
			turn.userName = json.optString("userName");
			turn.firstUserName = json.optString("firstUserName");
			// A turn written without turnCounter reads back with a counter of 0.
			turn.turnCounter = json.optInt("turnCounter");
			return turn;
		} catch (JSONException e) {
			throw new IllegalArgumentException("not a turn: " + new String(byteArray, StandardCharsets.UTF_8), e);
		}
	}
}
