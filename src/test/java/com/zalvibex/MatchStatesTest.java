/*
 * Checks the screens and side effects of match states other than a plain turn. These are
 * auto-matching, matches that can't be played now, cancelling, failed calls, leaving with back,
 * back on a result, and the toasts for invitations and updates. Warnings are read from the latest
 * alert dialog's title or message, and toasts through ShadowToast.
 */
package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.PlayGamesStandIn;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.zalvibex.trivia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MatchStatesTest extends GameTestBase {

	static String warning() {
		// The title of the most recent dialog, so each check must come right after the step that
		// shows it.
		return String.valueOf(shadowOf(latestDialog()).getTitle());
	}

	@Test
	public void aQuickMatchWaitsForTheNextPlayerWhoJoinsIt() {
		HAMultiplayerGame first = launch("p1", "Alex");
		HAMultiplayerGame second = launch("p2", "Billie");
		first.findViewById(R.id.quick_match_button).performClick();
		idle(100);
		// With no one else waiting, the first quick match only waits.
		assertEquals("Waiting for auto-match...", warning());

		second.findViewById(R.id.quick_match_button).performClick();
		idle(100);
		// The second quick match joins the first one's match instead of making a new one. Both
		// inboxes therefore hold the same match id, and the match is active.
		TurnBasedMatch joined = PlayGamesStandIn.inbox("p2").get(0);
		assertEquals(PlayGamesStandIn.inbox("p1").get(0).getMatchId(), joined.getMatchId());
		assertEquals(TurnBasedMatch.MATCH_STATUS_ACTIVE, joined.getStatus());

		openFromInbox(first, "p1");
		row(first, "Science").performClick();
		playTurn(first, true);
		// Once p1's turn ends, the joined match is p2's turn.
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, PlayGamesStandIn.inbox("p2").get(0).getTurnStatus());
	}

	@Test
	public void matchesThatCantBePlayedNowWarn() {
		HAMultiplayerGame first = launch("p1", "Alex");
		HAMultiplayerGame second = launch("p2", "Billie");
		startMatchAgainst(first, "p2");
		openFromInbox(second, "p2");
		// p2 opens the match before p1 has taken any turn, which warns.
		assertEquals("Good inititative!", warning());

		row(first, "Science").performClick();
		playTurn(first, true);
		openFromInbox(first, "p1");
		// p1 opens the match after passing the turn, and is warned because the turn is now p2's.
		assertEquals("Alas...", warning());

		// Fifteen days of virtual time, 1,296,000,000 ms, pass, so the match has expired when p2
		// opens it.
		idle(15L * 24 * 60 * 60 * 1000);
		openFromInbox(second, "p2");
		assertEquals("Expired!", warning());
	}

	@Test
	public void aCanceledMatchShowsItsResultAgainstZeroAndCountsTheOthersWin() {
		HAMultiplayerGame[] players = secondTurnOpened(true);
		// p2 cancels during their turn, after p1 answered every question rightly.
		players[1].onCancelClicked();
		idle(100);
		assertEquals("This match is canceled.  All other players will have their game ended.",
				shadowOf(latestDialog()).getMessage());
		assertEquals("A match was updated.", ShadowToast.getTextOfLatestToast());
		// p1's win is posted to the total-wins leaderboard at once, with a value of 1.
		assertEquals(Long.valueOf(1), PlayGamesStandIn.score("p1", "leaderboard_total_wins"));

		openFromInbox(players[0], "p1");
		assertEquals("YOU WON!", text(players[0], R.id.result_text));
		// The canceled match shows p1's 50 points against 0.
		assertEquals("You scored : 50 points", text(players[0], R.id.second_player_points));
	}

	@Test
	public void aFailedCallWarnsWithItsStatusText() {
		HAMultiplayerGame[] players = secondTurnOpened(true);
		// p1 cancels while it is p2's turn. p2's back press then acts on an inactive match, and
		// the failed call shows a Warning dialog with the status's text.
		players[0].onCancelClicked();
		idle(100);
		players[1].onBackPressed();
		idle(100);

		assertEquals("Warning", warning());
		assertEquals(players[1].getString(R.string.match_error_inactive_match), shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void backDuringATurnLeavesTheMatchPassingTheTurn() {
		HAMultiplayerGame first = turnIn("Science");
		idle(1100);
		// Back, pressed once the first question is up, leaves the match. The turn passes to p2 and
		// the activity finishes.
		first.onBackPressed();
		idle(100);

		assertEquals("You've left this match.", shadowOf(latestDialog()).getMessage());
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, PlayGamesStandIn.inbox("p2").get(0).getTurnStatus());
		assertTrue(first.isFinishing());
	}

	@Test
	public void backOnAResultGoesBackToTheInbox() {
		// playedMatch leaves p2 on the result screen. The idle lets that screen settle before back
		// is pressed.
		HAMultiplayerGame[] players = playedMatch(true, false);
		idle(1000);
		players[1].onBackPressed();
		// Back on a result starts the inbox for a result instead of closing the screen.
		assertEquals(TurnBasedMultiplayer.ACTION_INBOX,
				shadowOf(players[1]).getNextStartedActivityForResult().intent.getAction());

		// A new p1 screen shows that back on a completed match, opened from the inbox, also
		// returns to the inbox.
		HAMultiplayerGame first = launch("p1", "Alex");
		openFromInbox(first, "p1");
		idle(1000);
		first.onBackPressed();
		assertEquals(TurnBasedMultiplayer.ACTION_INBOX,
				shadowOf(first).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void invitationsAndMatchUpdatesShowToasts() {
		HAMultiplayerGame first = launch("p1", "Alex");
		launch("p2", "Billie");
		startMatchAgainst(first, "p2");
		// The invitation toast names the inviter by the name they signed in with.
		assertTrue(ShadowToast.showedToast("An invitation has arrived from Alex"));
		// Cancelling before any turn removes p2's invitation.
		first.onCancelClicked();
		idle(100);
		assertTrue(ShadowToast.showedToast("An invitation was removed."));

		// A second match against the same opponent; passing the turn shows the update toast.
		startMatchAgainst(first, "p2");
		row(first, "Science").performClick();
		playTurn(first, true);
		assertTrue(ShadowToast.showedToast("A match was updated."));
	}
}
