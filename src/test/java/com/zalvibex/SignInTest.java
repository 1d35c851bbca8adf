/*
 * Checks the menu activity's sign-in states against PlayGamesStandIn's single account and the stub
 * client, whose connect answers later on the main looper. Each idle after a launch or a result
 * lets that posted answer reach the activity. A launch with no account ends in a sign-in activity
 * started for a result, and the tests feed its reply back through the shadow activity.
 */
package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.PlayGamesStandIn;
import com.zalvibex.trivia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class SignInTest extends GameTestBase {

	/** Launches the screen on a device that no one has signed in on yet. */
	static HAMultiplayerGame launchSignedOut() {
		// Nothing here signs in, so the connect answered during idle(100) fails and the activity
		// starts the sign-in screen.
		HAMultiplayerGame activity = Robolectric.buildActivity(HAMultiplayerGame.class).setup().get();
		idle(100);
		return activity;
	}

	@Test
	public void signedInTheMenuGreetsThePlayer() {
		HAMultiplayerGame activity = launch("p1", "Alex");

		assertTrue(shown(activity, R.id.matchup_layout));
		// The greeting uses the display name, not the player id.
		assertEquals("Hi Alex", text(activity, R.id.name_field));
		assertTrue(shown(activity, R.id.startMatchButton));
		assertTrue(shown(activity, R.id.checkGamesButton));
		assertTrue(shown(activity, R.id.quick_match_button));
		assertTrue(shown(activity, R.id.sign_out_button));
	}

	@Test
	public void withNoAccountTheSignInScreenStartsAndSigningInThereGreetsThePlayer() {
		HAMultiplayerGame activity = launchSignedOut();
		// The failed connection was resolved by starting ACTION_SIGN_IN for a result; the match-up
		// menu stays hidden until it returns.
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ConnectionResult.ACTION_SIGN_IN, signIn.intent.getAction());
		assertFalse(shown(activity, R.id.matchup_layout));

		// The account must be set before the OK result, since the reconnect that follows reads it;
		// idle(100) then lets that connect answer.
		PlayGamesStandIn.signIn("p1", "Alex");
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle(100);
		assertEquals("Hi Alex", text(activity, R.id.name_field));
	}

	@Test
	public void aCancelledSignInApologisesAndItsOkLeavesTheScreen() {
		HAMultiplayerGame activity = launchSignedOut();
		// A cancelled sign-in shows an apology dialog, and pressing its positive button finishes
		// the activity.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		AlertDialog dialog = answerDialog(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Sorry, there seems to be a problem. Please try again later.", shadowOf(dialog).getMessage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theSignInButtonSignsInAgain() {
		HAMultiplayerGame activity = launchSignedOut();
		// Signing in first means the button's connect finds an account.
		PlayGamesStandIn.signIn("p1", "Alex");
		activity.findViewById(R.id.sign_in_button).performClick();
		idle(100);

		assertEquals("Hi Alex", text(activity, R.id.name_field));
	}

	@Test
	public void eitherSignOutControlSignsOutDisconnectsAndLeaves() {
		for (int control : new int[] { R.id.sign_out_button, R.id.sign_out_match_layout }) {
			// Each control gets a fresh launch, because the previous activity has finished.
			HAMultiplayerGame activity = launch("p1", "Alex");
			activity.findViewById(control).performClick();

			assertNull(PlayGamesStandIn.account());
			// Reads the activity's client by the field name mGoogleApiClient, so renaming that
			// field breaks this test.
			assertFalse(ReflectionHelpers.<GoogleApiClient>getField(activity, "mGoogleApiClient").isConnected());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void leavingShowsTheInterstitialFirstUnlessAdsArePurchased() {
		HAMultiplayerGame activity = launch("p1", "Alex");
		activity.findViewById(R.id.match_layout_home).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HAInterstitialAdActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// File and key are spelled as the app reads them; with the flag set, home finishes without
		// starting the interstitial.
		activity.getSharedPreferences("purchseadd", 0).edit().putBoolean("purchase_add", true).commit();
		activity = launch("p1", "Alex");
		activity.findViewById(R.id.match_layout_home).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
