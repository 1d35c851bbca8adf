/*
 * Shared steps for the match tests. Each test starts from a fresh PlayGamesStandIn, signs a device
 * in as p1 or p2 and launches HAMultiplayerGame. The helpers answer the screens the activity
 * starts for a result by handing results back through Robolectric. idle advances the main looper's
 * virtual clock so timers and posted work run. Higher steps build on lower ones: turnIn starts a
 * match and picks a category, playTurn answers every question, and secondTurnOpened and
 * playedMatch chain these into two-player states.
 */
package com.zalvibex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayGamesStandIn;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.zalvibex.model.HAConstant;
import com.zalvibex.trivia.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives HAMultiplayerGame as a player would, with the host's side doing only the device's and Google's
 * screens' part: signing in, and answering the player picker and the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * The four option buttons in screen order. option() scans them in this order and returns the
	 * first that fits.
	 */
	static final int[] OPTIONS = { R.id.first_option, R.id.second_option, R.id.third_option, R.id.four_option };

	@Before
	public void newService() {
		// Resetting before each test keeps one test's matches, inboxes and scores out of the next.
		PlayGamesStandIn.reset();
	}

	static void idle(long ms) {
		// Virtual time passes only when a test idles. The waits in these steps are sized so that
		// due timers and posts run before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Signs the device in as that player and launches the screen as the launcher does. */
	static HAMultiplayerGame launch(String playerId, String name) {
		PlayGamesStandIn.signIn(playerId, name);
		// setup takes the activity through create, start and resume. The idle then lets start-up
		// work queued on the looper run.
		HAMultiplayerGame activity = Robolectric.buildActivity(HAMultiplayerGame.class).setup().get();
		idle(1500);
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** Start match, and the player picker answers with the opponent. */
	static void startMatchAgainst(HAMultiplayerGame activity, String opponentId) {
		idle(1000);
		activity.findViewById(R.id.startMatchButton).performClick();
		// The click must start the player picker for a result. The test takes that intent and
		// answers it with a one-player list, as the picker would.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<String>(Arrays.asList(opponentId))));
		idle(100);
	}

	/** Check games, and the inbox answers with the player's latest match. */
	static void openFromInbox(HAMultiplayerGame activity, String playerId) {
		// Uses element 0 of that player's inbox list.
		openFromInbox(activity, PlayGamesStandIn.inbox(playerId).get(0));
	}

	static void openFromInbox(HAMultiplayerGame activity, TurnBasedMatch match) {
		idle(1000);
		activity.findViewById(R.id.checkGamesButton).performClick();
		Intent inbox = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The result carries the chosen match under Multiplayer.EXTRA_TURN_BASED_MATCH, as the
		// inbox screen would return it.
		shadowOf(activity).receiveResult(inbox, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, match));
		idle(100);
	}

	static AlertDialog latestDialog() {
		// Only the most recently shown dialog is seen; an earlier dialog that is still open is not
		// checked.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The dialog shown last, answered with that button. */
	static AlertDialog answerDialog(int button) {
		AlertDialog dialog = latestDialog();
		// The dialog must already be shown for getButton to find the button. The idle lets the
		// click's follow-up work run.
		dialog.getButton(button).performClick();
		idle(100);
		return dialog;
	}

	/** Alex (p1) starts a match against Billie (p2) and picks that category. */
	static HAMultiplayerGame turnIn(String categoryName) {
		HAMultiplayerGame first = launch("p1", "Alex");
		startMatchAgainst(first, "p2");
		// The category row must already be laid out; otherwise row returns null and this click
		// throws.
		row(first, categoryName).performClick();
		return first;
	}

	/**
	 * Alex (p1) plays his turn in Science against Billie (p2), answering every question rightly or
	 * wrongly, and Billie opens the match for her turn.
	 */
	static HAMultiplayerGame[] secondTurnOpened(boolean firstRight) {
		// p2's screen is launched first and left waiting. turnIn then launches p1 and starts the
		// match, so the match is in p2's inbox when opened.
		HAMultiplayerGame second = launch("p2", "Billie");
		HAMultiplayerGame first = turnIn("Science");
		playTurn(first, firstRight);
		openFromInbox(second, "p2");
		// Gives the opened match time to settle before the caller starts answering.
		idle(600);
		return new HAMultiplayerGame[] { first, second };
	}

	/** The same match up to the end of Billie's turn. */
	static HAMultiplayerGame[] playedMatch(boolean firstRight, boolean secondRight) {
		HAMultiplayerGame[] players = secondTurnOpened(firstRight);
		playTurn(players[1], secondRight);
		return players;
	}

	/**
	 * Alex's turn as his own device took it: a match against Billie in which Alex answered these
	 * questions of that category; then Billie's screen opens it from the inbox.
	 */
	static HAMultiplayerGame secondTurnAfter(String categoryId, String playedQuestions) {
		HAMultiplayerGame first = launch("p1", "Alex");
		HAMultiplayerGame second = launch("p2", "Billie");
		startMatchAgainst(first, "p2");
		// The turn is built by hand so the category and played questions can be chosen. data is
		// the first player's score as text, here 20. playedQuestion lists question indices, each
		// followed by a dot, as in "1.2.3.4.5.".
		PeerTurn turn = new PeerTurn();
		turn.data = "20";
		turn.id = categoryId;
		turn.playedQuestion = playedQuestions;
		turn.userName = turn.firstUserName = "Alex";
		turn.turnCounter = 1;
		// The activity's own client is fetched by reflection, so the turn goes through the same
		// client as the first device's.
		GoogleApiClient client = ReflectionHelpers.getField(first, "mGoogleApiClient");
		// p_2 is the participant id PlayGamesStandIn gives p2 when p1 starts the match, as
		// MatchTest checks.
		Games.TurnBasedMultiplayer.takeTurn(client, PlayGamesStandIn.inbox("p1").get(0).getMatchId(), turn.persist(), "p_2");
		openFromInbox(second, "p2");
		return second;
	}

	/** The category list's row showing that category's name. */
	static View row(HAMultiplayerGame activity, String categoryName) {
		ListView list = activity.findViewById(R.id.category_listview);
		// Only rows the list has laid out are its children. A category outside the shown rows is
		// not found, and null comes back.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.category_title).equals(categoryName)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the question's right option. */
	static String rightOption(HAMultiplayerGame activity) {
		HAConstant constant = (HAConstant) activity.getApplication();
		// The answer is the right option's index as text, so "2" picks the third option.
		return Arrays.asList(constant.getFirstOption(), constant.getSecondOption(), constant.getThirdOption(),
				constant.getFouroption()).get(Integer.parseInt(constant.getAnswer()));
	}

	/** The shown option button that is right, or one that is wrong. */
	static TextView option(HAMultiplayerGame activity, boolean right) {
		for (int id : OPTIONS) {
			TextView option = activity.findViewById(id);
			// With right set to false, this returns the first shown option whose text differs from
			// the right one.
			if (option.isShown() && option.getText().toString().equals(rightOption(activity)) == right) {
				return option;
			}
		}
		return null;
	}

	/** Waits for each question left in the turn and answers it; returns the questions in the order asked. */
	static List<String> playTurn(HAMultiplayerGame activity, boolean right) {
		List<String> asked = new ArrayList<String>();
		// At most ten questions are answered in one turn.
		for (int i = 0; i < 10; i++) {
			// Each 1.1 s wait lets the next question appear. Once the question panel is no longer
			// shown, the turn is over and the loop stops early.
			idle(1100);
			if (!shown(activity, R.id.topRelativeLayout)) {
				break;
			}
			asked.add(text(activity, R.id.question_text));
			// If no shown option fits, option returns null and this click throws, failing the
			// test.
			option(activity, right).performClick();
		}
		return asked;
	}
}
