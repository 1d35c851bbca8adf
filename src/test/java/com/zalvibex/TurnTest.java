/*
 * Plays turns of the trivia game through GameTestBase's helpers and checks the category list,
 * per-question scoring and colours, the timed ring, and the picture and video controls. Scores and
 * unlocks come from shared preferences written before a launch. Results are read back from the
 * same files and from PlayGamesStandIn. Fixed idle steps of the Robolectric clock stand between
 * answers, so each question's delayed steps have run. Two tests set the activity's option order
 * through its field name.
 */
package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.games.PlayGamesStandIn;
import com.zalvibex.countdownanimation.CountDownProgress;
import com.zalvibex.model.HAConstant;
import com.zalvibex.trivia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class TurnTest extends GameTestBase {

	static int background(View view) {
		// The resource id the background drawable was loaded from; this is how the red and green
		// option states are told apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void categoryListShowsEachFreeCategoryWithItsOwnFiguresAndPaidOnesOnceUnlocked() {
		Context app = RuntimeEnvironment.getApplication();
		// Suffix 3 holds Science's score and progress, and suffix 2 holds History's score, as the
		// rows read back below show.
		app.getSharedPreferences("score_online", 0).edit().putInt("Quiz_Categories_Online3", 40)
				.putInt("Quiz_Categories_Progress_Online3", 50).putInt("Quiz_Categories_Online2", 99).commit();
		HAMultiplayerGame first = launch("p1", "Alex");
		startMatchAgainst(first, "p2");

		// History is paid, and stays off the list until unlocked.
		assertNull(row(first, "History"));
		View science = row(first, "Science");
		assertEquals("40", text(science, R.id.score_text));
		assertEquals("50%", text(science, R.id.complete_percent_text));
		assertEquals(50, ((ProgressBar) science.findViewById(R.id.progress_bar)).getProgress());
		assertEquals(Color.parseColor("#00838f"), ((ColorDrawable) science.getBackground()).getColor());
		assertEquals(R.drawable.cat_science,
				shadowOf(((ImageView) science.findViewById(R.id.category_image)).getDrawable()).getCreatedFromResId());
		// Tapping the row starts the turn; a second later the question screen shows the category
		// title.
		science.performClick();
		idle(1000);
		assertTrue(shown(first, R.id.topRelativeLayout));
		assertEquals("Science", text(first, R.id.titleText));

		// The unlock flag is read when a list is built, so a fresh launch is needed to see History
		// with its stored 99.
		app.getSharedPreferences("purchasingCat", 0).edit().putBoolean("showMoreCategories2", true).commit();
		HAMultiplayerGame third = launch("p3", "Casey");
		startMatchAgainst(third, "p2");
		assertEquals("99", text(row(third, "History"), R.id.score_text));
	}

	@Test
	public void aTurnAsksDistinctQuestionsStoresTheFiguresAndPassesWithTheScore() {
		HAMultiplayerGame first = turnIn("Science");
		idle(1100);
		// Counts the option buttons shown; each must have text, and their number must match the
		// app's option size for this question.
		int filled = 0;
		for (int id : OPTIONS) {
			if (shown(first, id)) {
				assertFalse(text(first, id).isEmpty());
				filled++;
			}
		}
		assertEquals(((HAConstant) first.getApplication()).getOptionSize(), filled);
		List<String> asked = playTurn(first, true);

		// The five questions of a turn must all differ.
		assertEquals(5, new HashSet<String>(asked).size());
		SharedPreferences figures = first.getSharedPreferences("score_online", 0);
		// Five right answers at 10 points each give 50, stored under Science's keys and as p1's
		// best on its leaderboard; progress reads 125 afterwards.
		assertEquals(50, figures.getInt("Quiz_Categories_Online3", 0));
		assertEquals(125, figures.getInt("Quiz_Categories_Progress_Online3", 0));
		assertEquals(Long.valueOf(50), PlayGamesStandIn.score("p1", "leaderboard_science"));
		assertEquals("NOW ITS OPPONENT'S TURN!", text(first, R.id.result_text));
		assertEquals("You scored : 50 points", text(first, R.id.first_player_points));
	}

	@Test
	public void aRightAnswerTurnsGreenAndAWrongOneRedWithTheRightOneGreen() {
		HAMultiplayerGame first = turnIn("Science");
		idle(1100);
		HAConstant constant = (HAConstant) first.getApplication();
		// Answers rightly until the current question is neither of question type "4" nor has
		// stored answer "0", the cases this colour check steps over.
		while (constant.getQuestionType().equals("4") || constant.getAnswer().equals("0")) {
			option(first, true).performClick();
			idle(1100);
		}
		// With, say, 30 before: the wrong answer leaves 25 and the later right one 35, so a wrong
		// answer costs 5 and a right one gives 10.
		int before = Integer.parseInt(text(first, R.id.maxpoints_nontimer));
		TextView right = option(first, true);
		TextView wrong = option(first, false);
		wrong.performClick();

		assertEquals(R.drawable.optionbg_red, background(wrong));
		assertEquals(R.drawable.optionbg_green, background(right));
		assertEquals(String.valueOf(before - 5), text(first, R.id.maxpoints_nontimer));
		idle(1100);
		// Looked up again, because the next question has loaded.
		right = option(first, true);
		right.performClick();
		assertEquals(R.drawable.optionbg_green, background(right));
		assertEquals(String.valueOf(before + 5), text(first, R.id.maxpoints_nontimer));
	}

	/**
	 * Science's question 0 is a picture question, 1 a true/false one answered False and 4 one
	 * answered True; each true/false question's shuffle left empty entries before its texts.
	 */
	@Test
	public void eachQuestionIsScoredByItsStoredAnswerOnTheButtonShowingIt() {
		HAMultiplayerGame second = secondTurnAfter("3", "0.1.4.2.3.");
		idle(1900);
		// Question 0 answered rightly gives the first 10 points.
		option(second, true).performClick();
		assertEquals(R.drawable.optionbg_green, background(option(second, true)));
		assertEquals("10", text(second, R.id.maxpoints_nontimer));

		idle(1100);
		// Sets the shuffled options directly by field name, so the stored answer sits on a known
		// button among empty entries; renaming optionShuffelList breaks this.
		ReflectionHelpers.setField(second, "optionShuffelList", Arrays.asList("", "True", "", "False"));
		TextView right = option(second, true);
		right.performClick();
		assertEquals(R.drawable.optionbg_green, background(right));
		assertEquals("20", text(second, R.id.maxpoints_nontimer));

		idle(1100);
		ReflectionHelpers.setField(second, "optionShuffelList", Arrays.asList("", "", "True", "False"));
		TextView wrong = option(second, false);
		right = option(second, true);
		wrong.performClick();
		assertEquals(R.drawable.optionbg_red, background(wrong));
		assertEquals(R.drawable.optionbg_green, background(right));
		// Two right answers and then a wrong one: 20 - 5 = 15, with the right option still shown
		// green.
		assertEquals("15", text(second, R.id.maxpoints_nontimer));
	}

	@Test
	public void timedPointsScaleWithTheShareOfTimeLeft() {
		HAMultiplayerGame first = turnIn("General Knowledge");
		idle(1000);
		idle(3000);
		// At 4000 ms in all the ring reads 18, and the next test has it at 11 at 11000 ms, so it
		// loses one a second; a right answer at 18 scores 9.
		assertEquals(18, ((CountDownProgress) first.findViewById(R.id.donut_progress)).getProgress());
		option(first, true).performClick();

		assertEquals("9", text(first, R.id.maxpoints));
	}

	@Test
	public void theCountdownRingRunsDownAndItsTimeOutMovesOnWithoutPoints() {
		HAMultiplayerGame first = turnIn("General Knowledge");
		idle(1000);
		CountDownProgress ring = first.findViewById(R.id.donut_progress);
		assertTrue(ring.isShown());
		idle(10000);
		assertEquals(11, ring.getProgress());
		String question = text(first, R.id.question_text);
		// The ring read 11; the further 11500 ms runs it out.
		idle(11500);

		// The timeout moves on to question 2 and adds no points.
		assertEquals("2", text(first, R.id.atquestion));
		assertEquals("0", text(first, R.id.maxpoints));
		assertFalse(question.equals(text(first, R.id.question_text)));
	}

	@Test
	public void thePlusButtonZoomsThePictureAndThePlayButtonPlaysTheVideo() {
		HAMultiplayerGame second = secondTurnAfter("1", "1.2.3.4.5.");
		idle(1900);
		ImageView plus = second.findViewById(R.id.plus_image);
		// On a picture question the control shows plusbtn and opens the zoomed picture; tapping
		// the zoom layout closes it.
		assertEquals(R.drawable.plusbtn, shadowOf(plus.getDrawable()).getCreatedFromResId());
		plus.performClick();
		assertTrue(shown(second, R.id.zoom_image));
		ImageView zoom = second.findViewById(R.id.zoom_image);
		assertEquals(R.raw.q_red_square, shadowOf(zoom.getDrawable()).getCreatedFromResId());
		second.findViewById(R.id.zoom_image_layout).performClick();
		assertFalse(shown(second, R.id.zoom_image_layout));

		idle(1000);
		// Answering moves on to a video question, where the same control shows playbtn.
		option(second, true).performClick();
		idle(1100);
		assertEquals(R.drawable.playbtn, shadowOf(plus.getDrawable()).getCreatedFromResId());
		plus.performClick();
		VideoView video = second.findViewById(R.id.question_video_play);
		assertTrue(video.isShown());
		assertTrue(video.isPlaying());
		second.findViewById(R.id.zoom_image_layout).performClick();
		// The first tap on the layout only stops the video and leaves it shown; a second tap a
		// second later closes the layout.
		assertFalse(video.isPlaying());
		assertTrue(video.isShown());
		idle(1000);
		second.findViewById(R.id.zoom_image_layout).performClick();
		assertFalse(shown(second, R.id.zoom_image_layout));
	}
}
