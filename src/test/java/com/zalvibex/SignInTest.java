package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvibex.trivia.R;

import org.junit.Test;

public class SignInTest extends GameTestBase {

	@Test
	public void signedInTheMenuGreetsThePlayer() {
		HAMultiplayerGame activity = launch("p1", "Alex");

		assertTrue(shown(activity, R.id.matchup_layout));
		assertEquals("Hi Alex", text(activity, R.id.name_field));
		assertTrue(shown(activity, R.id.startMatchButton));
		assertTrue(shown(activity, R.id.checkGamesButton));
		assertTrue(shown(activity, R.id.sign_out_button));
	}
}
