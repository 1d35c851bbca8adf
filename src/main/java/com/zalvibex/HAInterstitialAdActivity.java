/*
 * Shows one full-screen text view with a centred white label, and finishes the activity when that
 * view is tapped.
 */
package com.zalvibex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network's interstitial, which can't be had here (see the README): a full-screen
 * placeholder that closes when tapped.
 */
public class HAInterstitialAdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView placeholder = new TextView(this);
		placeholder.setText("Advertisement\n(tap to close)");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextSize(24);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(0x4a, 0x14, 0x8c));
		// The label is the whole content, so a tap anywhere finishes the activity. No result is
		// set before finish.
		placeholder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(placeholder);
	}
}
