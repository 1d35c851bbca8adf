/*
 * Plays whole matches between p1 and p2 through the base's steps, then checks result screens,
 * match states, leaderboard scores and achievements. A turn answered all rightly shows 50 points
 * and one answered all wrongly shows 0, so the helpers' flags decide the winner. Each test also
 * checks what the other side sees when it opens the match again from its inbox.
 */
package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.android.gms.games.PlayGamesStandIn;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.zalvibex.trivia.R;

import org.junit.Test;

import java.util.List;

public class MatchTest extends GameTestBase {

	@Test
	public void startMatchAgainstAChosenOpponentGivesThisPlayerTheFirstTurn() {
		HAMultiplayerGame first = launch("p1", "Alex");
		startMatchAgainst(first, "p2");

		// The starter goes straight to choosing a category and holds the turn, while p2 is only
		// invited.
		assertTrue(shown(first, R.id.category_screen));
		TurnBasedMatch match = PlayGamesStandIn.inbox("p1").get(0);
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, match.getTurnStatus());
		// p2 gets participant id p_2, the id that secondTurnAfter passes the turn to.
		assertEquals("p_2", match.getParticipantId("p2"));
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_INVITED, PlayGamesStandIn.inbox("p2").get(0).getTurnStatus());
	}

	@Test
	public void invitedMatchFromTheFirstTurnToBothResults() {
		HAMultiplayerGame first = launch("p1", "Alex");
		HAMultiplayerGame second = launch("p2", "Billie");

		startMatchAgainst(first, "p2");
		row(first, "Science").performClick();
		List<String> asked = playTurn(first, true);
		assertEquals("NOW ITS OPPONENT'S TURN!", text(first, R.id.result_text));
		// A turn of all right answers scores 50, shown in first_player_points while p1 waits for
		// the opponent.
		assertEquals("You scored : 50 points", text(first, R.id.first_player_points));

		openFromInbox(second, "p2");
		ListView categories = second.findViewById(R.id.category_listview);
		((BaseAdapter) categories.getAdapter()).notifyDataSetChanged();
		idle(600);
		// p2 is asked exactly the questions p1 was asked, in the same order.
		assertEquals(asked, playTurn(second, false));
		assertEquals("YOU LOSE!", text(second, R.id.result_text));
		// On p2's side, second_player_points holds their own score and first_player_points the
		// opponent's score, with the opponent's name.
		assertEquals("You scored : 0 points", text(second, R.id.second_player_points));
		assertEquals("Alex Scored : 50 points", text(second, R.id.first_player_points));

		openFromInbox(first, "p1");
		assertEquals("YOU WON!", text(first, R.id.result_text));
		assertEquals("You scored : 50 points", text(first, R.id.second_player_points));
		assertEquals("Billie Scored : 0 points", text(first, R.id.first_player_points));
		// p2's finished turn completes the match for p1.
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE, PlayGamesStandIn.inbox("p1").get(0).getTurnStatus());
		// The idle lets the win submission finish before the leaderboard and achievements are
		// read.
		idle(100);
		assertEquals(Long.valueOf(1), PlayGamesStandIn.score("p1", "leaderboard_total_wins"));
		assertTrue(PlayGamesStandIn.unlockedAchievements("p1").contains("achievement_first_win"));
		// Only the winner's total wins are posted. The loser has no score at all, so the value is
		// null rather than 0.
		assertNull(PlayGamesStandIn.score("p2", "leaderboard_total_wins"));
	}

	@Test
	public void aSecondPlayerWinCountsOnceAndTheLoserSeesItFromTheirSide() {
		HAMultiplayerGame[] players = playedMatch(false, true);
		assertEquals("YOU WON!", text(players[1], R.id.result_text));
		// A win by the second mover is posted once, for p2. Opening the result on p1's side later
		// posts nothing for p1.
		assertEquals(Long.valueOf(1), PlayGamesStandIn.score("p2", "leaderboard_total_wins"));
		assertTrue(PlayGamesStandIn.unlockedAchievements("p2").contains("achievement_first_win"));

		openFromInbox(players[0], "p1");
		assertEquals("YOU LOSE!", text(players[0], R.id.result_text));
		idle(100);
		assertNull(PlayGamesStandIn.score("p1", "leaderboard_total_wins"));
	}

	@Test
	public void aTieCountsNoWin() {
		HAMultiplayerGame[] players = playedMatch(true, true);
		openFromInbox(players[0], "p1");

		// Equal scores of 50 each show a tie on both sides, and no win is posted.
		assertEquals("MATCH TIE!", text(players[0], R.id.result_text));
		assertEquals("MATCH TIE!", text(players[1], R.id.result_text));
		assertNull(PlayGamesStandIn.score("p1", "leaderboard_total_wins"));
		assertNull(PlayGamesStandIn.score("p2", "leaderboard_total_wins"));
	}

	@Test
	public void aCompletedMatchOpenedAgainShowsTheStoredResultFromEachSide() {
		HAMultiplayerGame[] players = playedMatch(true, false);
		// Opening, leaving with back and opening again shows the stored result of the completed
		// match.
		openFromInbox(players[0], "p1");
		players[0].onBackPressed();
		openFromInbox(players[0], "p1");
		openFromInbox(players[1], "p2");

		assertEquals("YOU WON!", text(players[0], R.id.result_text));
		assertEquals("You scored : 50 points", text(players[0], R.id.second_player_points));
		// The reopened result writes "scored" in lower case, unlike the live result's "Scored".
		// Its point fields also swap sides against the live screen's.
		assertEquals("Billie scored : 0 points", text(players[0], R.id.first_player_points));
		assertEquals("YOU LOSE!", text(players[1], R.id.result_text));
		assertEquals("You scored : 0 points", text(players[1], R.id.first_player_points));
		assertEquals("Alex scored : 50 points", text(players[1], R.id.second_player_points));
	}

	@Test
	public void aPaidCategoryNotUnlockedHereStopsTheSecondTurn() {
		// Category "2" here is a paid category that p2's device has not unlocked. "1.2.3.4.5."
		// lists five played question indices.
		HAMultiplayerGame second = secondTurnAfter("2", "1.2.3.4.5.");
		// Answering the shown dialog positively ends the attempt: the dialog's title is the
		// purchase warning and the activity finishes.
		AlertDialog dialog = answerDialog(AlertDialog.BUTTON_POSITIVE);

		assertEquals("You have to purchase this category", shadowOf(dialog).getTitle());
		assertTrue(second.isFinishing());
	}

	@Test
	public void rematchStartsANewMatchWithThisPlayerFirstOnceOnly() {
		HAMultiplayerGame[] players = playedMatch(true, false);
		players[1].findViewById(R.id.rematch).performClick();
		// Declining closes the question and starts nothing. The next click asks again and accepts.
		AlertDialog question = answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Do you want a rematch?", shadowOf(question).getMessage());
		assertFalse(question.isShowing());
		players[1].findViewById(R.id.rematch).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);

		assertTrue(shown(players[1], R.id.category_screen));
		TurnBasedMatch rematch = PlayGamesStandIn.inbox("p2").get(0);
		// p2 starts the rematch, so p2 holds participant id p_1 and the first turn.
		assertEquals("p_1", rematch.getParticipantId("p2"));
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, rematch.getTurnStatus());

		// Index 1 of p1's inbox is the old match, since index 0 is now the rematch.
		openFromInbox(players[0], PlayGamesStandIn.inbox("p1").get(1));
		players[0].findViewById(R.id.rematch).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		// A second rematch of the same match is refused with match_error_already_rematched.
		assertEquals(players[0].getString(R.string.match_error_already_rematched), shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void newMatchFromAResultOpensThePlayerPicker() {
		HAMultiplayerGame[] players = playedMatch(true, false);
		idle(1000);
		players[1].findViewById(R.id.new_match).performClick();

		// New match on a result starts the player picker for a result.
		assertEquals(TurnBasedMultiplayer.ACTION_SELECT_OPPONENTS,
				shadowOf(players[1]).getNextStartedActivityForResult().intent.getAction());
	}
}
