/*
 * Opens the named asset, reads it whole and picks one entry of its Questions array by index. It
 * copies that entry's fields into the application's HAConstant, where screens read them. Each call
 * rereads and reparses the file and overwrites the previous question.
 */
package com.zalvibex.utils;

import android.content.Context;

import com.zalvibex.model.HAConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/** Reads one question of a category's file into HAConstant; HAMultiplayerGame calls it by reflection. */
public class JsonClass {

	/**
	 * Puts question number index of the asset fileName's "Questions" into HAConstant: its text, type,
	 * answer index, up to four options ("" for a missing one), their count and its picture or video.
	 * Returns the question's text.
	 */
	public String jsonFunction(String fileName, String index, Context context) {
		// The context's application must be HAConstant, or this cast throws ClassCastException.
		HAConstant haConstant = (HAConstant) context.getApplicationContext();
		try {
			InputStream is = context.getAssets().open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			// index is decimal text: "3" selects the fourth question. Text that is not a number
			// throws NumberFormatException, which the catch below does not cover.
			JSONObject question = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("Questions")
					.getJSONObject(Integer.parseInt(index));
			JSONArray options = question.getJSONArray("options");
			haConstant.setQuestion(question.getString("question"));
			haConstant.setQuestionType(question.getString("question_type"));
			haConstant.setAnswer(question.getString("answer"));
			// optString gives empty text past the array's end. A question with two options
			// therefore gets empty third and fourth options, while optionSize records 2.
			haConstant.setFirstOption(options.optString(0));
			haConstant.setSecondOption(options.optString(1));
			haConstant.setThirdOption(options.optString(2));
			haConstant.setFouroption(options.optString(3));
			haConstant.setOptionSize(options.length());
			// picture_or_video is optional and reads as empty text when absent. question,
			// question_type, answer and options are required, and getString or getJSONArray throws
			// without them.
			haConstant.setPictureORVideo(question.optString("picture_or_video"));
			return haConstant.getQuestion();
		} catch (IOException | JSONException e) {
			// Any read or parse failure, including an index past the array's end, becomes an
			// unchecked error naming the file and the index.
			throw new IllegalStateException(fileName + " has no question " + index, e);
		}
	}
}
