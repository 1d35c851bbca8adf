/*
 * Creates one looping player on the first start command and ignores later starts while it exists,
 * so repeated starts never layer the music. onDestroy stops and releases the player. START_STICKY
 * asks the system to recreate the service if it is killed.
 */
package com.zalvibex.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zalvibex.trivia.R;

/** Loops the background music while started; stopping the service stops it. */
public class BackGroundMusicService extends Service {

	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (player == null) {
			player = MediaPlayer.create(this, R.raw.background_music);
			player.setLooping(true);
			player.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
