/*
 * A plain bean: each setter stores its value and the matching getter returns it unchanged, with no
 * checks or defaults. A field that was never set reads as null, or as false for timerRequired.
 */
package com.zalvibex.model;

/** One category of Quiz_Categories.json. */
public class HACategory {

	/**
	 * These are text fields, null until set. Colour and image path are kept exactly as given;
	 * nothing here parses them.
	 */
	private String categoryId, categoryName, categoryDescription, categoryColor, categoryImagePath;

	/**
	 * The question limit stays text, so a reader must parse it before using it as a count.
	 */
	private String categoryQuestionLimit, leaderBoardId, productIdentifier;

	/**
	 * Stays false until setTimerRequired is called.
	 */
	private boolean timerRequired;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryDescription() {
		return categoryDescription;
	}

	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	public String getCategoryColor() {
		return categoryColor;
	}

	public void setCategoryColor(String categoryColor) {
		this.categoryColor = categoryColor;
	}

	public String getCategoryImagePath() {
		return categoryImagePath;
	}

	public void setCategoryImagePath(String categoryImagePath) {
		this.categoryImagePath = categoryImagePath;
	}

	/** The number of questions in one turn, as plain decimal text. */
	public String getCategoryQuestionLimit() {
		return categoryQuestionLimit;
	}

	public void setCategoryQuestionLimit(String categoryQuestionLimit) {
		this.categoryQuestionLimit = categoryQuestionLimit;
	}

	public String getLeaderBoardId() {
		return leaderBoardId;
	}

	public void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	/** The store's product that unlocks a paid category. */
	public void setProductIdentifier(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	public boolean getTimerRequired() {
		return timerRequired;
	}

	public void setTimerRequired(boolean timerRequired) {
		this.timerRequired = timerRequired;
	}
}
