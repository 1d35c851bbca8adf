/*
 * Drives a finished match's result screen through its Twitter and Facebook share controls, and a
 * turn through its sounds, checking the intents the app starts and the media players it makes.
 * MediaProvider is registered under the media store's authority, so pictures the app saves land in
 * temp files the tests can read back. install registers an app that answers image shares, so the
 * share code finds it installed. The sound test gives ShadowMediaPlayer media info for each raw
 * sound before any player exists, and records every player through a create listener that sound()
 * then searches.
 */
package com.zalvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.zalvibex.service.BackGroundMusicService;
import com.zalvibex.trivia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareAndSoundTest extends GameTestBase {

	/** The device's media store: each inserted picture goes to a file of its own. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Backing files in insert order; a row's id is its index plus one, so the first insert is
		 * id 1 and lives in pictures.get(0).
		 */
		final List<File> pictures = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			try {
				pictures.add(File.createTempFile("picture", ".jpg"));
			} catch (IOException e) {
				// A temp file that can't be made fails the insert outright instead of returning a
				// row with no file behind it.
				throw new IllegalStateException(e);
			}
			// The id is the list size after adding, so the second insert returns .../media/2, the
			// URI the share assertions expect.
			return ContentUris.withAppendedId(uri, pictures.size());
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Undoes insert's plus one: id 2 opens pictures.get(1), and an id never inserted
			// throws IndexOutOfBoundsException; the mode string such as "w" becomes the
			// descriptor's access flags.
			return ParcelFileDescriptor.open(pictures.get((int) ContentUris.parseId(uri) - 1),
					ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// Reports one row changed for any update, without storing the values.
			return 1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Queries find nothing: callers get null, not an empty cursor.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Installs an app that takes shared pictures. */
	static void install(String packageName) {
		// An activity of the given package, so a lookup for an image share finds that package.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Share";
		// The entry stays registered for the rest of the test, so later shares in the same test
		// see the app as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);
	}

	@Test
	public void twitterGetsTheResultTextAndTheScreensPicture() {
		// A new provider for each test; its pictures list is what the assertions read.
		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		HAMultiplayerGame second = playedMatch(true, false)[1];
		second.findViewById(R.id.result_twitter_image).performClick();
		// The Twitter control starts TwitterActivity with the result text as the "score" extra.
		Intent share = shadowOf(second).getNextStartedActivity();
		assertEquals(TwitterActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("YOU LOSE!", share.getStringExtra("score"));

		// With no Twitter app installed, TwitterActivity opens the web intent with the text
		// URL-encoded (the space becomes %20), and finishes itself.
		TwitterActivity web = Robolectric.buildActivity(TwitterActivity.class, share).setup().get();
		assertEquals("https://twitter.com/intent/tweet?text=YOU%20LOSE!",
				shadowOf(web).getNextStartedActivity().getDataString());
		assertTrue(web.isFinishing());

		install("com.twitter.android");
		// After install, a fresh TwitterActivity built from the same intent targets the app by
		// package and attaches the screen picture.
		TwitterActivity app = Robolectric.buildActivity(TwitterActivity.class, share).setup().get();
		Intent tweet = shadowOf(app).getNextStartedActivity();
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("YOU LOSE!", tweet.getStringExtra(Intent.EXTRA_TEXT));
		// The shared picture is the second insert into this test's provider, and index 1 must then
		// hold written bytes.
		assertEquals("content://media/external/images/media/2", tweet.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(media.pictures.get(1).length() > 0);
	}

	@Test
	public void facebookGetsTheScreensPictureOrItsWebPageOpens() {
		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		HAMultiplayerGame second = playedMatch(true, false)[1];
		second.findViewById(R.id.fb_image).performClick();
		// Before the Facebook app is installed, the tap opens the web sharer instead.
		assertTrue(shadowOf(second).getNextStartedActivity().getDataString()
				.startsWith("https://www.facebook.com/sharer/sharer.php?u="));

		install("com.facebook.katana");
		// Installing the app mid-test changes what the same control does on its next tap.
		second.findViewById(R.id.fb_image).performClick();
		Intent share = shadowOf(second).getNextStartedActivity();
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals("content://media/external/images/media/2", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(media.pictures.get(1).length() > 0);
	}

	/**
	 * Every MediaPlayer created during the sound test, in creation order, filled by the create
	 * listener.
	 */
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/** The player created last for that sound. */
	MediaPlayer sound(int resId) {
		MediaPlayer sound = null;
		// Keeps overwriting on each match, so the newest player for that resource wins; null when
		// none was made for it.
		for (MediaPlayer player : players) {
			if (shadowOf(player).getSourceResId() == resId) {
				sound = player;
			}
		}
		return sound;
	}

	@Test
	public void withSoundOnTapsAnswersAndTheMusicPlayDuringATurn() {
		Application app = RuntimeEnvironment.getApplication();
		// Sound is switched on through the preference the game reads, before any screen starts.
		app.getSharedPreferences("sound", 0).edit().putBoolean("turnOnOff", true).commit();
		for (int sound : new int[] { R.raw.tap, R.raw.right, R.raw.wrong, R.raw.background_music }) {
			// ShadowMediaPlayer rejects a data source with no registered media info, so each raw
			// sound is registered under its android.resource URI, with 100 ms duration and no
			// preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		// Set before the turn starts, so that no player the game creates is missed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		HAMultiplayerGame first = turnIn("Science");
		assertEquals(BackGroundMusicService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		idle(1100);
		option(first, false).performClick();
		// The wrong answer plays the wrong sound and the right answer the right sound; the tap
		// sound only has to have been created.
		assertTrue(sound(R.raw.wrong).isPlaying());
		idle(1100);
		option(first, true).performClick();
		assertTrue(sound(R.raw.right).isPlaying());
		assertNotNull(sound(R.raw.tap));
		playTurn(first, true);
		// Finishing the turn stops the music service the turn started.
		assertEquals(BackGroundMusicService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// The service is then driven on its own: created, then started with flags 0 and start id
		// 1.
		ServiceController<BackGroundMusicService> music = Robolectric.buildService(BackGroundMusicService.class)
				.create().startCommand(0, 1);
		assertTrue(sound(R.raw.background_music).isPlaying());
		assertTrue(sound(R.raw.background_music).isLooping());
		music.destroy();
		// END means destroy released the looping player, because release is what puts a
		// ShadowMediaPlayer in that state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound(R.raw.background_music)).getState());
	}
}
