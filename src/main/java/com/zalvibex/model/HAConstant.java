/*
 * Loads Game_Settings.json once, when the application is created, and keeps its Game_Settings
 * object. The settings getters read that object on each call through the opt methods, so a missing
 * key gives 0, false or empty text rather than an error. The other fields are a scratch copy of
 * one question: JsonClass.jsonFunction writes them, and screens read them through the application
 * context. Each new question overwrites the last, and before the first read these getters return
 * null.
 */
package com.zalvibex.model;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application: serves the game's settings, read once at start from the asset Game_Settings.json,
 * and holds the question that JsonClass has read for the screen.
 */
public class HAConstant extends Application {

	/**
	 * Set only in onCreate. Every settings getter reads it, so they work only after the
	 * application has been created.
	 */
	private JSONObject settings;

	/**
	 * Question fields stay null until JsonClass reads a question. answer holds the right option's
	 * index as text.
	 */
	private String question, questionType, answer, pictureORVideo, color;

	/**
	 * After a read, JsonClass has set all four options, giving empty text to those the question
	 * lacks.
	 */
	private String firstOption, secondOption, thirdOption, fourOption;

	/**
	 * optionSize is the length of the question's options array, which tells how many of the four
	 * option fields are real.
	 */
	private int optionSize, numberOfCategories, arraySize;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			InputStream is = getAssets().open("Game_Settings.json");
			// The buffer is sized from available() and filled by a single read. This relies on the
			// asset stream reporting its full length.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			// The file's top level must hold a Game_Settings object. If it is absent,
			// getJSONObject throws and the catch below turns that into a startup failure.
			settings = new JSONObject(new String(buffer, "UTF-8")).getJSONObject("Game_Settings");
		} catch (IOException | JSONException e) {
			// No setting could be served without the file, so the application stops at start.
			throw new IllegalStateException("Game_Settings.json can't be read", e);
		}
	}

	/** 1 shows an interstitial before the screen closes, 0 closes it at once. */
	public int getShowAds() {
		return settings.optInt("show_ads");
	}

	/** false lists paid categories only once they are unlocked. */
	public boolean getShowAllCategories() {
		return settings.optBoolean("show_all_categories");
	}

	/** Seconds per question. */
	public String getDuration() {
		// Returned as text, so callers parse it themselves. The same holds for both point values
		// below.
		return settings.optString("duration");
	}

	public boolean getShuffelOptions() {
		return settings.optBoolean("shuffle_options");
	}

	/**
	 * Points for a right answer, as text. getNegativePoints gives the matching value for a wrong
	 * one.
	 */
	public String getPositivePoints() {
		return settings.optString("positive_points");
	}

	public String getNegativePoints() {
		return settings.optString("negative_points");
	}

	public boolean isEnableTimerBasedScoring() {
		return settings.optBoolean("timer_based_scoring");
	}

	public String getTotalWinsLeaderBoardId() {
		return settings.optString("total_wins_leaderboard_id");
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	/** The index of the right option, "0" to "3". */
	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getFirstOption() {
		return firstOption;
	}

	public void setFirstOption(String firstOption) {
		this.firstOption = firstOption;
	}

	public String getSecondOption() {
		return secondOption;
	}

	public void setSecondOption(String secondOption) {
		this.secondOption = secondOption;
	}

	public String getThirdOption() {
		return thirdOption;
	}

	public void setThirdOption(String thirdOption) {
		this.thirdOption = thirdOption;
	}

	public String getFouroption() {
		return fourOption;
	}

	public void setFouroption(String fourOption) {
		this.fourOption = fourOption;
	}

	public int getOptionSize() {
		return optionSize;
	}

	public void setOptionSize(int optionSize) {
		this.optionSize = optionSize;
	}

	/** The file name of the question's picture or video in res/raw, or "". */
	public String getPictureORVideo() {
		return pictureORVideo;
	}

	public void setPictureORVideo(String pictureORVideo) {
		this.pictureORVideo = pictureORVideo;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getNumberOfCategories() {
		return numberOfCategories;
	}

	public void setNumberOfCategories(int numberOfCategories) {
		this.numberOfCategories = numberOfCategories;
	}

	/** The number of questions in the current category's file. */
	public int getArraySize() {
		return arraySize;
	}

	public void setArraySize(int arraySize) {
		this.arraySize = arraySize;
	}
}
