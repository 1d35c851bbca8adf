/*
 * Runs a two-player turn-based quiz on Google Play Games turn-based multiplayer, from sign-in
 * through category choice, timed questions, turn hand-off and the result screens. onStart connects
 * the API client; onConnected either shows the match menu or hands a match to updateMatch, and
 * every match call returns through a processResult overload that calls startMatch, updateMatch or
 * setViewVisibility. When it is this player's turn, setViewVisibility opens the category list,
 * GameActivity and loadQuestions show questions through haSetQuestion, and onClick scores the
 * answers before checkAndLoadQuesetion either loads the next question or calls onDoneClicked. A
 * PeerTurn in mTurnData carries the turn counter, both scores, both names, the category id and the
 * first player's question indexes between the devices. Many Boolean fields (isDoingTurn, firstFF,
 * firstTurnOver, showResult, matchCompleted) decide together which screen setViewVisibility draws,
 * so they must be set before it is called.
 */
package com.zalvibex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.zalvibex.countdownanimation.CountDownProgress;
import com.zalvibex.model.HACategory;
import com.zalvibex.model.HAConstant;
import com.zalvibex.multiplayer.basegameutil.BaseGameUtils;
import com.zalvibex.service.BackGroundMusicService;
import com.zalvibex.trivia.R;
import com.zalvibex.utils.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the API client connection, invitations, match updates, the
 * sign-in and answer buttons, and the option animations, so onClick has to tell those sources
 * apart.
 */
