package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.PlayGamesStandIn;
import com.zalvibex.trivia.R;

import org.junit.Test;

import java.util.List;

public class MatchTest extends GameTestBase {

	@Test
	public void invitedMatchFromTheFirstTurnToBothResults() {
		HAMultiplayerGame first = launch("p1", "Alex");
		HAMultiplayerGame second = launch("p2", "Billie");

		startMatchAgainst(first, "p2");
		assertTrue(shown(first, R.id.category_screen));
		row(first, "Science").performClick();
		List<String> asked = playTurn(first, true);
		assertEquals("NOW ITS OPPONENT'S TURN!", text(first, R.id.result_text));
		assertEquals("You scored : 50 points", text(first, R.id.first_player_points));

		openFromInbox(second, "p2");
		idle(600);
		assertEquals(asked, playTurn(second, false));
		assertEquals("YOU LOSE!", text(second, R.id.result_text));
		assertEquals("You scored : 0 points", text(second, R.id.second_player_points));
		assertEquals("Alex Scored : 50 points", text(second, R.id.first_player_points));

		openFromInbox(first, "p1");
		assertEquals("YOU WON!", text(first, R.id.result_text));
		assertEquals("You scored : 50 points", text(first, R.id.second_player_points));
		assertEquals("Billie Scored : 0 points", text(first, R.id.first_player_points));
		idle(100);
		assertEquals(Long.valueOf(1), PlayGamesStandIn.score("p1", "leaderboard_total_wins"));
		assertTrue(PlayGamesStandIn.unlockedAchievements("p1").contains("achievement_first_win"));
	}
}
