/*
 * Runs the launch path once under Robolectric with native graphics. It signs the device in through
 * PlayGamesStandIn, resolves the package's launcher intent, builds HAMultiplayerGame with it, and
 * lets the main looper run one second of virtual time. It then walks the content view to print
 * visible ids and texts, and renders the whole window into target/screen.png.
 */
package com.zalvibex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.PlayGamesStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the device signs in as a player through the Play Games stand-in, the launcher
 * starts HAMultiplayerGame, and the screen that shows is printed with its texts and drawn to
 * target/screen.png. Run alone: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		PlayGamesStandIn.signIn("player_1", "Alex");
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the manifest, so the printed class name shows which
		// activity the app declares for launch. The build below uses HAMultiplayerGame either way.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launching " + launcher.getComponent().getClassName());
		HAMultiplayerGame activity = Robolectric.buildActivity(HAMultiplayerGame.class, launcher).setup().get();
		// Idling runs the posted and delayed main-thread tasks due within one second before the
		// screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View root = activity.getWindow().getDecorView();
		StringBuilder screen = new StringBuilder();
		print((ViewGroup) activity.findViewById(android.R.id.content), screen);
		System.out.println("Screen:" + screen);

		// The bitmap takes the decor view's laid-out size. Drawing the decor view also paints the
		// window background.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	/** The shown overlays by id, with the texts they show. */
	private static void print(ViewGroup group, StringBuilder screen) {
		// Only visible children are visited, so a hidden branch is skipped together with
		// everything under it.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}
			// An id is printed only for a view whose grandparent is the content view, meaning a
			// direct child of the layout's root.
			if (child.getId() != View.NO_ID && child.getParent() instanceof ViewGroup
					&& ((View) child.getParent()).getParent() == group.getRootView().findViewById(android.R.id.content)) {
				screen.append("\n[").append(child.getResources().getResourceEntryName(child.getId())).append("]");
			}
			// A text view with text is printed and not descended into. An empty text view, or any
			// other view that is not a group, adds nothing.
			if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
				screen.append("\n  ").append(((TextView) child).getText());
			} else if (child instanceof ViewGroup) {
				print((ViewGroup) child, screen);
			}
		}
	}
}