public class HAMultiplayerGame extends Activity implements
		ConnectionCallbacks, OnConnectionFailedListener, AnimationListener,
		OnClickListener,OnInvitationReceivedListener, OnTurnBasedMatchUpdateReceivedListener {
	/**
	 * Copied from the chosen category in the adapter; GameActivity copies it into timerRequired,
	 * which the scoring and question loading read.
	 */
	Boolean timerReq;

	private String strtitle;

	/**
	 * Kept as text and compared with questionno - 1 as text in checkAndLoadQuesetion to end the
	 * turn.
	 */
	private String maxQuestionLimit;

	private String colorCode;

	private CustomListAdapterMultiplayer adapter;

	private List<HACategory> categoryList = new ArrayList<HACategory>();

	private AlertDialog mAlertDialog;

	private ListView listView;

	private LinearLayout optionLayout;

	/**
	 * Number of the next question to show; loadQuestions displays it and then adds one, so after
	 * question n is on screen it holds n + 1.
	 */
	int questionno = 1;

	/**
	 * Splits the first player's question indexes on "."; on the second player's device each
	 * loadQuestions call takes the next token, so both players get the same questions in the same
	 * order.
	 */
	StringTokenizer tokens;

	int democount = 1;

	/**
	 * dupWord holds the newest random question index; receivedQuestionIndex holds the index
	 * received from the first player.
	 */
	String dupWord, receivedQuestionIndex;

	private TextView skipQuestionTV;

	int pictureId;

	private ImageView zoomImage;

	Boolean gameStarted = false;

	private TextView atQuestionTv;

	private TextView option1, option2, option3, option4;

	// used for making sharedPreferences
	SharedPreferences scorePreferenceOnline;

	SharedPreferences.Editor scorePreferenceOnlineEditor;

	SharedPreferences moreCategoryPurchasePreference;

	private TextView maxQuestionTV;

	private TextView pointsTV;

	private TextView questionTV;

	CountDownProgress countDownProgress;

	ImageView winLoseImage, plusImage;

	/**
	 * Scratch list for randomGenerator; after each call it keeps at most the newest pick.
	 */
	ArrayList<String> wordDulicateList;

	/**
	 * Every distinct question index picked this turn; its size is compared with the question count
	 * to detect that all questions were used.
	 */
	ArrayList<String> nonDuplicateList;

	/**
	 * width and height come from the display in onCreate; size is overwritten by randomGenerator.
	 */
	int width = 0, height = 0, size = 0;

	int ONE_SECOND_IN_MS = 1000;

	/**
	 * One debounce time shared by onClick, onCheckGamesClicked, onStartMatchClicked and
	 * onQuickMatchClicked, so a tap on any of them within a second of another is dropped.
	 */
	private long mLastClickTime = 0;

	MediaPlayer mp, mp2;

	List<String> optionShuffelList;

	RelativeLayout gameScreen, zoomImageLayout;
	VideoView zoomVideoView, questioncircleVideoView;

	/**
	 * Indexes the first player answered, in order; joined with "." into mTurnData.playedQuestion
	 * when the turn ends and cleared by categoryActivity.
	 */
	ArrayList<String> playedQuestionbyFirstPlayerList;

	MediaController mediaController;

	LinearLayout categoryScreen;

	/**
	 * timer drives countDownTimer, countDownTimer drives loadCountDownAnimation and timer2 is the
	 * one-second start delay; all three are cancelled in onDestroy.
	 */
	CountDownTimer timer = null, timer2, countDownTimer;

	String extension;

	private Boolean timerRequired;

	Animation animMove1;
	Animation animMove2;
	Animation animMove3;
	Animation animMove4;
	Animation animMoveonResume1;
	Animation animMoveonResume2;
	Animation animMoveonResume3;
	Animation animMoveonResume4;

	Button checkMatches;

	private Context context;

	HAConstant haConstant;
	//Font
	Typeface text_face_thin, text_face_medium, text_face_light;

	Boolean exit = true;

	/*** TURN-BASED VARIABLES ****/
	private TurnBasedMatch mTurnBasedMatch;

	// Local convenience pointers
	public TurnBasedMatch mMatch;

	/**
	 * Turn payload sent with every takeTurn and finishMatch through persist() and rebuilt with
	 * PeerTurn.unpersist from the match data; turnCounter 0 means the first player's turn is next
	 * and 1 the second player's.
	 */
	public PeerTurn mTurnData;

	// Client used to interact with Google APIs
	private GoogleApiClient mGoogleApiClient;

	// Request code used to invoke sign in user interactions.
	private static final int RC_SIGN_IN = 9001;

	// request codes we use when invoking an external activity
	static final int RC_SELECT_PLAYERS = 10000;

	static final int RC_LOOK_AT_MATCHES = 10001;

	// are we already playing?
	public boolean isDoingTurn = false;

	private String categoryId;

	String twitterData, leaderBoardId;

	/**
	 * Set while a sign-in resolution is on screen so that further connection failures are ignored;
	 * cleared in onActivityResult.
	 */
	private boolean mResolvingConnectionFailure = false;

	private boolean mSignInClicked = false;

	/**
	 * Lets the first connection failure start sign-in without a tap; onConnectionFailed clears it
	 * so later failures need mSignInClicked.
	 */
	private boolean mAutoStartSignInFlow = true;

	LinearLayout startMatchButton, checkMatchButton, signOutMatchButton;

	CircleImageView questionImage;

	public static final String TAG = "MultipleGamePlayer";

	/**
	 * Count of random picks requested this turn; randomGenerator compares it with the number of
	 * distinct picks to see whether the last one repeated.
	 */
	int counter = 0;

	String playedQuestionByFirstuser;

	Boolean matchCompleted = false;

	String firstUserScore;

	String secondUserScore;

	/**
	 * Scores and names read from a completed or cancelled match for the result screens; userNameFF
	 * holds the name written by the last player to finish a turn.
	 */
	String firstScoreFF, secondScoreFF, firstUserNAME, userNameFF;

	/**
	 * Set by updateMatch for a completed match the player still has to finish; it makes
	 * setViewVisibility draw the result inside its isDoingTurn branch.
	 */
	Boolean firstFF = false;

	/**
	 * Set after the first player hands the turn on; setViewVisibility then shows the
	 * opponent's-turn screen once and clears it.
	 */
	Boolean firstTurnOver = false;

	private boolean isSoundOn;

	int turnFinish;
	Boolean purchased;
	/**
	 * Guards loadScoreOfLeaderBoard so a win is counted once per result screen; the screens add
	 * one each time they are drawn.
	 */
	int countputdata = 1;
	TextView textPoint;
	/**
	 * currentlyPlaying makes onHomePressedListner leave the match; matchUpLayout marks the match
	 * menu; both steer onBackPressed.
	 */
	Boolean currentlyPlaying = false;
	Boolean matchCanceled = false;
	Boolean matchUpLayout = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as window features cannot be requested after the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.multiple_game);
		// The application object doubles as shared state: the loaded question, options, answer,
		// type and score settings are read from it throughout.
		haConstant = (HAConstant) getApplicationContext();
		text_face_thin = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue Thin.ttf");
		text_face_medium = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue Medium.ttf");
		text_face_light = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue Light.ttf");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		width = displaymetrics.widthPixels;
		height = displaymetrics.heightPixels;

		// Short tap sound reused by most buttons; played only when isSoundOn.
		mp2 = MediaPlayer.create(getApplicationContext(), R.raw.tap);

		// Holds per-category best score, leaderboard total and progress; the editor is reused by
		// putProgressPreferenceOnline and putOnlineLeaderBoardSharedPreference.
		scorePreferenceOnline = getSharedPreferences("score_online", MODE_PRIVATE);
		scorePreferenceOnlineEditor = scorePreferenceOnline.edit();

		maxQuestionTV = (TextView) findViewById(R.id.maxquestion);

		atQuestionTv = (TextView) findViewById(R.id.atquestion);

		countDownProgress = (CountDownProgress) findViewById(R.id.donut_progress);

		mediaController = new MediaController(this);

		// Only built here; onStart connects it, and the outcome arrives in onConnected or
		// onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();

		playedQuestionbyFirstPlayerList = new ArrayList<String>();

		// The sign-in button goes to the activity's onClick, which serves it only while
		// gameStarted is false.
		findViewById(R.id.sign_in_button).setOnClickListener(this); 

		// Per-category purchase flags read by loadCategoriesFromAssets under keys
		// "showMoreCategories" plus the category id.
		moreCategoryPurchasePreference = getSharedPreferences(
				"purchasingCat", 0);

		startMatchButton = (LinearLayout) findViewById(R.id.start_match_layout);

		checkMatchButton = (LinearLayout) findViewById(R.id.check_match_layout);

		signOutMatchButton = (LinearLayout) findViewById(R.id.sign_out_match_layout);

        // Sign-out clears mSignInClicked so a later failure does not reopen sign-in, disconnects
        // if still connected and then leaves the screen.
        signOutMatchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (isSoundOn) {
                    mp2.start();
				}
                mSignInClicked = false;
                Games.signOut(mGoogleApiClient);

                if (mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                }
                onHomePressedListner();
			}
		});
        
		Button startMatchTextButton = (Button) findViewById(R.id.startMatchButton);
		startMatchTextButton.setTypeface(text_face_light);

		checkMatches = (Button) findViewById(R.id.checkGamesButton);
		checkMatches.setTypeface(text_face_light);

		Button signOutMatchTextButton = (Button) findViewById(R.id.sign_out_button);
        signOutMatchTextButton.setTypeface(text_face_light);
        signOutMatchTextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (isSoundOn) {
                    mp2.start();
				}
                mSignInClicked = false;
                Games.signOut(mGoogleApiClient);

                if (mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                }
                onHomePressedListner();
			}
		});

		startMatchButton.setClickable(true);

		checkMatchButton.setClickable(true);

		signOutMatchButton.setClickable(true);

		winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);

		categoryScreen = (LinearLayout) findViewById(R.id.category_screen);

		gameScreen = (RelativeLayout) findViewById(R.id.topRelativeLayout);

		pointsTV = (TextView) findViewById(R.id.maxpoints);

		pointsTV.setTypeface(text_face_light);

		option1 = (TextView) findViewById(R.id.first_option);
		option1.setTypeface(text_face_light);

		option2 = (TextView) findViewById(R.id.second_option);
		option2.setTypeface(text_face_light);

		option3 = (TextView) findViewById(R.id.third_option);
		option3.setTypeface(text_face_light);

		option4 = (TextView) findViewById(R.id.four_option);
		option4.setTypeface(text_face_light);

		// The home icon on the match menu leaves the screen without any match cleanup beyond what
		// onHomePressedListner does.
		LinearLayout homeImageMatchLayout = (LinearLayout) findViewById(R.id.match_layout_home);
		homeImageMatchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHomePressedListner();
			}
		});

		wordDulicateList = new ArrayList<String>();
		nonDuplicateList = new ArrayList<String>();

	}

	// ////////////////////////////////////////////////////////////////
	void showFirstplayerResult() {

		// Draws the result from the first player's side: firstScoreFF is "you" and secondScoreFF
		// with userNameFF is the opponent; the id first_player_points holds the opponent's line
		// here, the reverse of showSecondPlayerResult.
		LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);

		matchUpLayout = false;
		resultLayout.setClickable(false);

		findViewById(R.id.matchup_layout).setVisibility(View.GONE);

		TextView titleText = (TextView) findViewById(R.id.result_title_text);
		titleText.setTypeface(text_face_thin);

		TextView resultText = (TextView) findViewById(R.id.result_text);

		TextView secondPlayerScore = (TextView) findViewById(R.id.first_player_points);

		secondPlayerScore.setVisibility(View.VISIBLE);

		TextView firstPlayerScore = (TextView) findViewById(R.id.second_player_points);

		firstPlayerScore.setVisibility(View.VISIBLE);

		ImageView winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);

		// A higher score that is still negative counts as a tie, not a win: firstScoreFF -2
		// against secondScoreFF -5 shows MATCH TIE! with the opponent image.
		if (Integer.parseInt(firstScoreFF) > Integer.parseInt(secondScoreFF)) {
			if (Integer.parseInt(firstScoreFF) < 0) {
				resultText.setText("MATCH TIE!");
				winLoseImage.setImageResource(R.drawable.opponent);
				twitterData = "MATCH TIE!";
			} else {

				resultText.setText("YOU WON!");
				twitterData = "YOU WON!";

				winLoseImage.setImageResource(R.drawable.cup);

			}
			// Scores of zero or below are printed as 0 points, so a -3 shows as "You scored : 0
			// points".
			if (Integer.parseInt(firstScoreFF) > 0) {
				firstPlayerScore
						.setText("You scored : " + firstScoreFF + " points");
			} else {

				firstPlayerScore.setText("You scored : 0 points");
			}

			if (Integer.parseInt(secondScoreFF) > 0) {
				secondPlayerScore.setText(userNameFF + " scored : "
						+ secondScoreFF + " points");
			} else {
				secondPlayerScore.setText(userNameFF + " scored : 0 points");
			}

		} else if (Integer.parseInt(firstScoreFF) < Integer
				.parseInt(secondScoreFF)) {
			if (Integer.parseInt(secondScoreFF) < 0) {
				resultText.setText("MATCH TIE!");
				twitterData = "MATCH TIE!";
				winLoseImage.setImageResource(R.drawable.opponent);
			} else {
				resultText.setText("YOU LOSE!");
				twitterData = "YOU LOSE!";

				winLoseImage.setImageResource(R.drawable.lose);
			}
			if (Integer.parseInt(firstScoreFF) > 0) {
				firstPlayerScore
						.setText("You scored : " + firstScoreFF + " points");
			} else {
				firstPlayerScore.setText("You scored : 0 points");
			}

			if (Integer.parseInt(secondScoreFF) > 0) {
				secondPlayerScore.setText(userNameFF + " scored : "
						+ secondScoreFF + " points");
			} else {
				secondPlayerScore.setText(userNameFF + " scored : 0 points");
			}

		} else if (Integer.parseInt(firstScoreFF) == Integer.parseInt(secondScoreFF)) {

			resultText.setText("MATCH TIE!");
			twitterData = "MATCH TIE!";
			winLoseImage.setImageResource(R.drawable.opponent);
			if (Integer.parseInt(firstScoreFF) > 0) {
				firstPlayerScore.setText("You scored : " + secondScoreFF
						+ " points");
			} else {
				firstPlayerScore.setText("You scored : 0 points");
			}

			if (Integer.parseInt(secondScoreFF) > 0) {
				secondPlayerScore.setText(userNameFF + " scored : "
						+ secondScoreFF + " points");
			} else {
				secondPlayerScore.setText(userNameFF + " scored : 0 points");
			}
		}

		try {
			// The category list is read again only to colour the result screen and show the
			// category name; the result layout becomes visible only when an entry's category_id
			// matches categoryId.
			InputStream is = this.getAssets().open("Quiz_Categories.json");

			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			String json = new String(buffer, "UTF-8");
			Log.d("json", json);

			// Create a JSONObject from the JSON string.
			JSONObject object = new JSONObject(json);

			// Retrieve the list called "Categories".
			JSONArray jsonArray = object.getJSONArray("Categories");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				if (categoryId.equalsIgnoreCase(jsonObj.getString("category_id"))) {

					resultLayout.setBackgroundColor(Color.parseColor(jsonObj.getString("category_color")));
					titleText.setText(jsonObj.getString("category_name"));
					resultLayout.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout backButton = (LinearLayout) findViewById(R.id.result_home_image1);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHomePressedListner();
			}
		});

		ImageView twitterImage = (ImageView) findViewById(R.id.result_twitter_image);
		twitterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isSoundOn) {
					mp2.start();
				}

				shareScoreOnTwitter();
			}
		});

		ImageView facebookImage = (ImageView) findViewById(R.id.fb_image);
		facebookImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSoundOn) {
					mp2.start();
				}

				shareToFacebook();
			}
		});
		 
		// This result screen is reached from a cancelled or completed match, so neither new-match
		// nor rematch is offered.
		Button startMatch = (Button) findViewById(R.id.new_match);
		startMatch.setVisibility(View.INVISIBLE);
		
		Button reMatch= (Button) findViewById(R.id.rematch);
		reMatch.setVisibility(View.INVISIBLE);
		
	}

	// ///////////////////////////////////////////////////////////////
	void showSecondPlayerResult() {

		// Same rules as showFirstplayerResult seen from the second player: secondScoreFF is "you",
		// firstScoreFF and firstUserNAME the opponent, and the two score TextViews swap ids.
		LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		resultLayout.setClickable(false);

		findViewById(R.id.matchup_layout).setVisibility(View.GONE);
		matchUpLayout = false;
		
		TextView titleText = (TextView) findViewById(R.id.result_title_text);
		titleText.setTypeface(text_face_thin);

		TextView resultText = (TextView) findViewById(R.id.result_text);

		TextView secondPlayerScore = (TextView) findViewById(R.id.second_player_points);

		secondPlayerScore.setVisibility(View.VISIBLE);

		TextView firstPlayerScore = (TextView) findViewById(R.id.first_player_points);

		firstPlayerScore.setVisibility(View.VISIBLE);

		ImageView winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);

		// Example: secondScoreFF "8" and firstScoreFF "5" gives YOU WON! with the cup;
		// secondScoreFF "-1" against "-4" gives MATCH TIE!.
		if (Integer.parseInt(secondScoreFF) > Integer.parseInt(firstScoreFF)) {
			if (Integer.parseInt(secondScoreFF) < 0) {
				resultText.setText("MATCH TIE!");
				winLoseImage.setImageResource(R.drawable.opponent);

			} else {

				resultText.setText("YOU WON!");
				winLoseImage.setImageResource(R.drawable.cup);

			}
			if (Integer.parseInt(secondScoreFF) > 0) {
				firstPlayerScore.setText("You scored : " + secondScoreFF
						+ " points");
			} else {

				firstPlayerScore.setText("You scored : 0 points");
			}

			if (Integer.parseInt(firstScoreFF) > 0) {
				secondPlayerScore.setText(firstUserNAME + " Scored : "
						+ firstScoreFF + " points");
			} else {
				secondPlayerScore.setText(firstUserNAME + " Scored : 0 points");
			}

		} else if (Integer.parseInt(secondScoreFF) < Integer
				.parseInt(firstScoreFF)) {
			if (Integer.parseInt(firstScoreFF) < 0) {
				resultText.setText("MATCH TIE!");
				winLoseImage.setImageResource(R.drawable.opponent);
			} else {
				resultText.setText("YOU LOSE!");
				winLoseImage.setImageResource(R.drawable.lose);
			}
			if (Integer.parseInt(secondScoreFF) > 0) {
				firstPlayerScore.setText("You scored : " + secondScoreFF
						+ " points");
			} else {
				firstPlayerScore.setText("You scored : 0 points");
			}

			if (Integer.parseInt(firstScoreFF) > 0) {
				secondPlayerScore.setText(firstUserNAME + " scored : "
						+ firstScoreFF + " points");
			} else {
				secondPlayerScore.setText(firstUserNAME + " scored : 0 points");
			}

		} else if (Integer.parseInt(firstScoreFF) == Integer.parseInt(secondScoreFF)) {

			resultText.setText("MATCH TIE!");
			winLoseImage.setImageResource(R.drawable.opponent);
			if (Integer.parseInt(secondScoreFF) > 0) {
				firstPlayerScore.setText("You scored : " + secondScoreFF
						+ " points");
			} else {
				firstPlayerScore.setText("You scored : 0 points");
			}

			if (Integer.parseInt(firstScoreFF) > 0) {
				secondPlayerScore.setText(firstUserNAME + " scored : "
						+ firstScoreFF + " points");
			} else {
				secondPlayerScore.setText(firstUserNAME + " scored : 0 points");
			}
		}
		// The share text is taken from whatever branch set the result text, unlike the
		// first-player screen, which sets twitterData in each branch.
		twitterData = resultText.getText().toString();

		try {
			InputStream is = this.getAssets().open("Quiz_Categories.json");

			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			String json = new String(buffer, "UTF-8");
			Log.d("json", json);

			// Create a JSONObject from the JSON string.
			JSONObject object = new JSONObject(json);

			// Retrieve the list called "Categories".
			JSONArray jsonArray = object.getJSONArray("Categories");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				if (categoryId.equalsIgnoreCase(jsonObj.getString("category_id"))) {

					resultLayout.setBackgroundColor(Color.parseColor(jsonObj
							.getString("category_color")));
					titleText.setText(jsonObj.getString("category_name"));
					resultLayout.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout backButton = (LinearLayout) findViewById(R.id.result_home_image1);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHomePressedListner();
			}
		});

		ImageView twitterImage = (ImageView) findViewById(R.id.result_twitter_image);
		twitterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isSoundOn) {
					mp2.start();
				}

				shareScoreOnTwitter();
			}
		});

		ImageView facebookImage = (ImageView) findViewById(R.id.fb_image);
		facebookImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSoundOn) {
					mp2.start();
				}

				shareToFacebook();
			}
		});
		 
		Button startMatch = (Button) findViewById(R.id.new_match);

		startMatch.setVisibility(View.INVISIBLE);
		
		Button reMatch= (Button) findViewById(R.id.rematch);
		reMatch.setVisibility(View.INVISIBLE);

	}

	// //////////////////////////////////////////////////////////////
	void categoryActivity() {

		// Resets the per-turn state before a new round: the random-pick counter, the pick lists
		// and the first player's index list.
		counter = 0;

		if (playedQuestionbyFirstPlayerList.size() > 0) {
			playedQuestionbyFirstPlayerList.clear();
		}

		if (nonDuplicateList.size() > 0) {
			nonDuplicateList.clear();
		}

		if (wordDulicateList.size() > 0) {
			wordDulicateList.clear();
		}

		currentlyPlaying = true;

		// turnCounter 1 means the opponent already played; the spinner covers the wait until
		// countDownTimer2 dismisses it after the game starts.
		if (mTurnData.turnCounter == 1) {
			categoryScreen.setVisibility(View.INVISIBLE);
			showSpinner();

        }

		questionno = 1;
		option1.setVisibility(View.INVISIBLE);
		option2.setVisibility(View.INVISIBLE);
		option3.setVisibility(View.INVISIBLE);
		option4.setVisibility(View.INVISIBLE);

		gameScreen.setVisibility(View.GONE);
		// The category screen is made visible here; the adapter's auto-start for the second player
		// checks that visibility.
		categoryScreen.setVisibility(View.VISIBLE);

		TextView titleText = (TextView) findViewById(R.id.category_title_text);
		titleText.setTypeface(text_face_thin);

		listView = (ListView) findViewById(R.id.category_listview);

		// The adapter shares categoryList with loadCategoriesFromAssets, which clears and refills
		// it and then calls notifyDataSetChanged.
		adapter = new CustomListAdapterMultiplayer(this, categoryList);

		LayoutAnimationController lac = new LayoutAnimationController(
				AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.slide_down), 0.8f);

		listView.setLayoutAnimation(lac);
		listView.startLayoutAnimation();

		listView.setAdapter(adapter);

		// load category from files
		loadCategoriesFromAssets();

		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_buttonimage);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHomePressedListner();
			}
		});

	}

	// /////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onBackPressed() {
		// During a game or on the match menu, back leaves through onHomePressedListner; on a
		// result screen it clears the match flags, hides the result and opens the match inbox by
		// clicking checkMatches.
		if (currentlyPlaying) {
			onHomePressedListner();
        } else if (matchUpLayout) {
            onHomePressedListner();
		} else {
			matchCompleted = false;
			showResult = false;
			isDoingTurn = false;
			firstFF = false;
			matchCanceled = false;
			findViewById(R.id.result_layout).setVisibility(View.GONE);
			setViewVisibility();
			checkMatches.performClick();
		}
	}

	// ////////////////////////////////////////////////////
	@Override
	protected void onResume() {
		// Ad and sound settings are reread on every resume, so changes made on other screens apply
		// when the player returns.
		super.onResume();
		laodAdsSharedPreference();
       isSoundOn=  loadSoundPreference();
	}

	// ///////////////////////////////////////////////
	private Boolean laodAdsSharedPreference() {

		SharedPreferences purAdsprefreces = getSharedPreferences("purchseadd", 0);
		purchased = purAdsprefreces.getBoolean("purchase_add", false);
		return purchased;
	}

	// //////////////////////////////////////////////
	private String loadCategoriesFromAssets() {
		// Returns the raw category json, or null when reading or parsing fails, in which case the
		// adapter is not notified.
		String json = null;

		try {
			categoryList.clear();

			InputStream is = this.getAssets().open("Quiz_Categories.json");

			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			json = new String(buffer, "UTF-8");
			JSONObject object = new JSONObject(json);
			JSONArray jsonArray = object.getJSONArray("Categories");

			// The category count bounds the loops in putProgressPreferenceOnline and
			// putOnlineLeaderBoardSharedPreference.
			haConstant.setNumberOfCategories(jsonArray.length());

			// When not every category is to be shown, a category with no productIdentifier is
			// always listed and one with an identifier is listed only when its purchase flag is
			// true.
			if (!haConstant.getShowAllCategories()) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					HACategory categorydata = new HACategory();

					String proidentefier = jsonObj
							.optString("productIdentifier");

					if (jsonObj.optString("productIdentifier").equalsIgnoreCase(
							"")) {
						Log.d("Empty", "Empty");
						categorydata
								.setCategoryColor(jsonObj.getString("category_color"));
						categorydata.setTimerRequired(jsonObj
								.getBoolean("timer_required"));
						categorydata.setCategoryId(jsonObj.getString("category_id"));
						categorydata.setCategoryName(jsonObj.getString("category_name"));
						categorydata.setLeaderBoardId(jsonObj.getString("leaderboard_id"));
						categorydata.setCategoryDescription(jsonObj.getString("category_description"));
						categorydata.setCategoryImagePath(jsonObj.getString("category_image_path"));
						categorydata.setCategoryQuestionLimit(jsonObj.getString("category_questions_max_limit"));
						categoryList.add(categorydata);

					} else {
						String keyPurchaseOrnot = "showMoreCategories"
								+ jsonObj.getString("category_id");

						Log.d("keyHAMul", keyPurchaseOrnot);
						Log.d("PurchaseOrNotCategory", String.valueOf(moreCategoryPurchasePreference.getBoolean(keyPurchaseOrnot, false)));

						if (moreCategoryPurchasePreference.getBoolean(keyPurchaseOrnot, false) == false) {

                            // On the second player's device, if the first player's category is not
                            // purchased here, a blocking dialog is shown; the unpurchased entry is
                            // filled but not added to the list.
                            if (mTurnData.turnCounter == 1 && mTurnData.id.equals(jsonObj.getString("category_id"))) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										HAMultiplayerGame.this);

								alertDialog.setCancelable(false);

								final LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(
										R.layout.demo, null);
								alertDialog.setView(layout);
								alertDialog.setTitle("You have to purchase this category");
								
								alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {
                                        // Clearing currentlyPlaying first means that whichever
                                        // branch onBackPressed takes, onHomePressedListner will
                                        // not call onLeaveClicked.
                                        currentlyPlaying = false;
                                        onBackPressed();
										if (isSoundOn) {
											mp2.start();
										}
									}
								});

								alertDialog.show();
							}

							categorydata.setCategoryColor(jsonObj
									.getString("category_color"));
							categorydata.setTimerRequired(jsonObj
									.getBoolean("timer_required"));
							categorydata.setCategoryId(jsonObj
									.getString("category_id"));
							categorydata.setCategoryName(jsonObj
									.getString("category_name"));
							categorydata.setLeaderBoardId(jsonObj
									.getString("leaderboard_id"));
							categorydata.setCategoryDescription(jsonObj
									.getString("category_description"));
							categorydata.setCategoryImagePath(jsonObj
									.getString("category_image_path"));
							categorydata.setCategoryQuestionLimit(jsonObj
									.getString("category_questions_max_limit"));

						} else {
							categorydata.setCategoryColor(jsonObj
									.getString("category_color"));
							categorydata.setTimerRequired(jsonObj
									.getBoolean("timer_required"));
							categorydata.setCategoryId(jsonObj
									.getString("category_id"));
							categorydata.setCategoryName(jsonObj
									.getString("category_name"));
							categorydata.setLeaderBoardId(jsonObj
									.getString("leaderboard_id"));
							categorydata.setCategoryDescription(jsonObj
									.getString("category_description"));
							categorydata.setCategoryImagePath(jsonObj
									.getString("category_image_path"));
							categorydata.setCategoryQuestionLimit(jsonObj
									.getString("category_questions_max_limit"));
							categoryList.add(categorydata);
						}
					}

				}
			} else {

				// With every category shown, each entry is added and keeps its productIdentifier
				// when it has one.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					HACategory categorydata = new HACategory();

					categorydata.setCategoryColor(jsonObj
							.getString("category_color"));
					categorydata.setTimerRequired(jsonObj
							.getBoolean("timer_required"));
					categorydata.setCategoryId(jsonObj.getString("category_id"));
					categorydata.setCategoryName(jsonObj
							.getString("category_name"));
					categorydata.setLeaderBoardId(jsonObj
							.getString("leaderboard_id"));
					categorydata.setCategoryDescription(jsonObj
							.getString("category_description"));
					categorydata.setCategoryImagePath(jsonObj
							.getString("category_image_path"));
					categorydata.setCategoryQuestionLimit(jsonObj
							.getString("category_questions_max_limit"));

					if (!jsonObj.optString("productIdentifier")
							.equalsIgnoreCase("")) {
						String proidentefier = jsonObj
								.optString("productIdentifier");
						categorydata.setProductIdentifier(proidentefier);
					}

					categoryList.add(categorydata);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		adapter.notifyDataSetChanged();
		return json;
	}

	// ////////////////////////////////////////////////////////////////////////////
	private void putProgressPreferenceOnline() {
		// Adds 25 to the progress of the category whose number equals categoryId; example:
		// categoryId "3" with a stored 50 writes 75 under Quiz_Categories_Progress_Online3. Called
		// on every correct answer; the adapter shows at most 100%.
		for (int i = 1; i <= haConstant.getNumberOfCategories(); i++) {
			if (Integer.parseInt(categoryId) == i) {
				String keyProgressPercentOnline = "Quiz_Categories_Progress_Online" + i;
				int oldScoreOnline = scorePreferenceOnline.getInt(keyProgressPercentOnline, 0);
				scorePreferenceOnlineEditor.putInt(keyProgressPercentOnline,oldScoreOnline + 25);
				scorePreferenceOnlineEditor.commit();
			}
		}
	}

	// /////////////////////////////////////////////////////
	Boolean showResult = false;

	/**
	 * Starts a turn's game screen after a category is chosen: sets gameStarted so onClick handles
	 * answers, wires the views, applies the category colour, title, limit and timer choice, then
	 * waits one second in countDownTimer2 before the first question.
	 */
	void GameActivity() {

		showSpinner();

		if (isSoundOn) {
			// Background music runs only while a game is on; onDoneClicked, onLeaveClicked and
			// onDestroy stop the service.
			Intent svc = new Intent(this, BackGroundMusicService.class);
			startService(svc);
		}
		
		currentlyPlaying = true;
		countputdata = 1;
		gameStarted = true;
		gameScreen.setVisibility(View.GONE);
		categoryScreen.setVisibility(View.INVISIBLE);

		TextView titletext = (TextView) findViewById(R.id.titleText);
		titletext.setTypeface(text_face_thin);

		maxQuestionTV.setTypeface(text_face_light);

		maxTimeTV = (TextView) findViewById(R.id.maxtime);

		optionLayout = (LinearLayout) findViewById(R.id.bottom_option_layout);

		atQuestionTv.setTypeface(text_face_light);

		plusImage = (ImageView) findViewById(R.id.plus_image);
		questionImage = (CircleImageView) findViewById(R.id.questionImage);

		option1.setOnClickListener(this);
		option2.setOnClickListener(this);
		option3.setOnClickListener(this);
		option4.setOnClickListener(this);

		zoomImage = (ImageView) findViewById(R.id.zoom_image);
		zoomImageLayout = (RelativeLayout) findViewById(R.id.zoom_image_layout);
		zoomVideoView = (VideoView) findViewById(R.id.question_video_play);

		zoomImageLayout.setOnClickListener(this);
		zoomImageLayout.setVisibility(View.GONE);
		

		questionTV = (TextView) findViewById(R.id.question_text);

		textPoint = (TextView) findViewById(R.id.textPoints);

		// The category colour is also stored in the shared application object, next to the
		// question data.
		haConstant.setColor(colorCode);

		questioncircleVideoView = (VideoView) findViewById(R.id.videoView);
		 

		gameScreen.setBackgroundColor(Color.parseColor(colorCode));

		titletext.setText(strtitle);
		maxQuestionTV.setText(maxQuestionLimit);

		timerRequired = timerReq;

		// The plus button opens the zoom overlay: an "mp4" question plays the raw resource
		// pictureId through a video URI with media controls, any other extension shows pictureId
		// as an image. Both values are set by haSetQuestion.
		plusImage.setOnClickListener(new OnClickListener() {

			@Override
			
			public void onClick(View v) {
				if (isSoundOn) {
                    mp2.start();
                }
				
				zoomImageLayout.setVisibility(View.VISIBLE);
			
			 if (extension.equalsIgnoreCase("mp4")) {
				
             	zoomVideoView = (VideoView) HAMultiplayerGame.this.findViewById(R.id.question_video_play);
                  zoomImageLayout.setVisibility(View.VISIBLE);
                 
			 zoomImage.setVisibility(View.GONE);
             zoomVideoView.setVisibility(View.VISIBLE);
             String uri = "android.resource://" + haConstant.getPackageName() + "/" + pictureId;
                  mediaController.setAnchorView(zoomVideoView);
                  zoomVideoView.setVideoURI(Uri.parse(uri));
                  zoomVideoView.setMediaController(mediaController);
                 
                  zoomVideoView.requestFocus();
                  zoomVideoView.start();
                  } else {
                   
                 zoomVideoView.setVisibility(View.GONE);
                  
                  zoomImageLayout.setVisibility(View.VISIBLE);
                 zoomImage.setVisibility(View.VISIBLE);
                  
                 zoomImage.setImageResource(pictureId);

                  }

                  }
		});

		// The score starts as the text "0"; setPositivePoints and setNegativePoints parse this
		// text, so it must stay an integer string.
		pointsTV.setText("0");
		pointsTV.setVisibility(View.GONE);
		textPoint.setVisibility(View.GONE);
		countDownProgress.setVisibility(View.GONE);

		// Without a timer the ring is hidden and pointsTV and textPoint are repointed to the
		// non-timer views, so later score updates go to the views that are visible.
		if (!timerRequired) {
			countDownProgress.setVisibility(View.GONE);
			pointsTV = (TextView) findViewById(R.id.maxpoints_nontimer);
			pointsTV.setTypeface(text_face_light);
			pointsTV.setVisibility(View.VISIBLE);
			textPoint = (TextView) findViewById(R.id.textPoints_nontimer);
			textPoint.setVisibility(View.VISIBLE);
			findViewById(R.id.non_timer_pointsLayout).setVisibility(View.VISIBLE);

		} else {
			countDownProgress.setVisibility(View.VISIBLE);

			pointsTV = (TextView) findViewById(R.id.maxpoints);
			pointsTV.setTypeface(text_face_light);
			textPoint = (TextView) findViewById(R.id.textPoints);
			findViewById(R.id.non_timer_pointsLayout).setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointsTV.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
			// The dimension in pixels is divided by screen density, so a dimension of 80 px at
			// density 2.0 gives a right margin of 40.
			int value = (int) ((getResources().getDimension(R.dimen.cfour_zero) / getResources().getDisplayMetrics().density));
			layoutParams.setMargins(0, 0, value, 0);
			pointsTV.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textPoint.getLayoutParams();
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
			textPoint.setLayoutParams(layoutParams1);
			pointsTV.setVisibility(View.VISIBLE);
			textPoint.setVisibility(View.VISIBLE);
			countDownProgress.setVisibility(View.VISIBLE);
		}
		
		LinearLayout backImage = (LinearLayout) findViewById(R.id.back_buttonimage_game);
		backImage.setClickable(false);
		backImage.setVisibility(View.INVISIBLE);

		// haSetQuestion uses this context to look up resource ids and passes it to the reflected
		// question loader.
		context = getApplicationContext();
		
		countDownTimer2();
	}

	// /////////////////////////////
	private TextView maxTimeTV;

	// ///////////////////////////
	private void loadCountDownAnimation() {

		// The ring starts full at the question duration and counts down in whole seconds.
		countDownProgress.setMax(Integer.parseInt(haConstant.getDuration()));
		countDownProgress.setProgress(Integer.parseInt(haConstant.getDuration()));

		// One extra second lets the first tick show the full duration: duration 10 gives an 11000
		// ms timer whose first tick at about 10999 ms shows 10.
		int duration = Integer.parseInt(haConstant.getDuration()) + 1;

		countDownTimer = new CountDownTimer(duration*ONE_SECOND_IN_MS, ONE_SECOND_IN_MS) {

			public void onTick(long millisUntilFinished) {
				// Integer division drops the part second, so 4700 ms remaining shows 4.
				int secondsRemaining = (int) (millisUntilFinished /ONE_SECOND_IN_MS);

				countDownProgress.setProgress(secondsRemaining);

				// At 1 second left the ring is cleared one second later, as the timer's last tick
				// would otherwise leave it at 1.
				if (secondsRemaining == 1) {

					int interval = ONE_SECOND_IN_MS;
					Handler handler4 = new Handler();

					Runnable hunter4 = new Runnable() {
						public void run() {
							countDownProgress.setProgress(0);
						}
					};
					handler4.postAtTime(hunter4, System.currentTimeMillis()
							+ interval);
					handler4.postDelayed(hunter4, interval);
				}
			}

			// A timeout closes the zoom overlay and moves on without changing the score.
			public void onFinish() {

				zoomImageLayout.setVisibility(View.GONE);
				checkAndLoadQuesetion();
				countDownProgress.setProgress(0);

			}
		}.start();
	}

	/**
	 * Reads the category's question file only to store its question count, then draws an index in
	 * [0, count) and passes it to randomGenerator; if the read fails, the count stored earlier is
	 * used.
	 */
	private void randomNumber() {

		String filename = "Quiz_Category_" + categoryId + ".json";

		try {
			AssetManager assetManage = haConstant.getApplicationContext().getAssets();
			InputStream istr = assetManage.open(filename);
			int size = istr.available();
			byte[] buffer = new byte[size];

			istr.read(buffer);

			istr.close();
			String jsonQuestion = new String(buffer, "UTF-8");
			JSONObject mainObj = new JSONObject(jsonQuestion);
			JSONArray questionArray = mainObj.getJSONArray("Questions");
			haConstant.setArraySize(questionArray.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Random random = new Random();
		int randomInt = random.nextInt(haConstant.getArraySize());
		Log.d("randomInt", String.valueOf(randomInt));

		randomGenerator(randomInt);

	}

	// //////////////////////////////
	private void randomGenerator(final int randomInt) {

		// Keeps picks distinct: the new index is moved into nonDuplicateList unless it is already
		// there. Example: after a pick of 4, a second 4 makes counter 2 while nonDuplicateList
		// holds one item, so counter drops back to 1 and randomNumber draws again.
		wordDulicateList.add(String.valueOf(randomInt));

		counter++;

		for (Iterator<String> dupIter = wordDulicateList.iterator(); dupIter.hasNext(); /* nothing */) {
			// After the loop dupWord is the newest pick, because the newest entry is iterated
			// last; loadQuestions reads it as the question index.
			dupWord = dupIter.next();

			if (nonDuplicateList.contains(dupWord)) {
				// not distinct!
				dupIter.remove();

			} else {
				size = nonDuplicateList.size();
				nonDuplicateList.add(dupWord);
			}
		}

		// pick again until an unused question is found or all were used
		if (counter > nonDuplicateList.size() && nonDuplicateList.size() != haConstant.getArraySize()) {
			// When every question index has been used, the redraw stops and dupWord stays a
			// repeated index.
			counter--;
			randomNumber();

		}

	}

	// ////////////////////////////////////
	/***
	 * 
	 * MATCH MENU BUTTONS SLIDE DOWN ONE AFTER ANOTHER
	 */

	private void startMatchLayoutAnimation() {

        // Slides the three menu buttons in one after another: each step starts 100 ms after the
        // previous one and schedules the next, so start, check and sign-out appear about 100 ms
        // apart.
        animMove1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_fast);
        animMove1.setAnimationListener(this);
        int interval = 100;

      Handler handler1 = new Handler();
		Runnable hunter1 = new Runnable() {

			public void run() {
				startMatchButton.setVisibility(View.VISIBLE);
				startMatchButton.startAnimation(animMove1);
				
				checkMatchButton.clearAnimation();
				
				signOutMatchButton.clearAnimation();
				
				startcheckMatchAnimation();
				
			     }
       };
		
		handler1.postAtTime(hunter1, System.currentTimeMillis() + interval);
		// postDelayed runs the runnable on the main thread after the interval.
		handler1.postDelayed(hunter1, interval);
	}

	// check match button
	private void startcheckMatchAnimation() {
        animMove2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_fast);
        animMove2.setAnimationListener(this);
        int interval = 100;

		 Handler handler2 = new Handler();
		Runnable hunter2 = new Runnable() {

			public void run() {
				checkMatchButton.setVisibility(View.VISIBLE);
				checkMatchButton.startAnimation(animMove2);
				
				signOutMatchButton.clearAnimation();
				startSignOutAnimation();
			      }

		};
		handler2.postAtTime(hunter2, System.currentTimeMillis() + interval);
		handler2.postDelayed(hunter2, interval);
	}

	// sign out button
	private void startSignOutAnimation() {

		animMove3 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_fast);
        animMove3.setAnimationListener(this);

		int interval = 100;
		Handler handler3 = new Handler();
		Runnable hunter3 = new Runnable() {

			public void run() {
				signOutMatchButton.setVisibility(View.VISIBLE);
				signOutMatchButton.startAnimation(animMove3);
			      }
          };
		handler3.postAtTime(hunter3, System.currentTimeMillis() + interval);
		handler3.postDelayed(hunter3, interval);
      }
	/***
	 * ANIMATION ON BUTTON COMES FROM LEFT TO RIGHT
	 */

	private void startfirstAnimation() {
		// The four option slide-ins are scheduled 100, 200, 250 and 300 ms from now, which
		// staggers the buttons.
		animMove1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.movelefttoright);
		animMove1.setAnimationListener(this);
		int interval = 100;

		Handler handler1 = new Handler();
		Runnable hunter1 = new Runnable() {

			public void run() {

				// For type "4" the first button is labelled True; this runnable runs after
				// haSetQuestion has written the options, so the label replaces that text.
				if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
					
					option1.setText("True");
					
				}
				
				option1.setVisibility(View.VISIBLE);
				option1.startAnimation(animMove1);
				optionLayout.setVisibility(View.VISIBLE);
			}

		};
		handler1.postAtTime(hunter1, System.currentTimeMillis() + interval);
		handler1.postDelayed(hunter1, interval);

	}

	private void startSecondAnimation() {
		animMove2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.movelefttoright);
		animMove2.setAnimationListener(this);

		int interval = 200;
		Handler handler2 = new Handler();
		Runnable hunter2 = new Runnable() {

			public void run() {
				// Type "4" questions show only two buttons: True and False here, with the third
				// and fourth hidden by the next two methods.
				if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
					option2.setText("False");
					option2.setVisibility(View.VISIBLE);
					option2.startAnimation(animMove2);
				
				} else {
					option2.setVisibility(View.VISIBLE);
					option2.startAnimation(animMove2);
				}
			}

		};
		handler2.postAtTime(hunter2, System.currentTimeMillis() + interval);
		handler2.postDelayed(hunter2, interval);

	}

	private void startThirdAnimation() {
		animMove3 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.movelefttoright);
		animMove3.setAnimationListener(this);

		int interval = 250;
		Handler handler3 = new Handler();
		Runnable hunter3 = new Runnable() {

			public void run() {
				if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
					option3.setVisibility(View.INVISIBLE);
				} else {
					option3.setVisibility(View.VISIBLE);
					option3.startAnimation(animMove3);
				}
			}

		};
		handler3.postAtTime(hunter3, System.currentTimeMillis() + interval);
		handler3.postDelayed(hunter3, interval);

	}

	private void startFourAnimation() {
		animMove4 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.movelefttoright);
		animMove4.setAnimationListener(this);

		int interval = 300;
		Handler handler4 = new Handler();

		Runnable hunter4 = new Runnable() {

			public void run() {
				if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
					option4.setVisibility(View.INVISIBLE);
				} else {
					option4.setVisibility(View.VISIBLE);
					option4.startAnimation(animMove4);
				}
			}
		};
		handler4.postAtTime(hunter4, System.currentTimeMillis() + interval);
		handler4.postDelayed(hunter4, interval);

	}

	/**
	 * Loads a question by reflection: the named class is created with its no-argument constructor
	 * and the named method is invoked with paramsObj. The question, type, media name and options
	 * are then read from haConstant.
	 */
	private void haSetQuestion(String class_name, String methodName,
			Class[] class_params, Object[] paramsObj) {

		try {
			Class<?> c = Class.forName(class_name);
			Method m = c.getDeclaredMethod(methodName, class_params);
			Object instance = c.newInstance();
			m.invoke(instance, paramsObj);

			questionTV.setText(String.valueOf(haConstant.getQuestion()));

			// Types "2" and "3" come with a media file name; the text after the last dot picks
			// video or image, e.g. "clip.mp4" gives "mp4".
			if (haConstant.getQuestionType().equalsIgnoreCase("2") || haConstant.getQuestionType().equalsIgnoreCase("3")) {
				String pic = haConstant.getPictureORVideo();

				String[] filenameArray = pic.split("\\.");

				extension = filenameArray[filenameArray.length - 1];

				if (pic != null && !pic.isEmpty() && !pic.equals("null")) {
					File f = new File(pic);

					String name = f.getName();

					int lastPeriodPos = name.lastIndexOf('.');
					// The resource is looked up by name without its extension: "cat.png" becomes
					// "cat" before getIdentifier, which returns 0 when no raw resource has that
					// name.
					if (lastPeriodPos > 0) {

						// strip the extension
						File renamed = new File(f.getParent(), name.substring(0,
								lastPeriodPos));

						Context contextImage = questionImage.getContext();

						Context contextVideo = zoomVideoView.getContext();
						// set the new name
						String renamedImg = String.valueOf(renamed);

						if (extension.equalsIgnoreCase("mp4")) {

							int id = context.getResources().getIdentifier(renamedImg, "raw",
									contextVideo.getPackageName());

							pictureId = id;

							questioncircleVideoView.setVisibility(View.GONE);

							plusImage.setVisibility(View.VISIBLE);

							Uri videoURI = Uri
									.parse("android.resource://"
											+ haConstant.getPackageName()
											+ "/" + "raw" + "/" + id);

							// use a frame of the video as thumbnail
							MediaMetadataRetriever retriever = new MediaMetadataRetriever();
							// The video's frame at 100000 microseconds (0.1 s) becomes the circle
							// thumbnail, and the plus button turns into a play button.
							retriever.setDataSource(this, videoURI);
							Bitmap bitmap = retriever.getFrameAtTime(100000,
									MediaMetadataRetriever.OPTION_PREVIOUS_SYNC); // unit in microsecond

							Drawable drawable = new BitmapDrawable(getResources(), bitmap);
							questionImage.setVisibility(View.VISIBLE);
							questionImage.setImageDrawable(drawable);

							plusImage.setImageResource(R.drawable.playbtn);

						} else {

							int id = context.getResources().getIdentifier(
									renamedImg, "raw",
									contextImage.getPackageName());

							pictureId = id;
							questionImage.setImageResource(id);
							questionImage.setVisibility(View.VISIBLE);
							// show zoom image
							plusImage.setVisibility(View.VISIBLE);
							plusImage
									.setImageResource(R.drawable.plusbtn);
							
							// hide mp4 video view
							questioncircleVideoView
									.setVisibility(View.GONE);
						}

						// reset
						haConstant.setPictureORVideo("");

					}// end
				}
			} else {
				// hide everything
				questionImage.setVisibility(View.INVISIBLE);
				plusImage.setVisibility(View.INVISIBLE);
				questioncircleVideoView.setVisibility(View.GONE);
			}

			// The slide-ins are only scheduled here; the option texts set below are in place
			// before the buttons appear.
			startfirstAnimation();
			startSecondAnimation();
			startThirdAnimation();
			startFourAnimation();

			// Green or red from the last answer is reset to grey for the new question.
			option1.setBackgroundResource(R.drawable.optionbg_grey);
			option2.setBackgroundResource(R.drawable.optionbg_grey);
			option3.setBackgroundResource(R.drawable.optionbg_grey);
			option4.setBackgroundResource(R.drawable.optionbg_grey);

			if (haConstant.getShuffelOptions()) {

				// The four option texts are shuffled in place, so the button showing the right
				// answer changes from question to question.
				optionShuffelList = new ArrayList<String>();

				optionShuffelList.add(0, haConstant.getFirstOption());
				optionShuffelList.add(1, haConstant.getSecondOption());
				optionShuffelList.add(2, haConstant.getThirdOption());
				optionShuffelList.add(3, haConstant.getFouroption());

				Collections.shuffle(optionShuffelList);

				Log.d("List", String.valueOf(optionShuffelList));

				option1.setText("");
				option2.setText("");
				option3.setText("");
				option4.setText("");

				// Each item goes into the first button that is still empty. An empty option text
				// leaves its button empty, so the next item lands on the same button. Example:
				// ["", "True", "", "False"] fills only the first two buttons, so the answer check in
				// onClick compares the tapped button's text, not list index i.
				for (String item : optionShuffelList) {

					if (option1.getText().toString().equalsIgnoreCase("")) {
						option1.setText(item);
					} else if (option2.getText().toString().equalsIgnoreCase("")) {
						option2.setText(item);
					} else if (option3.getText().toString().equalsIgnoreCase("")) {
						option3.setText(item);
					} else if (option4.getText().toString().equalsIgnoreCase("")) {
						option4.setText(item);
					}
				}

			} else {
				// Unshuffled, button order matches option index, so onClick compares the tapped
				// button's index "0" to "3" with the stored answer.
				option1.setText(haConstant.getFirstOption());
				option2.setText(haConstant.getSecondOption());
				option3.setText(haConstant.getThirdOption());
				option4.setText(haConstant.getFouroption());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// /////////////////////////////////
	@Override
	public void onClick(View v) {

		// gameStarted is set in GameActivity. Before that, this handler serves only the sign-in
		// button; afterwards, only the answer buttons and the zoom overlay.
		if (gameStarted) {
			// ignore clicks that come within a second of the last one
			if (SystemClock.elapsedRealtime() - mLastClickTime < ONE_SECOND_IN_MS) {
				return;
			}

			// The time is recorded only for accepted clicks, so rapid taps keep being dropped
			// until a full second passes.
			mLastClickTime = SystemClock.elapsedRealtime();

			if (haConstant.getShuffelOptions()) {
				String answer = null;

				// The answer is stored as an index "0" to "3"; with shuffled options it is turned
				// into that option's text to compare with the tapped button's text.
				if (haConstant.getAnswer().equalsIgnoreCase("0")) {
					answer = haConstant.getFirstOption();
				} else if (haConstant.getAnswer().equalsIgnoreCase("1")) {
					answer = haConstant.getSecondOption();
				} else if (haConstant.getAnswer().equalsIgnoreCase("2")) {
					answer = haConstant.getThirdOption();
				} else if (haConstant.getAnswer().equalsIgnoreCase("3")) {
					answer = haConstant.getFouroption();
				}

				// turnCounter 1 means this device plays the second turn, on questions taken from
				// the first player's list.
				if (mTurnData.turnCounter == 1) {

					switch (v.getId()) {

					case R.id.first_option:

						// The other buttons are locked so a second tap cannot score again;
						// checkAndLoadQuesetion makes all four clickable again.
						option2.setClickable(false);
						option3.setClickable(false);
						option4.setClickable(false);
						
						// Question index "0" is scored by comparing the tapped text with the stored
						// answer. The second player checks the index received from the first
						// player, and the first player checks dupWord.
						if(receivedQuestionIndex.equalsIgnoreCase("0")){
							
							if (answer.equalsIgnoreCase(option1.getText().toString())) {

								option1.setBackgroundResource(R.drawable.optionbg_green);
								// Points are added before the next question is scheduled.
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option1.setBackgroundResource(R.drawable.optionbg_red);

								// The right button is marked green next to the red one.
								checkRightAnswerForShuffelOption(answer);
								checkAndLoadQuesetion();
								// The order of these two calls does not change the score, because
								// checkAndLoadQuesetion posts its work 300 ms later, after the
								// score text has changed.
								setNegativePoints();

							}
						}
							
							else if (answer.equalsIgnoreCase(option1.getText().toString())) {

								option1.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option1.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);

								setNegativePoints();
								checkAndLoadQuesetion();

							}

						break;
					case R.id.second_option:

						option1.setClickable(false);
						option3.setClickable(false);
						option4.setClickable(false);

						if(receivedQuestionIndex.equalsIgnoreCase("0")){
							
							if (answer.equalsIgnoreCase(option2.getText().toString())) {

								option2.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option2.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);
								checkAndLoadQuesetion();
								setNegativePoints();

							}
						}
							
							else if (answer.equalsIgnoreCase(option2.getText().toString())) {

								option2.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option2.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);

								setNegativePoints();
								checkAndLoadQuesetion();

							}

						break;
					case R.id.third_option:
						option1.setClickable(false);
						option2.setClickable(false);
						option4.setClickable(false);

						if (answer.equalsIgnoreCase(option3.getText().toString())) {
							option3.setBackgroundResource(R.drawable.optionbg_green);
							setPositivePoints();
							checkAndLoadQuesetion();

						} else {

							option3.setBackgroundResource(R.drawable.optionbg_red);
							checkRightAnswerForShuffelOption(answer);

							setNegativePoints();
							checkAndLoadQuesetion();
						}
						break;
					case R.id.four_option:
						option1.setClickable(false);
						option2.setClickable(false);
						option4.setClickable(false);

						if (answer.equalsIgnoreCase(option4.getText().toString())) {
							option4.setBackgroundResource(R.drawable.optionbg_green);
							setPositivePoints();
							checkAndLoadQuesetion();

						} else {

							option4.setBackgroundResource(R.drawable.optionbg_red);
							checkRightAnswerForShuffelOption(answer);

							setNegativePoints();
							checkAndLoadQuesetion();
						}
						break;
					// A tap on the zoom overlay closes it or stops its video.
					case R.id.zoom_image_layout:
						previousLayout();

						break;

					}

				} else {

					switch (v.getId()) {

					case R.id.first_option:

						option2.setClickable(false);
						option3.setClickable(false);
						option4.setClickable(false);

						if(dupWord.equalsIgnoreCase("0")){
							
							if (answer.equalsIgnoreCase(option1.getText().toString())) {

								option1.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option1.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);
								checkAndLoadQuesetion();
								setNegativePoints();

							}
						}
							
							else if (answer
							.equalsIgnoreCase(option1.getText().toString())) {

								option1.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option1.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);

								setNegativePoints();
								checkAndLoadQuesetion();

							}

						break;
					case R.id.second_option:

						option1.setClickable(false);
						option3.setClickable(false);
						option4.setClickable(false);

						if(dupWord.equalsIgnoreCase("0")){
							
							if (answer.equalsIgnoreCase(option2.getText().toString())) {

								option2.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option2.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);
								checkAndLoadQuesetion();
								setNegativePoints();

							}
						}
							
							else if (answer
							.equalsIgnoreCase(option2.getText().toString())) {

								option2.setBackgroundResource(R.drawable.optionbg_green);
								setPositivePoints();
								checkAndLoadQuesetion();

							} else {

								option2.setBackgroundResource(R.drawable.optionbg_red);

								checkRightAnswerForShuffelOption(answer);

								setNegativePoints();
								checkAndLoadQuesetion();

							}

						break;
					case R.id.third_option:
						option1.setClickable(false);
						option2.setClickable(false);
						option4.setClickable(false);

						if (answer.equalsIgnoreCase(option3.getText().toString())) {
							option3.setBackgroundResource(R.drawable.optionbg_green);
							setPositivePoints();
							checkAndLoadQuesetion();

						} else {

							option3.setBackgroundResource(R.drawable.optionbg_red);
							checkRightAnswerForShuffelOption(answer);

							setNegativePoints();
							checkAndLoadQuesetion();
						}
						break;
					case R.id.four_option:
						option1.setClickable(false);
						option2.setClickable(false);
						option4.setClickable(false);

						if (answer.equalsIgnoreCase(option4.getText().toString())) {
							option4.setBackgroundResource(R.drawable.optionbg_green);
							setPositivePoints();
							checkAndLoadQuesetion();

						} else {

							option4.setBackgroundResource(R.drawable.optionbg_red);
							checkRightAnswerForShuffelOption(answer);

							setNegativePoints();
							checkAndLoadQuesetion();
						}
						break;
					case R.id.zoom_image_layout:
						previousLayout();

						break;

					}

				}

			} else {
				// Without shuffling, the tapped button's index is compared directly with the
				// stored answer index.
				switch (v.getId()) {
				case R.id.first_option:

					option2.setClickable(false);
					option3.setClickable(false);
					option4.setClickable(false);

					if ("0".equalsIgnoreCase(haConstant.getAnswer())) {

						option1.setBackgroundResource(R.drawable.optionbg_green);
						setPositivePoints();
						checkAndLoadQuesetion();

					} else {

						option1.setBackgroundResource(R.drawable.optionbg_red);
						// Marks the button at the answer index green next to the red one.
						checkrightanswer();
						setNegativePoints();

						checkAndLoadQuesetion();

					}
					break;
				case R.id.second_option:

					option1.setClickable(false);
					option3.setClickable(false);
					option4.setClickable(false);

					if ("1".equalsIgnoreCase(haConstant.getAnswer())) {

						option2.setBackgroundResource(R.drawable.optionbg_green);
						setPositivePoints();
						checkAndLoadQuesetion();

					} else {

						option2.setBackgroundResource(R.drawable.optionbg_red);
						checkrightanswer();
						setNegativePoints();

						checkAndLoadQuesetion();

					}

					break;
				case R.id.third_option:
					option1.setClickable(false);
					option2.setClickable(false);
					option4.setClickable(false);

					if ("2".equalsIgnoreCase(haConstant.getAnswer())) {
						option3.setBackgroundResource(R.drawable.optionbg_green);
						setPositivePoints();
						checkAndLoadQuesetion();

					} else {

						option3.setBackgroundResource(R.drawable.optionbg_red);
						checkrightanswer();
						setNegativePoints();
						checkAndLoadQuesetion();
					}
					break;
				case R.id.four_option:
					option1.setClickable(false);
					option2.setClickable(false);
					option4.setClickable(false);

					if ("3".equalsIgnoreCase(haConstant.getAnswer())) {
						option4.setBackgroundResource(R.drawable.optionbg_green);
						setPositivePoints();
						checkAndLoadQuesetion();

					} else {

						option4.setBackgroundResource(R.drawable.optionbg_red);
						checkrightanswer();
						setNegativePoints();
						checkAndLoadQuesetion();
					}
					break;
				case R.id.zoom_image_layout:
					previousLayout();

					break;

				}
			}
		} else {
			// Before a game has started, only the sign-in button is handled.
			switch (v.getId()) {
			case R.id.sign_in_button:
				// A failed setup check only logs a warning; sign-in is still attempted.
				if (!BaseGameUtils.verifySampleSetup(this, R.string.app_id)) {
					Log.w(TAG, "*** Warning: setup problems detected. Sign in may not work!");
				}
				mSignInClicked = true;
				// Clearing the stored match keeps an earlier notification match from being
				// reopened after this sign-in.
				mTurnBasedMatch = null;
				findViewById(R.id.sign_in_button).setVisibility(View.GONE);
				// The connection result arrives in onConnected or onConnectionFailed.
				mGoogleApiClient.connect();
				break;
			}
		}

	}

	private void previousLayout() {

			// The first tap on the overlay while a video plays stops it; the next tap hides the
			// overlay.
			if (zoomVideoView.isPlaying())
            {
				zoomVideoView.stopPlayback();
            } else {
				zoomImageLayout.setVisibility(View.GONE);
            }
	}

	private void checkrightanswer() {

		// Walks the option indexes and marks the button whose index equals the answer; answer "2"
		// with four options turns option3 green. An answer index at or past getOptionSize marks
		// nothing.
		for (int i = 0; i < haConstant.getOptionSize(); i++) {
			if (i == Integer.parseInt(haConstant.getAnswer()) && i == 0) {
				option1.setBackgroundResource(R.drawable.optionbg_green);
				break;
			} else if (i == Integer.parseInt(haConstant.getAnswer()) && i == 1) {
				option2.setBackgroundResource(R.drawable.optionbg_green);
				break;
			} else if (i == Integer.parseInt(haConstant.getAnswer()) && i == 2) {
				option3.setBackgroundResource(R.drawable.optionbg_green);
				break;
			} else if (i == Integer.parseInt(haConstant.getAnswer()) && i == 3) {
				option4.setBackgroundResource(R.drawable.optionbg_green);
				break;
			}
		}
	}

	private void checkRightAnswerForShuffelOption(String answer) {

		// answer is the right option's text, as onClick turns the answer index into it.
		if (answer.equalsIgnoreCase(option1.getText().toString())) {
			// Every button whose text matches is marked, so two options with the same text would
			// both turn green.
			option1.setBackgroundResource(R.drawable.optionbg_green);
		}

		if (answer.equalsIgnoreCase(option2.getText().toString())) {
			option2.setBackgroundResource(R.drawable.optionbg_green);
		}

		if (answer.equalsIgnoreCase(option3.getText().toString())) {
			option3.setBackgroundResource(R.drawable.optionbg_green);
		}

		if (answer.equalsIgnoreCase(option4.getText().toString())) {
			option4.setBackgroundResource(R.drawable.optionbg_green);
		}
	}

	private void setPositivePoints() {

		if (isSoundOn) {

			// The previous sound player is released before a new one is created, so players do not
			// pile up across answers.
			if (mp != null) {
				mp.release();
			}
			mp = MediaPlayer.create(getApplicationContext(), R.raw.right);
			mp.start();
		}

		String total = pointsTV.getText().toString();

		// Points are the category's per-question value, scaled below when timer-based scoring is
		// on.
		int questionPoints = Integer.parseInt(haConstant.getPositivePoints());

		int subtotal;

		if (timerRequired) {

			if (haConstant.isEnableTimerBasedScoring()) {

				int duration = Integer.parseInt(haConstant.getDuration());
				// Elapsed seconds are the duration minus what the ring still shows.
				float lapsedTime = duration - countDownProgress.getProgress();

				// The points are scaled by the share of time left. Example: 10 points, duration 20,
				// progress 15 gives 10 × 15 / 20 = 7.5, stored as 7.
				subtotal = Integer.parseInt(total)
						+ (int) (questionPoints * (duration - lapsedTime) / duration);
			} else {
				subtotal = Integer.parseInt(total) + questionPoints;
			}
		} else {
			subtotal = Integer.parseInt(total) + questionPoints;
		}

		pointsTV.setText(String.valueOf(subtotal));

		// put progress in sharedPreference.

		putProgressPreferenceOnline();

	}

	private void setNegativePoints() {
		if (isSoundOn) {
			if (mp != null) {
				mp.release();
			}
			mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
			mp.start();
		}

		String total = pointsTV.getText().toString();
		// Subtracts the wrong-answer points from the shown total: "5" with a penalty of "2"
		// becomes "3". The total can go below zero; the result screens print such scores as 0.
		int subtotal = Integer.parseInt(total)
				- Integer.parseInt(haConstant.getNegativePoints());
		pointsTV.setText(String.valueOf(subtotal));
	}

	private void checkAndLoadQuesetion() {

		// The buttons are reset at once; the rest waits 300 ms so the green or red marking stays
		// visible.
		option1.clearAnimation();
		option2.clearAnimation();
		option3.clearAnimation();
		option4.clearAnimation();
		option1.setClickable(true);
		option2.setClickable(true);
		option3.setClickable(true);
		option4.setClickable(true);
		
		int interval = 300;
		Handler handler = new Handler();
		Runnable hunter = new Runnable() {

			public void run() {
				// Any running question timer is cancelled first so it cannot fire for a question
				// that is already answered.
				if (timer != null) {
					timer.cancel();
				}
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}

				// Ends the turn after the last question: with a limit of "10", showing question 10
				// leaves questionno at 11, and 11 - 1 matches.
				if (maxQuestionLimit.equalsIgnoreCase(String
						.valueOf(questionno - 1))) {

					currentlyPlaying = false;

					Log.d("test", "allRight");

					Log.d("categoryID", categoryId);

					String listString = "";

					for (String s : playedQuestionbyFirstPlayerList) {

						// Indexes [3, 7, 1] become "3.7.1."; the StringTokenizer in the adapter
						// splits on "." and skips the empty part after the last dot.
						listString += s + ".";

					}

					mTurnData.playedQuestion = listString;

					String latestscore = pointsTV.getText().toString();

					// Only positive final scores go to the stored best score and the leaderboard
					// total.
					if (Integer.parseInt(latestscore) > 0) {
						putOnlineLeaderBoardSharedPreference(latestscore);

					}

					onDoneClicked();

				} else {

					// The buttons are hidden so the slide-in for the next question starts from
					// hidden buttons.
					option1.setVisibility(View.INVISIBLE);
					option2.setVisibility(View.INVISIBLE);
					option3.setVisibility(View.INVISIBLE);
					option4.setVisibility(View.INVISIBLE);

					loadQuestions();
				}
			}

		};
		handler.postAtTime(hunter,  System.currentTimeMillis()+interval);
		handler.postDelayed(hunter, interval);

	}

	public void unlockAchievement(String achievement_id) {
		Games.Achievements.unlock(mGoogleApiClient, achievement_id);

	}

	private void putOnlineLeaderBoardSharedPreference(String newScore) {
		// For the category numbered categoryId, keeps the best single score and a running total,
		// then submits the total. Example: best 12, total 30, new score 15 stores best 15 and
		// total 45 and submits 45.
		for (int i = 1; i <= haConstant.getNumberOfCategories(); i++) {
			if (Integer.parseInt(categoryId) == i) {
				String keyLeaderBoard = "Quiz_Categories_Online_LeaderBoard" + i;
				String key = "Quiz_Categories_Online" + i;
				int oldScoreOnlineLeaderBoard = scorePreferenceOnline.getInt(keyLeaderBoard, 0);
				int oldScoreOnline = scorePreferenceOnline.getInt(key, 0);
				if (Integer.parseInt(newScore) > oldScoreOnline) {
					scorePreferenceOnlineEditor.putInt(key,Integer.parseInt(newScore));
					scorePreferenceOnlineEditor.commit();
				}

				int totalLeaderBoardScore = oldScoreOnlineLeaderBoard + Integer.parseInt(newScore);
				scorePreferenceOnlineEditor.putInt(keyLeaderBoard,totalLeaderBoardScore);
				scorePreferenceOnlineEditor.commit();
				
				Games.Leaderboards.submitScore(mGoogleApiClient, leaderBoardId,scorePreferenceOnline.getInt(keyLeaderBoard, 0), "points");

			}
		}
	}
	

	private void loadScoreOfLeaderBoard() {

		// Counts one more win: loads the player's all-time public score on the total-wins board,
		// adds one, unlocks achievements whose "Wins" entry equals the new count and submits it.
		Games.Leaderboards
				.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
						haConstant.getTotalWinsLeaderBoardId(),
						LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC)
				.setResultCallback(
						new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

							@Override
							public void onResult(
									Leaderboards.LoadPlayerScoreResult scoreResult) {
								long mPoints;
								if (scoreResult != null&& scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK && scoreResult.getScore() != null) {
									// score was loaded successfully.

									mPoints = scoreResult.getScore().getRawScore();
								} else {

									mPoints = 0;

								}
								// A failed or empty load counts as 0, so the first win submits 1;
								// a stored 4 makes 5, and an entry with "Wins" "5" unlocks its
								// achievement.
								int point = (int) mPoints + 1;

								try {
									InputStream is = getAssets().open("LeaderBoard.json");
									int size = is.available();
									byte[] buffer = new byte[size];
									is.read(buffer);
									is.close();

									// Convert the buffer into a string.
									String json = new String(buffer, "UTF-8");

									JSONObject object = new JSONObject(json);

									JSONArray jsonArray = object.getJSONArray("LeaderBoard_Settings");

									Log.d("LeaderBoardArray:-", String.valueOf(jsonArray));

									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObj = jsonArray.getJSONObject(i);

										if (jsonObj.getString("Wins").equals(
												String.valueOf(point))) {

											unlockAchievement(jsonObj
													.getString("Achievement_ID"));
										}

									}

								} catch (IOException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Games.Leaderboards.submitScore(
										mGoogleApiClient,
										haConstant.getTotalWinsLeaderBoardId(), point);

							}
						});

	}

	// //////////////////////////////////////////////////////////////
	public void onLeaveClicked() {
		// Leaves the match during this player's turn, handing it to the next participant; the
		// outcome arrives in processResult(LeaveMatchResult).
		if (isSoundOn) {
			Intent svc = new Intent(this, BackGroundMusicService.class);
			stopService(svc);

		}
		showSpinner();
		String nextParticipantId = getNextParticipantId();

		Games.TurnBasedMultiplayer.leaveMatchDuringTurn(mGoogleApiClient,
				mMatch.getMatchId(), nextParticipantId).setResultCallback(
				new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
					@Override
					public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
						processResult(result);
					}
				});
	}

	public void onCancelClicked() {
		// The cancel result goes to processResult(CancelMatchResult), while the local state is
		// cleared and the screen redrawn at once.
		showSpinner();
		Games.TurnBasedMultiplayer.cancelMatch(mGoogleApiClient,
                mMatch.getMatchId()).setResultCallback(
                new ResultCallback<TurnBasedMultiplayer.CancelMatchResult>() {
					@Override
					public void onResult(TurnBasedMultiplayer.CancelMatchResult result) {
						processResult(result);
					}
				});
		isDoingTurn = false;
		setViewVisibility();
	}

	/**
	 * Ends this device's turn. startMatch sets the counter to 0, so the first player's done makes
	 * it 1 and sends the turn on; the second player receives 1, makes it 2 and finishes the match.
	 */
	public void onDoneClicked() {

		if (isSoundOn) {
			Intent svc = new Intent(this, BackGroundMusicService.class);
			stopService(svc);

		}

		showSpinner();

		String nextParticipantId = getNextParticipantId();
		// Create the next turn
		mTurnData.userName = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();

		mTurnData.turnCounter += 1;
		Log.d("mTurnData.turnCounter",
				String.valueOf(mTurnData.turnCounter));
		if (mTurnData.turnCounter == 2) {

			// The second player's score is stored and the counter set back to 0 before
			// onFinishClicked persists the turn data.
			secondUserScore = pointsTV.getText().toString();

			mTurnData.secondUserScoreddata = secondUserScore;

			mTurnData.turnCounter = 0;

			firstUserNAME = mTurnData.firstUserName;

			onFinishClicked();

			Log.d("FirstUserScore", firstUserScore);
			Log.d("SecondUserScore", secondUserScore);

		} else if (mTurnData.turnCounter == 1) {

			firstUserScore = pointsTV.getText().toString();
			// The first player's score, name and category travel in the turn data for the second
			// player.
			mTurnData.data = firstUserScore;

			mTurnData.firstUserName = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();

			SharedPreferences firstscore = getSharedPreferences("firstUSS", MODE_PRIVATE);

			SharedPreferences.Editor editor = firstscore.edit();
			editor.putString("keytest", firstUserScore);

			editor.commit();

			mTurnData.id = categoryId;

			showSpinner();
			// Makes the next setViewVisibility show the opponent's-turn screen with this player's
			// score.
			firstTurnOver = true;
			Log.d("SetfirstTurnover", "true");
			// persist() serializes the turn data sent with the turn; the result arrives in
			// processResult(UpdateMatchResult).
			Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient,
					mMatch.getMatchId(), mTurnData.persist(), nextParticipantId)
					.setResultCallback(
							new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
								@Override
								public void onResult(
										TurnBasedMultiplayer.UpdateMatchResult result) {
									processResult(result);
								}
							});

			// The turn data is dropped after sending; a later updateMatch rebuilds it from the
			// match.
			mTurnData = null;

		}

	}

	public void onFinishClicked() {
		showSpinner();

		// Finishes the match with both scores; showResult then makes setViewVisibility draw the
		// second player's result from firstUserScore and secondUserScore.
		Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient,
				mMatch.getMatchId(), mTurnData.persist()).setResultCallback(
				new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
					@Override
					public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
						processResult(result);
					}
				});

		isDoingTurn = false;

		showResult = true;
		Log.d("onFinishedClick","onfinishedClick");
		setViewVisibility();

	}

	// //////////////////////////////////////////////////////////////

	private void loadQuestions() {

		// Shows the current number, then advances it for the end-of-turn check.
		atQuestionTv.setText(String.valueOf(questionno));
		questionno++;

		// The second player takes the next index from the first player's list; the first player
		// draws a fresh distinct index and records it.
		if (mTurnData.turnCounter == 1) {
			// second player gets the questions the first player played
            receivedQuestionIndex=tokens.nextToken();
			String categoryType = "Quiz_Category_" + categoryId + ".json";

			Object[] paramsObj = { categoryType, receivedQuestionIndex, context };

			Class[] class_params = { String.class, String.class, Context.class };

			// The reflected method takes the question file name, the index as text and a context.
			haSetQuestion("com.zalvibex.utils.JsonClass", "jsonFunction",
					class_params, paramsObj);

			// A timed category starts the ring timer for each question; an untimed one keeps the
			// ring hidden.
			if (timerRequired) {
				loadCountDownAnimation();
			} else {

				countDownProgress.setVisibility(View.GONE);
			}

		} else {

			randomNumber();
			playedQuestionbyFirstPlayerList.add(dupWord);

			String categoryType = "Quiz_Category_" + categoryId + ".json";

			Object[] paramsObj = { categoryType, dupWord, context };

			Class[] class_params = { String.class, String.class, Context.class };

			haSetQuestion("com.zalvibex.utils.JsonClass", "jsonFunction",
					class_params, paramsObj);

			if (timerRequired) {

				loadCountDownAnimation();
			} else {

				countDownProgress.setVisibility(View.GONE);
			}

		}

	}

	// //////////////////////////////
	private void countDownTimer() {
		// Shows the seconds left in maxTimeTV; when the time runs out the wrong-answer points are
		// taken and the next question is loaded.
		timer = new CountDownTimer(
				Long.parseLong(haConstant.getDuration()) * ONE_SECOND_IN_MS, ONE_SECOND_IN_MS) {

			public void onTick(long millisUntilFinished) {
				maxTimeTV.setText(String.valueOf(millisUntilFinished / ONE_SECOND_IN_MS));
			}

			public void onFinish() {
				setNegativePoints();
				zoomImageLayout.setVisibility(View.GONE);
				checkAndLoadQuesetion();

			}
		}.start();
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	// ////////////////////////////////////////////////////
	private Boolean loadSoundPreference() {

		// Sound is off unless the "turnOnOff" flag was saved as true.
		SharedPreferences turnOnOffPrefreces = getSharedPreferences("sound", MODE_PRIVATE);
        isSoundOn=turnOnOffPrefreces.getBoolean("turnOnOff", false);
		return isSoundOn;
	}

	// //////////
	private void countDownTimer2() {
		// Waits one second after GameActivity, then loads the first question, removes the spinner,
		// shows the game screen and slides the options in.
		timer2 = new CountDownTimer(ONE_SECOND_IN_MS, 500) {

			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {

				loadQuestions();
				dismissSpinner();
				gameScreen.setVisibility(View.VISIBLE);

				startfirstAnimation();
				startSecondAnimation();
				startThirdAnimation();
				startFourAnimation();
			}
		}.start();
	}

	protected void onStart() {
		super.onStart();
		// The client connects on every start; onConnected or onConnectionFailed follows.
		mGoogleApiClient.connect();

	}

	protected void onDestroy() {
		super.onDestroy();
      
        if (mGoogleApiClient.isConnected()) {
        	mGoogleApiClient.disconnect();
        }
        if (mp != null) {
				mp.release();
         }
        // The sound setting is read again, so music is stopped only when sound is on.
        boolean sound = loadSoundPreference();
   
		if (sound) {
			if (isSoundOn) {
				Intent svc = new Intent(this, BackGroundMusicService.class);
				stopService(svc);

			}
		}

		option1.clearAnimation();
		option2.clearAnimation();
		option3.clearAnimation();
		option4.clearAnimation();

		// Pending timers are cancelled so none fires on a destroyed activity.
		if (timer != null) {
			 timer.cancel();

		}
		if (countDownTimer != null) {
			 countDownTimer.cancel();

		}
		if (timer2 != null) {
			 timer2.cancel();

		}

}

	// Called when we have successfully connected to the Google Play services
	// application and are ready
	// to make requests.
	@Override
	public void onConnected(Bundle connectionHint) {

		// When the activity was opened for a match, the connection hint carries it and updateMatch
		// opens it directly, skipping the menu and listener registration below.
		if (connectionHint != null) {
			mTurnBasedMatch = connectionHint
					.getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);

			if (mTurnBasedMatch != null) {
				if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
					Log.d(TAG,
							"Warning: accessing TurnBasedMatch when not connected");
				}

				updateMatch(mTurnBasedMatch);
				return;
			}

		}

		// Otherwise the match menu is drawn and slid in, and the activity registers for invitation
		// and match-update callbacks.
		setViewVisibility();
		startMatchLayoutAnimation();
		Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
		Games.TurnBasedMultiplayer.registerMatchUpdateListener(
				mGoogleApiClient, this);
		
	}

	// Called when we are disconnected from the Google Play services
	// application
	// and will stop receiving callbacks.

	@Override
	public void onConnectionSuspended(int cause) {
		// After a suspension the client reconnects and the screen is redrawn from the connection
		// state.
		mGoogleApiClient.connect();
		setViewVisibility();
	}

	// Called when there has been a connection failure between the application
	// and
	// Google Play services. For more information, see
	// GoogleApiClient.OnConnectionFailedListener.

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d(TAG, "onConnectionFailed(): attempting to resolve");

		// Ignores failures while a resolution is already on screen.
		if (mResolvingConnectionFailure) {
			// Already resolving
			Log.d(TAG, "onConnectionFailed(): ignoring connection failure, already resolving.");

			return;
		}

		// A resolution is tried only after a tap or on the first automatic attempt; both flags are
		// cleared so later failures do not reopen it, and the outcome returns to onActivityResult
		// with RC_SIGN_IN.
		if (mSignInClicked || mAutoStartSignInFlow) {
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this,
					mGoogleApiClient, connectionResult, RC_SIGN_IN,
					getString(R.string.signin_other_error));

		}
		
		setViewVisibility();

	}

	// /////////////////////////////////////
	public void onCheckGamesClicked(View view) {

		if (isSoundOn) {
			mp2.start();
		}

		// The tap sound plays even when the tap is then dropped by the one-second debounce.
		if (SystemClock.elapsedRealtime() - mLastClickTime < ONE_SECOND_IN_MS) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		// Opens the match inbox; the chosen match returns to onActivityResult with
		// RC_LOOK_AT_MATCHES.
		Intent intent = Games.TurnBasedMultiplayer
				.getInboxIntent(mGoogleApiClient);
		startActivityForResult(intent, RC_LOOK_AT_MATCHES);
	}

	// //////////////////////////////////////////////////////
	public void onStartMatchClicked(View view) {

		if (isSoundOn) {
			mp2.start();
		}

		findViewById(R.id.result_layout).setVisibility(View.GONE);
		if (SystemClock.elapsedRealtime() - mLastClickTime < ONE_SECOND_IN_MS) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		// Asks for exactly one opponent (minimum 1, maximum 1) and allows automatch; the choice
		// returns to onActivityResult with RC_SELECT_PLAYERS.
		Intent intent = Games.TurnBasedMultiplayer
				.getSelectOpponentsIntent(mGoogleApiClient, 1, 1, true);
		startActivityForResult(intent, RC_SELECT_PLAYERS);
	}

	// /////////////////////////////////////////////////////////
	public void onQuickMatchClicked(View view) {

		if (SystemClock.elapsedRealtime() - mLastClickTime < ONE_SECOND_IN_MS) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
		// auto-match criteria to invite one random automatch opponent.

		Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

		// build the match configuration

		TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
				.setAutoMatchCriteria(am).build();

		// kick the match off

		showSpinner();

		ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> cb = new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
			@Override
			public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
				processResult(result);
			}
		};

		// The new match goes to processResult(InitiateMatchResult), which starts or updates it.
		Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient, tbmc)
				.setResultCallback(cb);

	}

	// //////////////////////////////////////////////////////////////
	/*
	 * Shows the screen that matches the sign-in state and the state of the
	 * current match: category list, result screens or the match menu.
	 */

	public void setViewVisibility() {

		boolean isSignedIn = (mGoogleApiClient != null && mGoogleApiClient.isConnected());

		// When signed out, the menu, category list and sign-in views are hidden and any open
		// warning is dismissed.
		if (!isSignedIn) {

			findViewById(R.id.login_layout).setVisibility(View.INVISIBLE);

			findViewById(R.id.sign_in_button).setVisibility(View.INVISIBLE);

			findViewById(R.id.matchup_layout).setVisibility(View.GONE);

			findViewById(R.id.category_screen).setVisibility(View.GONE);

			if (mAlertDialog != null) {

				mAlertDialog.dismiss();
			}

			return;
		}

		TextView userName = (TextView) findViewById(R.id.name_field);
		userName.setTypeface(text_face_light);
		userName.setText("Hi " + Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName());

		findViewById(R.id.login_layout).setVisibility(View.GONE);
		findViewById(R.id.result_layout).setVisibility(View.GONE);

		// During this player's turn the screen is either the result of a completed match (firstFF)
		// or the category list.
		if (isDoingTurn) {
			findViewById(R.id.matchup_layout).setVisibility(View.GONE);

			// Same result rules as showFirstplayerResult, with a win also counted on the
			// leaderboard and with new-match and rematch wired.
			if (firstFF) {
				matchUpLayout = false;
				Log.d("data", firstScoreFF + "," + secondScoreFF + ","
						+ categoryId);

				LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
				resultLayout.setClickable(false);

				findViewById(R.id.matchup_layout).setVisibility(View.GONE);

				TextView titleText = (TextView) findViewById(R.id.result_title_text);
				titleText.setTypeface(text_face_thin);

				TextView resultText = (TextView) findViewById(R.id.result_text);

				TextView secondPlayerScore = (TextView) findViewById(R.id.first_player_points);

				secondPlayerScore.setVisibility(View.VISIBLE);

				TextView firstPlayerScore = (TextView) findViewById(R.id.second_player_points);

				firstPlayerScore.setVisibility(View.VISIBLE);

				ImageView winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);

				if (Integer.parseInt(firstScoreFF) > Integer
						.parseInt(secondScoreFF)) {
					if (Integer.parseInt(firstScoreFF) < 0) {
						resultText.setText("MATCH TIE!");
						twitterData = "MATCH TIE!";
						winLoseImage.setImageResource(R.drawable.opponent);

					} else {

						resultText.setText("YOU WON!");
						twitterData = "YOU WON!";
						winLoseImage.setImageResource(R.drawable.cup);

						// load Leaderboard
						if (countputdata == 1) {
							// countputdata is reset to 1 when updateMatch takes the completed
							// match, so redrawing this result counts the win once.
							loadScoreOfLeaderBoard();
						}
						countputdata++;

					}
					if (Integer.parseInt(firstScoreFF) > 0) {
						firstPlayerScore.setText("You scored : "
								+ firstScoreFF + " points");
					} else {

						firstPlayerScore.setText("You scored : 0 points");
					}

					if (Integer.parseInt(secondScoreFF) > 0) {
						secondPlayerScore.setText(userNameFF + " Scored : "
								+ secondScoreFF + " points");
					} else {
						secondPlayerScore.setText(userNameFF
								+ " Scored : 0 points");
					}

				} else if (Integer.parseInt(firstScoreFF) < Integer
						.parseInt(secondScoreFF)) {
					if (Integer.parseInt(secondScoreFF) < 0) {
						resultText.setText("MATCH TIE!");
						twitterData = "MATCH TIE!";
						winLoseImage.setImageResource(R.drawable.opponent);

					} else {
						resultText.setText("YOU LOSE!");
						twitterData = "YOU LOSE!";

						winLoseImage.setImageResource(R.drawable.lose);
					}
					if (Integer.parseInt(firstScoreFF) > 0) {
						firstPlayerScore.setText("You scored : "
								+ firstScoreFF + " points");
					} else {
						firstPlayerScore.setText("You scored : 0 points");
					}

					if (Integer.parseInt(secondScoreFF) > 0) {
						secondPlayerScore.setText(userNameFF + " scored : "
								+ secondScoreFF + " points");
					} else {
						secondPlayerScore
								.setText(userNameFF + " scored : 0 points");
					}

				} else if (Integer.parseInt(firstScoreFF) == Integer
						.parseInt(secondScoreFF)) {
					resultText.setText("MATCH TIE!");
					twitterData = "MATCH TIE!";
					winLoseImage.setImageResource(R.drawable.opponent);
					if (Integer.parseInt(firstScoreFF) > 0) {
						firstPlayerScore.setText("You scored : "
								+ secondScoreFF + " points");
					} else {
						firstPlayerScore.setText("You scored : 0 points");
					}

					if (Integer.parseInt(secondScoreFF) > 0) {
						secondPlayerScore.setText(userNameFF + " scored : "
								+ secondScoreFF + " points");
					} else {
						secondPlayerScore
								.setText(userNameFF + " scored : 0 points");
					}
				}

				try {
					InputStream is = this.getAssets().open(
							"Quiz_Categories.json");

					int size = is.available();

					// Read the entire asset into a local byte buffer.
					byte[] buffer = new byte[size];
					is.read(buffer);
					is.close();

					// Convert the buffer into a string.
					String json = new String(buffer, "UTF-8");
					Log.d("json", json);

					// Create a JSONObject from the JSON string.
					JSONObject object = new JSONObject(json);

					// Retrieve the list called "Categories".
					JSONArray jsonArray = object.getJSONArray("Categories");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);

						if (categoryId.equalsIgnoreCase(jsonObj
								.getString("category_id"))) {

							resultLayout.setBackgroundColor(Color
									.parseColor(jsonObj
											.getString("category_color")));
							titleText.setText(jsonObj
									.getString("category_name"));
							resultLayout.setVisibility(View.VISIBLE);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				LinearLayout backButton = (LinearLayout) findViewById(R.id.result_home_image1);
				backButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onHomePressedListner();
					}
				});

				// Starting a new match clears the flags that would redraw this result.
				Button startMatch = (Button) findViewById(R.id.new_match);

				startMatch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						firstTurnOver = false;
						firstFF = false;
						showResult = false;
						onStartMatchClicked(v);
					}
				});

				Button reMatch = (Button) findViewById(R.id.rematch);

				reMatch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						askForRematch();
					}
				});

				ImageView twitterImage = (ImageView) findViewById(R.id.result_twitter_image);
				twitterImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (isSoundOn) {
							mp2.start();
						}

						shareScoreOnTwitter();
					}
				});

				ImageView facebookImage = (ImageView) findViewById(R.id.fb_image);
				facebookImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareToFacebook();
					}
				});

			} else {
				categoryActivity();
			}
		} else {

			// Not in a turn: the match menu is shown, and then the firstTurnOver, showResult and
			// matchCompleted cases can each replace it, in that order.
			findViewById(R.id.result_layout).setVisibility(View.GONE);
			findViewById(R.id.matchup_layout).setVisibility(View.VISIBLE);

			matchUpLayout = true;
			findViewById(R.id.category_screen).setVisibility(View.GONE);

			findViewById(R.id.topRelativeLayout).setVisibility(View.GONE);

			TextView titleTextMultiplayer = (TextView) findViewById(R.id.multiplayer_text);
			titleTextMultiplayer.setTypeface(text_face_thin);

			Log.d("FirstTurnover",String.valueOf(firstTurnOver));

			// Waiting screen after the first turn: this player's score only, new match offered,
			// rematch greyed and unclickable.
			if (firstTurnOver) {

				matchUpLayout = false;
				currentlyPlaying = false;

				gameScreen.setVisibility(View.GONE);
				LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
				resultLayout.setVisibility(View.VISIBLE);
                resultLayout.setClickable(false);
                
                findViewById(R.id.matchup_layout).setVisibility(View.GONE);
                
				resultLayout.setBackgroundColor(Color.parseColor(colorCode));

				TextView resultText = (TextView) findViewById(R.id.result_text);
				resultText.setText("NOW ITS OPPONENT\'S TURN!");

				TextView titleText = (TextView) findViewById(R.id.result_title_text);
				titleText.setTypeface(text_face_thin);

				titleText.setText(strtitle);
				exit = false;

				winLoseImage.setImageResource(R.drawable.opponent);

				TextView secondPlayerScore = (TextView) findViewById(R.id.second_player_points);
				secondPlayerScore.setVisibility(View.INVISIBLE);

				TextView firstPlayerScore = (TextView) findViewById(R.id.first_player_points);

				TextView firstPlayerName = (TextView) findViewById(R.id.first_user_name);

				firstPlayerName.setVisibility(View.GONE);
				// The flag is cleared at once, so the next redraw shows the menu instead.
				firstTurnOver = false;

				if (Integer.parseInt(firstUserScore) > 0) {
					firstPlayerScore.setText("You scored : " + firstUserScore
							+ " points");
				} else {
					firstPlayerScore.setText("You scored : 0 points");
				}

				Button startMatch = (Button) findViewById(R.id.new_match);
				startMatch.setVisibility(View.VISIBLE);
				startMatch.setBackgroundColor(Color.BLACK);
				startMatch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						firstTurnOver = false;
						firstFF = false;
						showResult = false;
						onStartMatchClicked(v);
					}
				});

				Button reMatch = (Button) findViewById(R.id.rematch);
				reMatch.setVisibility(View.VISIBLE);
				reMatch.setBackgroundColor(getResources().getColor(
						R.color.fade_black));
				reMatch.setClickable(false);

				LinearLayout homeImage = (LinearLayout) findViewById(R.id.result_home_image1);
				homeImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onHomePressedListner();
					}
				});
			}

			// Result after this device finished the match as second player: secondUserScore is
			// "you" and firstUserScore with firstUserNAME the opponent.
			if (showResult) {
				matchUpLayout = false;
				currentlyPlaying = false;
				gameScreen.setVisibility(View.GONE);
				LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
				resultLayout.setVisibility(View.VISIBLE);

				findViewById(R.id.matchup_layout).setVisibility(View.GONE);

				resultLayout.setBackgroundColor(Color.parseColor(colorCode));

				TextView resultText = (TextView) findViewById(R.id.result_text);

				TextView titleText = (TextView) findViewById(R.id.result_title_text);
				titleText.setTypeface(text_face_thin);

				TextView secondPlayerScore = (TextView) findViewById(R.id.second_player_points);

				secondPlayerScore.setVisibility(View.VISIBLE);

				TextView firstPlayerScore = (TextView) findViewById(R.id.first_player_points);

				firstPlayerScore.setVisibility(View.VISIBLE);

				ImageView twitterImage = (ImageView) findViewById(R.id.result_twitter_image);
				twitterImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (isSoundOn) {
							mp2.start();
						}

						shareScoreOnTwitter();
					}
				});

				findViewById(R.id.fb_image).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isSoundOn) {
							mp2.start();
						}

						shareToFacebook();
					}
				});

				Button startMatch = (Button) findViewById(R.id.new_match);
				startMatch.setBackgroundColor(Color.BLACK);
				startMatch.setVisibility(View.VISIBLE);
				startMatch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						firstTurnOver = false;
						showResult = false;
						onStartMatchClicked(v);
					}
				});
				Button reMatch = (Button) findViewById(R.id.rematch);
				reMatch.setVisibility(View.VISIBLE);
				reMatch.setBackgroundColor(Color.BLACK);
				
				reMatch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (isSoundOn) {
							mp2.start();
						}
						
						askForRematch();
					}
				});
				LinearLayout imageView = (LinearLayout) findViewById(R.id.result_home_image1);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onHomePressedListner();
					}
				});

				// Same tie rule as the other result screens: the higher score wins only when it is
				// not negative.
				if (Integer.parseInt(firstUserScore) > Integer
						.parseInt(secondUserScore)) {
					titleText.setText(strtitle);
					if (Integer.parseInt(firstUserScore) < 0) {
						resultText.setText("MATCH TIE!");
						winLoseImage.setImageResource(R.drawable.opponent);

					} else {
						resultText.setText("YOU LOSE!");
						winLoseImage.setImageResource(R.drawable.lose);
					}
					if (Integer.parseInt(secondUserScore) > 0) {
						secondPlayerScore.setText("You scored : "
								+ secondUserScore + " points");
					} else {
						secondPlayerScore.setText("You scored : 0 points");
					}

					if (Integer.parseInt(firstUserScore) > 0) {
						firstPlayerScore.setText(firstUserNAME + " Scored : "
								+ firstUserScore + " points");
					} else {
						firstPlayerScore.setText(firstUserNAME
								+ " Scored : 0 points");
					}

				} else if (Integer.parseInt(firstUserScore) < Integer
						.parseInt(secondUserScore)) {
					titleText.setText(strtitle);
					if (Integer.parseInt(secondUserScore) < 0) {
						resultText.setText("MATCH TIE!");
						winLoseImage.setImageResource(R.drawable.opponent);

					} else {
						// load Leaderboard
						if(countputdata==1){
							loadScoreOfLeaderBoard();	
						}
						countputdata++;
						resultText.setText("YOU WON!");
						winLoseImage.setImageResource(R.drawable.cup);

					}
					if (Integer.parseInt(secondUserScore) > 0) {
						secondPlayerScore.setText("You scored : "
								+ secondUserScore + " points");
					} else {
						secondPlayerScore.setText("You scored : 0 points");
					}

					if (Integer.parseInt(firstUserScore) > 0) {
						firstPlayerScore.setText(firstUserNAME + " scored : "
								+ firstUserScore + " points");
					} else {
						firstPlayerScore.setText(firstUserNAME
								+ " scored : 0 points");
					}

				} else if (Integer.parseInt(firstUserScore) == Integer
						.parseInt(secondUserScore)) {
					titleText.setText(strtitle);
					resultText.setText("MATCH TIE!");
					winLoseImage.setImageResource(R.drawable.opponent);
					if (Integer.parseInt(secondUserScore) > 0) {
						secondPlayerScore.setText("You scored : "
								+ secondUserScore + " points");
					} else {
						secondPlayerScore.setText("You scored : 0 points");
					}

					if (Integer.parseInt(firstUserScore) > 0) {
						firstPlayerScore.setText(firstUserNAME + " scored : "
								+ firstUserScore + " points");
					} else {
						firstPlayerScore.setText(firstUserNAME
								+ " scored : 0 points");
					}
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onHomePressedListner();
						}
					});
				}
				twitterData = resultText.getText().toString();
			}

			// For a completed match, a userNameFF equal to the current player means this player
			// took the last turn, so the second-player view is shown.
			if (matchCompleted) {
				matchUpLayout = false;
				if (userNameFF.equalsIgnoreCase(Games.Players
						.getCurrentPlayer(mGoogleApiClient).getDisplayName())) {
					showSecondPlayerResult();
				} else {
					showFirstplayerResult();
				}
			}

		}
	}

	/*
	 * COMMUNICATING THROUGH THE TURN BASED MATCH
	 */
	// Rematch of the Match so that players can play again!

	public void rematch() {

		if (isSoundOn) {
			mp2.start();
		}

		// Asks for a rematch of the current match; the new match returns to
		// processResult(InitiateMatchResult), which calls startMatch or updateMatch.
		Games.TurnBasedMultiplayer
				.rematch(mGoogleApiClient, mMatch.getMatchId())
				.setResultCallback(
						new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
							@Override
							public void onResult(
									TurnBasedMultiplayer.InitiateMatchResult result) {
								processResult(result);
							}
						});
		// The old match and turn state are cleared right after the request.
		mMatch = null;
		isDoingTurn = false;
		mTurnData.turnCounter = 0;
		
	}

	public void askForRematch() {
		// "Sure" hides the result, shows the spinner, clears the result flags and calls rematch;
		// "No" goes back to the menu.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage("Do you want a rematch?");
		alertDialogBuilder.setCancelable(false)
				.setPositiveButton("Sure, rematch!",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								findViewById(R.id.result_layout).setVisibility(View.GONE);
								findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
								mTurnData.turnCounter = 0;
								showResult = false;
								firstFF = false;
								rematch();

							}
						})
				.setNegativeButton("No.",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (isSoundOn) {
									mp2.start();
								}
								isDoingTurn = false;
								setViewVisibility();

							}
						});
		alertDialogBuilder.show();
	}

	// This function is where you update your UI to reflect the current state of
	// the game.
	public void setGameplayUI() {

		// Marks a turn in progress, so setViewVisibility shows the category list or the firstFF
		// result.
		isDoingTurn = true;
		Log.d("Game Play UI", "first" + String.valueOf(isDoingTurn));

		// For a new match this is the "first" text written by startMatch; onDoneClicked replaces
		// firstUserScore with a number before the waiting screen parses it.
		firstUserScore = String.valueOf(mTurnData.data);

		setViewVisibility();
	}

	// /////////////////////////////////
	private void shareScoreOnTwitter() {
		// The screenshot is sent as PNG bytes, with the result text, to TwitterActivity; PNG is
		// lossless, so the quality value has no effect.
		Bitmap screenshotimage = screenShot();
		ByteArrayOutputStream streamOfImage = new ByteArrayOutputStream();
		screenshotimage.compress(Bitmap.CompressFormat.PNG, 100,streamOfImage);
		byte[] imageBytes = streamOfImage.toByteArray();

		Intent twitterIntent = new Intent(getApplicationContext(),TwitterActivity.class);
		twitterIntent.putExtra("score", twitterData);
		twitterIntent.putExtra("image", imageBytes);
		startActivity(twitterIntent);
	}

	public Bitmap screenShot() {
		// Draws the window's root view into a bitmap of the same size.
		View v1 = getWindow().getDecorView().getRootView();
		Bitmap bitmapFile = Bitmap.createBitmap(v1.getWidth(),v1.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c1 = new Canvas(bitmapFile);
		v1.draw(c1);
		Log.d("Bitmap", String.valueOf(bitmapFile));
		return bitmapFile;
	}

	public void showSpinner() {
		findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
	}

	public void dismissSpinner() {
		findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}

	/**
	 * The dialog is kept in mAlertDialog so setViewVisibility can dismiss it on sign-out.
	 */
	public void showWarning(String title, String message) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting Dialog Title and Message
		alertDialogBuilder.setTitle(title).setMessage(message);

		alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						if (isSoundOn) {
                            mp2.start();
                        }
					}
				});

		mAlertDialog = alertDialogBuilder.create();
		mAlertDialog.show();

	}

	// ////////////////////////////////
	// Called when we get an activity result, like from the sign in,
	// Select Players and Inbox screens

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// After a sign-in attempt both flags are cleared; success reconnects, and failure shows a
		// dialog that leaves the screen.
		if (request == RC_SIGN_IN) {
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			if (response == RESULT_OK) {
				mGoogleApiClient.connect();
			} else {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				// set dialog message
				alertDialogBuilder.setMessage("Sorry, there seems to be a problem. Please try again later.");
				alertDialogBuilder.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// if this button is clicked, close
										// current activity
										onHomePressedListner();
									}
								});

				// create alert dialog
				mAlertDialog = alertDialogBuilder.create();

				// Show it
				mAlertDialog.show();
			}
		} else if (request == RC_LOOK_AT_MATCHES) {
			// Returning from the 'Select Match' dialog

			if (response != Activity.RESULT_OK) {
				// user canceled
				return;
			}

			// A match picked in the inbox goes to updateMatch, which decides what to show from its
			// status.
			TurnBasedMatch match = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);

			if (match != null) {
				updateMatch(match);
			} else {
				Toast.makeText(getApplicationContext(), "finish", Toast.LENGTH_LONG).show();
			}
			
		} else if (request == RC_SELECT_PLAYERS) {
			// Returning from 'Select players to Invite' dialog

			if (response != Activity.RESULT_OK) {
				// user canceled
				return;
			}

			// get the input sample data from the invitation screen
			final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

			// Automatch criteria are built only when the selector asked for automatch players;
			// otherwise only the invited players join.
			int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
			int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

			// AutoMatch criteria, only when automatch players were requested.
			Bundle am = null;
			if (minAutoMatchPlayers > 0) {
				am = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,maxAutoMatchPlayers, 0);
			} else {
				am = null;
			}

			// kick the match off

			TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
					.addInvitedPlayers(invitees).setAutoMatchCriteria(am)
					.build();

			// Start the match
			Games.TurnBasedMultiplayer
					.createMatch(mGoogleApiClient, tbmc)
					.setResultCallback(
							new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
								@Override
								public void onResult(
										TurnBasedMultiplayer.InitiateMatchResult result) {
									processResult(result);
								}
							});
			showSpinner();
		}

	}

	// //////////////////////////////////////////////////////////////
	public void shareToFacebook() {

		// Shares a screenshot: it is saved to the media store for a content URI and sent with
		// ACTION_SEND.
		Bitmap screenShotImage = screenShot();

		String urlToShare = "http://stackoverflow.com/questions/7545254";
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		String path = MediaStore.Images.Media.insertImage(getContentResolver(),screenShotImage, "", null);
		Uri screenshotUri = Uri.parse(path);
		boolean facebookAppFound = false;
		intent.putExtra(Intent.EXTRA_TEXT, "Hey view/download this image");
		intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		intent.setType("image/*");
		// If an app with the given package prefix can take the image, the intent is pinned to it;
		// otherwise a web share page is opened with ACTION_VIEW.
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
				intent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}

		}
		if (!facebookAppFound) {
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="+ urlToShare;
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
			intent.putExtra(Intent.EXTRA_TEXT, "Hey view/download this image");
			intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		}
		startActivity(intent);
	}

	// //////////////////////////////////////////////////////////////////
	// Start the match
	
	public void startMatch(TurnBasedMatch match) {
		// Seeds fresh turn data with placeholders and counter 0, then takes a turn to this
		// player's own participant id, so the match gets data while staying this player's turn;
		// processResult then sees MY_TURN and opens the game through updateMatch.
		mTurnData = new PeerTurn();

		pointsTV.setText("0");
		// Some basic turn data

		mTurnData.data = "first";

		mTurnData.id = "0";
		mTurnData.playedQuestion = "x";
		mTurnData.secondUserScoreddata = "0";

		mTurnData.turnCounter = 0;

		mMatch = match;

		String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
		String myParticipantId = mMatch.getParticipantId(playerId);

		showSpinner();

		Games.TurnBasedMultiplayer
				.takeTurn(mGoogleApiClient, match.getMatchId(),
						mTurnData.persist(), myParticipantId)
				.setResultCallback(
						new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
							@Override
							public void onResult(
									TurnBasedMultiplayer.UpdateMatchResult result) {
								processResult(result);
							}
						});
	}

	public String getNextParticipantId() {
		// Returns the participant after this one: with [p1, p2], p1 gets p2. p2 gets p1 when no
		// automatch slots are left, or null while a slot is open, which lets the service find an
		// opponent.
		String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
		String myParticipantId = mMatch.getParticipantId(playerId);

		ArrayList<String> participantIds = mMatch.getParticipantIds();

		int desiredIndex = -1;

		for (int i = 0; i < participantIds.size(); i++) {
			if (participantIds.get(i).equals(myParticipantId)) {
				desiredIndex = i + 1;
			}
		}

		if (desiredIndex < participantIds.size()) {
			return participantIds.get(desiredIndex);
		}

		if (mMatch.getAvailableAutoMatchSlots() <= 0) {

			// You've run out of automatch slots, so we start over.

			return participantIds.get(0);

		} else {
			// You have not yet fully automatched, so null will find a
			// new person to play against.
			return null;
		}
	}

	// Called when a match is picked from the inbox or another player has
	// taken their turn; updates the UI to reflect the current state of the
	// match.

	public void updateMatch(TurnBasedMatch match) {
		// Decides the screen from the match status first and then from the turn status.
		mMatch = match;
		int status = match.getStatus();
		int turnStatus = match.getTurnStatus();

		Log.d("Status11", String.valueOf(status));
		Log.d("Status22", String.valueOf(turnStatus));

		switch (status) {
		case TurnBasedMatch.MATCH_STATUS_CANCELED:

			// A cancelled match shows the first player's view with the opponent at 0 points.
			matchCanceled = true;

			mTurnData = PeerTurn.unpersist(mMatch.getData());

			secondScoreFF = "0";

			if (Integer.parseInt(mTurnData.data) < 0) {
				firstScoreFF = mTurnData.data;
			} else {
				firstScoreFF = mTurnData.data;
			}
			categoryId = mTurnData.id;
			userNameFF = mTurnData.userName;
			firstUserNAME = mTurnData.firstUserName;

			showFirstplayerResult();

			return;
		case TurnBasedMatch.MATCH_STATUS_EXPIRED:
			showWarning("Expired!", "This game is expired.  So sad!");
			return;
		case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
			showWarning("Waiting for auto-match...",
					"We\'re still waiting for an automatch partner.");
			return;
		case TurnBasedMatch.MATCH_STATUS_COMPLETE:
			if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {

				// A completed match this player has also finished is read for its scores; the
				// turn-status switch below matches none of its cases, so setViewVisibility shows
				// it through matchCompleted.
				matchCompleted = true;
				mTurnData = PeerTurn.unpersist(mMatch.getData());

				secondScoreFF = mTurnData.secondUserScoreddata;
				firstScoreFF = mTurnData.data;
				categoryId = mTurnData.id;
				userNameFF = mTurnData.userName;
				firstUserNAME = mTurnData.firstUserName;

				break;
			}
			if (status == TurnBasedMatch.MATCH_STATUS_COMPLETE) {
				// A completed match this player has not finished yet is acknowledged with
				// finishMatch without new data and marked for the firstFF result.
				showSpinner();

				mTurnData = PeerTurn.unpersist(mMatch.getData());
				Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient,
						mMatch.getMatchId());

				userNameFF = mTurnData.userName;

				secondScoreFF = mTurnData.secondUserScoreddata;
				firstScoreFF = mTurnData.data;
				categoryId = mTurnData.id;

				currentlyPlaying = false;
				firstFF = true;
				// Resetting countputdata lets the win be counted once on the next result screen.
				countputdata = 1;

			}

			break;
		}

		switch (turnStatus) {
		// On this player's turn the turn data is rebuilt from the match and the game or result is
		// shown.
		case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
			mTurnData = PeerTurn.unpersist(mMatch.getData());
			setGameplayUI();
			return;
		case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
			// SHOW THE WAITING MESSAGE

			showWarning("Good inititative!",
					"Still waiting for invitations.\n\nBe patient!");
			break;
		case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:

			showWarning("Alas...", "It\'s not your turn.");
			break;
		}

		// Other turn states drop the turn data and redraw from the flags.
		mTurnData = null;

		setViewVisibility();
	}

	// The match was canceled.
	private void processResult(TurnBasedMultiplayer.CancelMatchResult result) {
		// Dismiss spinner screen

		dismissSpinner();

		// On success the turn is cleared and a notice shown; an error has already been shown by
		// checkStatusCode.
		if (!checkStatusCode(null, result.getStatus().getStatusCode())) {
			return;
		}

		isDoingTurn = false;

		showWarning("Match",
				"This match is canceled.  All other players will have their game ended.");
	}

	// You requested a match, now we have a match. Time to play!
	private void processResult(TurnBasedMultiplayer.InitiateMatchResult result) {
		// A match with no data is new, so startMatch seeds it.
		TurnBasedMatch match = result.getMatch();

		dismissSpinner();

		if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
			return;
		}

		if (match.getData() != null) {
			// This is a game that has already started, so I'll just start

			Log.d("UpdateMatch", "in update match");
			updateMatch(match);
			return;
		}

		startMatch(match);
	}

	// The player has left the match.
	private void processResult(TurnBasedMultiplayer.LeaveMatchResult result) {
		// Only a notice is shown after leaving; the screen is not redrawn here.
		TurnBasedMatch match = result.getMatch();

		dismissSpinner();

		if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
			return;
		}

		showWarning("Left", "You\'ve left this match.");
	}

	// A turn was taken or the match was finished.
	public void processResult(TurnBasedMultiplayer.UpdateMatchResult result) {
		TurnBasedMatch match = result.getMatch();

		dismissSpinner();

		if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
			return;
		}

		if (match.canRematch()) {
			Log.d("CanRematch", "TRUE");

		}

		// After startMatch's turn to itself this is true and the game opens through updateMatch;
		// after a hand-off to the opponent it is false and setViewVisibility shows the waiting
		// screen.
		isDoingTurn = (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN);
		Log.d("isDoingTurn", String.valueOf(isDoingTurn));
		if (isDoingTurn) {

			updateMatch(match);
			return;
		}

		setViewVisibility();

	}

	// Toast shown whenever a new invite is received.
	@Override
	public void onInvitationReceived(Invitation invitation) {
		Toast.makeText(
				this,
				"An invitation has arrived from "
						+ invitation.getInviter().getDisplayName(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		Toast.makeText(this, "An invitation was removed.", Toast.LENGTH_SHORT)
				.show();
	}

	// Toast shown whenever a turn-based match is updated
	@Override
	public void onTurnBasedMatchReceived(TurnBasedMatch match) {
		Toast.makeText(this, "A match was updated.", Toast.LENGTH_SHORT).show();
		
		// An update with cancelled status also counts a win on the leaderboard through
		// loadScoreOfLeaderBoard.
		if(match.getStatus()==TurnBasedMatch.MATCH_STATUS_CANCELED){
			
			loadScoreOfLeaderBoard();
			
			}
	}

	@Override
	public void onTurnBasedMatchRemoved(String matchId) {

		Toast.makeText(this, "A match was removed.", Toast.LENGTH_SHORT).show();
	}

	public void showErrorMessage(TurnBasedMatch match, int statusCode,int stringId) {

		// The match and status code are not used; only the message text is shown.
		showWarning("Warning", getResources().getString(stringId));
	}

	// Returns false if something went wrong.
	private boolean checkStatusCode(TurnBasedMatch match, int statusCode) {
		// Success and deferred network actions count as success; every other code shows its
		// message and returns false.
		switch (statusCode) {
		case GamesStatusCodes.STATUS_OK:
		case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
			// deferred actions are stored by Google Play Services and
			// dealt with later.
			return true;
		case GamesStatusCodes.STATUS_INTERNAL_ERROR:
			showErrorMessage(match, statusCode, R.string.internal_error);
			break;
		case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
			showErrorMessage(match, statusCode,
					R.string.client_reconnect_required);
			break;
		case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED:
			showErrorMessage(match, statusCode,
					R.string.network_error_operation_failed);
			break;
		case GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_NOT_TRUSTED_TESTER:
			showErrorMessage(match, statusCode,
					R.string.status_multiplayer_error_not_trusted_tester);
			break;
		case GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH:
			showErrorMessage(match, statusCode,
					R.string.match_error_inactive_match);
			break;
		case GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED:
			showErrorMessage(match, statusCode,
					R.string.match_error_already_rematched);
			break;
		case GamesStatusCodes.STATUS_MATCH_ERROR_LOCALLY_MODIFIED:
			showErrorMessage(match, statusCode,
					R.string.match_error_locally_modified);
			break;
		default:
			showErrorMessage(match, statusCode, R.string.unexpected_status);
			break;
		}
		return false;
	}
	
	// Leaves the screen, showing an interstitial ad when ads are enabled
	// and not purchased.
	private void onHomePressedListner() {
		Log.d("haConstant",String.valueOf(haConstant.getShowAds()));
		
		Log.d("purchased",String.valueOf(purchased));
		
		if (isSoundOn) {
            mp2.start();
        }
        // leave the running match before closing
        if (currentlyPlaying) {
        	 onLeaveClicked();
        }		
		// With ads on (1), a buyer just leaves and others see the interstitial activity first;
		// with ads off (0) the screen closes; any other value leaves the screen open.
		if ((haConstant.getShowAds() == 1)){
			
			if(purchased) {
				finish();
			} 
			else {
				Intent addIntent = new Intent(HAMultiplayerGame.this, HAInterstitialAdActivity.class);
		        startActivity(addIntent);
                overridePendingTransition(0,0);
                finish();
			}
		}
		else if((haConstant.getShowAds())==0){
			 finish();
		}							
	}

	///////////////Category list adapter////////
	public class CustomListAdapterMultiplayer extends BaseAdapter {
		/**
		 * Binds categoryList to the category rows and, on the second player's device, starts the
		 * first player's category without a tap.
		 */
		private Activity activity;

		private LayoutInflater inflater;
		private List<HACategory> categoryItems;

		public CustomListAdapterMultiplayer(Activity activity,
				List<HACategory> categoryItems) {
			this.activity = activity;
			this.categoryItems = categoryItems;
		}

		@Override
		public int getCount() {
			return categoryItems.size();
		}

		@Override
		public Object getItem(int location) {
			// Returns the position, not the category; callers use categoryItems directly.
			return location;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The inflater is fetched on first use and reused.
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Recycled row views are reused and only their contents are reset below.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.list_row, null);

			// Stored scores are keyed by the row's category id, as they are stored.
			String rowCategoryId = categoryItems.get(position).getCategoryId();

			String key = "Quiz_Categories_Online" + rowCategoryId;

			String keyProgressPercentOnline = "Quiz_Categories_Progress_Online"+ rowCategoryId;

			TextView title = (TextView) convertView.findViewById(R.id.category_title);
			title.setTypeface(text_face_medium);
			TextView subTitle = (TextView) convertView.findViewById(R.id.category_subtitle);
			subTitle.setTypeface(text_face_light);
			ImageView iv = (ImageView) convertView.findViewById(R.id.category_image);
			TextView score = (TextView) convertView.findViewById(R.id.score_text);
			score.setTypeface(text_face_light);
			score.setText(String.valueOf(scorePreferenceOnline.getInt(key, 0)));
			TextView completePercentText = (TextView) convertView
					.findViewById(R.id.complete_percent_text);
			completePercentText.setTypeface(text_face_light);
			ProgressBar progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);

			SharedPreferences scorePreferenceMultiplayers = getSharedPreferences(
					"scorePreference_multiplayer", MODE_PRIVATE);

			RelativeLayout cellLayout = (RelativeLayout) convertView
					.findViewById(R.id.cell_layout);

			// getting category data for the row
			final HACategory category = categoryItems.get(position);

			cellLayout.setBackgroundColor(Color.parseColor(category.getCategoryColor()));
			
			// title
			title.setText(category.getCategoryName());

			subTitle.setText(category.getCategoryDescription());
			String pic = category.getCategoryImagePath();

			Log.d("pic", pic);
			// The row image is the drawable named after the category image path without its
			// extension.
			if (pic != null && !pic.isEmpty() && !pic.equals("null")) {
				File f = new File(pic);

				String name = f.getName();

				int lastPeriodPos = name.lastIndexOf('.');
				if (lastPeriodPos > 0) {

					// strip the extension
					File renamed = new File(f.getParent(), name.substring(0,
							lastPeriodPos));

					Context contextImage = iv.getContext();

					// set the new name
					String renamedImg = String.valueOf(renamed);
					int id = activity.getResources().getIdentifier(renamedImg,"drawable", contextImage.getPackageName());

					iv.setImageResource(id);
				}

			}

			int percentScore = scorePreferenceOnline.getInt(keyProgressPercentOnline, 0);

			// Progress grows by 25 per correct answer and can pass 100, so it is capped: 125 shows
			// 100% with a full bar.
			if (percentScore <= 100) {

				completePercentText.setText(String.valueOf(percentScore) + "%");
				progressBar.setProgress(scorePreferenceOnline.getInt(keyProgressPercentOnline, 0));

			} else {

				completePercentText.setText("100%");
				progressBar.setProgress(100);
			}
			
			// second player: start the category the first player picked
			if (mTurnData.turnCounter == 1 && String.valueOf(mTurnData.id).equals(category.getCategoryId())
					&& findViewById(R.id.category_screen).getVisibility() == View.VISIBLE) {
				
				// The second player does not choose a category. When the row for the first
				// player's category is first bound, its settings are copied and the game starts
				// after 500 ms; hiding the list keeps later bindings from starting it again.
				playedQuestionByFirstuser = mTurnData.playedQuestion;
				tokens = new StringTokenizer(playedQuestionByFirstuser, ".");
				
				findViewById(R.id.category_screen).setVisibility(View.INVISIBLE);
				colorCode = category.getCategoryColor();
				strtitle = category.getCategoryName();
				maxQuestionLimit = category.getCategoryQuestionLimit();
				timerReq = category.getTimerRequired();
				categoryId = mTurnData.id;
				leaderBoardId = category.getLeaderBoardId();
				
				Handler handler = new Handler();

				Runnable hunter1 = new Runnable() {

					public void run() {
						setVisibleGameScreen();
					}
				};
				handler.postAtTime(hunter1, System.currentTimeMillis()+ 500);
				handler.postDelayed(hunter1, 500);
			}

			// A tap copies the category's colour, title, question limit, timer flag, id and
			// leaderboard into the activity and starts the game.
			cellLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isSoundOn) {
                        mp2.start();
                    }
					colorCode = category.getCategoryColor();
					strtitle = category.getCategoryName();
					maxQuestionLimit = category.getCategoryQuestionLimit();
					timerReq = category.getTimerRequired();
					categoryId = category.getCategoryId();
					leaderBoardId = category.getLeaderBoardId();
					setVisibleGameScreen();
				}
			});

			return convertView;
		}

		/**
		 * Starts the game screen for the category copied into the activity's fields.
		 */
		protected void setVisibleGameScreen() {
			GameActivity();
		}

	}

}
