/*
 * Checks the home screen: its tile labels, the banner hidden without a network, and the chain of
 * intents each tile starts. Results are fed back with receiveResult, and each
 * getNextStartedActivity call takes the next intent the activity started. The steps must therefore
 * run in the order the app starts them.
 */
package com.os.photo.background.changer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.os.photo.background.changer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTilesAndHidesBannerWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the home screen hides the ad layout, which is checked below
		// as INVISIBLE rather than GONE.
		shadowOf(cm).setActiveNetworkInfo(null);
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		assertEquals("Photo Background Changer", text(menu, R.id.appName));
		assertEquals("Gallery", text(menu, R.id.galleryTxt));
		assertEquals("Camera", text(menu, R.id.cameraTxt));
		assertEquals("My Work", text(menu, R.id.libraryTxt));
		assertEquals("More Apps", text(menu, R.id.moreAppsTxt));
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.adlayout).getVisibility());
	}

	@Test
	public void moreAppsOpensTheStore() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(R.id.moreAppsLayout).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Only the developer-page prefix of the store address is compared, so the rest of the
		// address is free to change.
		assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/developer"));
	}

	private static void assertCrop(Intent crop, Uri uri) {
		// The crop intent must target the picked or captured picture, ask for a 256 by 256 result,
		// and request return-data so the bitmap comes back in the data extra.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(uri, crop.getData());
		assertEquals(256, crop.getIntExtra("outputX", 0));
		assertEquals(256, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
	}

	@Test
	public void galleryPickIsCroppedAndOpensTheEditor() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.galleryLayout).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// Answering the pick makes the home screen start the crop on the same Uri.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		Intent crop = shadow.getNextStartedActivity();
		assertCrop(crop, picture);

		Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Intent editor = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		// The editor is built from the intent the home screen started; blue at the view's centre
		// (160, 160) shows the cropped bitmap reached it.
		Bitmap shown = EditorTest.shown(Robolectric.buildActivity(MainActivity.class, editor).setup().get());
		assertEquals(Color.BLUE, shown.getPixel(160, 160));
	}

	@Test
	public void cropFailuresShowToast() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.galleryLayout).performClick();
		Intent pick = shadow.getNextStartedActivity();
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
		Intent crop = shadow.getNextStartedActivity();
		// A data extra that is null counts as no image.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", (Parcelable) null));
		// A crop app may answer with only a data location and no extras.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/2")));
		// Both bad replies give a toast and neither starts the editor, as the empty queue of
		// started intents shows.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("no image selected", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		// Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, so
		// the crop request fails as it would on a device without a crop app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
		assertEquals("your device doesn't support the crop action", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraShotIsCropped() {
		// The camera path is checked with external storage mounted, which is where the capture
		// target is placed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.cameraLayout).performClick();
		Intent capture = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.getPath().endsWith("/Picture/Photo background changer/pic.png"));
		// The folder must already exist before the camera app is asked to write into it.
		assertTrue(new File(output.getPath()).getParentFile().isDirectory());
		// The capture reply has no intent at all, yet the crop is still started on the
		// EXTRA_OUTPUT Uri passed to the camera.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertCrop(shadow.getNextStartedActivity(), output);
	}
}
