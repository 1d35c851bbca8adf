/*
 * Saves the passed screenshot into the shared image store, then builds a send intent with the text
 * and that image. It aims the intent at the first resolved activity whose package begins with
 * com.twitter.android. If none matches, it falls back to viewing the web tweet URL with only the
 * URL-encoded text. It starts that intent and finishes at once, so it shows no screen of its own.
 */
package com.zalvibex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Shares a result on Twitter: the extras "score" (the result text) and "image" (the screen as PNG bytes)
 * go to the Twitter app when one is installed, else the text goes to the web tweet page. Then it closes.
 */
public class TwitterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("score");
		byte[] image = getIntent().getByteArrayExtra("image");

		// Decoding reads image.length, so callers must pass the image extra. The path that
		// insertImage returns becomes the stream URI.
		String path = MediaStore.Images.Media.insertImage(getContentResolver(),
				BitmapFactory.decodeByteArray(image, 0, image.length), "", null);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
		intent.setType("image/*");
		boolean twitterAppFound = false;
		for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
			// Lower-casing the package name makes the prefix check ignore case. setPackage then
			// restricts the send to the matched app.
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
				intent.setPackage(info.activityInfo.packageName);
				twitterAppFound = true;
				break;
			}
		}
		if (!twitterAppFound) {
			// The web fallback drops the image, because the URL carries only the encoded text.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
		}
		startActivity(intent);
		finish();
	}
}
