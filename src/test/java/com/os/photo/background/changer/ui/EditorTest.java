/*
 * Drives the editor end to end under Robolectric. Each test reaches MainActivity the way a user
 * does, through the home screen's gallery pick and crop results, then touches, clicks and presses
 * dialog buttons. It checks the pixels DrawView paints, the static stroke lists and the files
 * written. Helpers look up the current DrawView every time because the editor may replace it.
 */
package com.os.photo.background.changer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.os.photo.background.changer.R;
import com.os.photo.background.changer.constant.Constant;
import com.os.photo.background.changer.util.ScalingUtilities.ScalingLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	private MainActivity editor;

	/** Opens the editor on a red 256x256 crop, as the home screen hands it over. */
	@Before
	public void openEditor() {
		// The lists are static and survive between tests; emptying them also lets the new
		// DrawView's constructor reset its shared matrix.
		DrawView.paths.clear();
		DrawView.undonePaths.clear();
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.galleryLayout).performClick();
		// The first result answers the gallery pick, which makes the home screen start the crop;
		// the second answers the crop with the bitmap in the data extra.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
		Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
		editor = Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
	}

	private static DrawView drawView(Activity editor) {
		RelativeLayout canvasView = editor.findViewById(R.id.canvasView);
		// The tests treat the last child as the current DrawView, which may be a newer one after
		// undo or redo.
		return (DrawView) canvasView.getChildAt(canvasView.getChildCount() - 1);
	}

	/** What the editor's DrawView shows. */
	static Bitmap shown(Activity editor) {
		// 320 by 320 matches the 256 crop fitted into a 320 by 374 box, as the first scaling
		// assertion works out: min(1.25, 1.46) = 1.25.
		Bitmap shot = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		drawView(editor).draw(new Canvas(shot));
		return shot;
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		View view = drawView(editor);
		long now = SystemClock.uptimeMillis();
		// All three events share one time and one pointer, so in manual mode the move erases a
		// single straight line from start to end.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** A stroke across the photo at the finger's height y (default cursor offset: erases at y - 50). */
	private void stroke(float y) {
		// From x = 20 to 300 the line crosses column 160, which is the column erased samples.
		drag(20, y, 300, y);
	}

	private static boolean erased(Bitmap shown, int y) {
		// Alpha 0 means the eraser's CLEAR reached the pixel, or that no photo pixel was drawn
		// there at all.
		return Color.alpha(shown.getPixel(160, y)) == 0;
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
	}

	private static void press(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void scalingFitsOrCropsIntoTheBox() {
		assertEquals(320, Constant.createScaledBitmap(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888), ScalingLogic.FIT, 320, 374).getHeight());
		Bitmap wide = Constant.createScaledBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), ScalingLogic.FIT, 300, 300);
		assertEquals(300, wide.getWidth());
		assertEquals(150, wide.getHeight());
		// Blue, red and green thirds: a crop to the middle square keeps only red.
		Bitmap thirds = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(thirds);
		canvas.drawColor(Color.BLUE);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		canvas.drawRect(100, 0, 200, 100, paint);
		paint.setColor(Color.GREEN);
		canvas.drawRect(200, 0, 300, 100, paint);
		Bitmap cropped = Constant.createScaledBitmap(thirds, ScalingLogic.CROP, 100, 100);
		assertEquals(100, cropped.getWidth());
		assertEquals(Color.RED, cropped.getPixel(0, 0));
		assertEquals(Color.RED, cropped.getPixel(99, 99));
	}

	@Test
	public void dragErasesAboveTheFinger() {
		// Row 150 falls inside the erased band, while the finger's own row 200 and row 100 keep
		// their pixels, so the band is centred on the offset point.
		stroke(200);
		Bitmap shown = shown(editor);
		assertTrue(erased(shown, 150));
		assertFalse(erased(shown, 200));
		assertFalse(erased(shown, 100));
	}

	@Test
	public void undoAndRedoFollowThePairingRule() {
		stroke(100);
		stroke(200);
		stroke(300);
		click(R.id.undoLayout);
		// These assertions pin the pairing rule: one undo after three strokes leaves only the
		// first stroke, one redo brings back only the second, and manual mode stays on throughout.
		assertEquals(1, DrawView.paths.size());
		Bitmap shown = shown(editor);
		assertTrue(erased(shown, 50));
		assertFalse(erased(shown, 150));
		assertFalse(erased(shown, 250));
		assertTrue(drawView(editor).isManualSelected);

		click(R.id.redoLayout);
		assertEquals(2, DrawView.paths.size());
		shown = shown(editor);
		assertTrue(erased(shown, 50));
		assertTrue(erased(shown, 150));
		assertFalse(erased(shown, 250));
	}

	@Test
	public void backgroundChoiceSwitchesToZoomWhereADragMovesThePhoto() {
		click(R.id.bgLayout);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.backgrounds).getVisibility());
		// Choosing a background hides the list and, as the drag below shows, switches the view to
		// zoom mode.
		click(R.id.gallery3);
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.backgrounds).getVisibility());
		Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.canvasImageView)).getDrawable()).getBitmap();
		assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg3).getPixel(0, 0), background.getPixel(0, 0));

		// In zoom mode the DOWN at (100, 100) sets the last touch, so the MOVE to (100, 150) pans
		// by (0, 50). Row 10 is then empty and row 60 shows the red photo.
		drag(100, 100, 100, 150);
		assertTrue(DrawView.paths.isEmpty());
		Bitmap shown = shown(editor);
		assertEquals(0, Color.alpha(shown.getPixel(10, 10)));
		assertEquals(Color.RED, shown.getPixel(10, 60));
	}

	@Test
	public void resetAsksThenRestoresThePhoto() {
		stroke(200);
		// gallery3 is clicked while the background list is hidden; performClick still fires it and
		// puts the view in zoom mode for the pan below.
		click(R.id.gallery3);
		drag(100, 100, 100, 150);
		click(R.id.resetLayout);
		press(R.id.cancel_button);
		// The stroke stays, moved with the photo.
		assertTrue(erased(shown(editor), 200));

		click(R.id.resetLayout);
		press(R.id.confirm_button);
		// After confirm the dialog is no longer showing, so the confirm path closes it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap shown = shown(editor);
		assertFalse(erased(shown, 150));
		// Red at (10, 10) shows the pan was undone along with the strokes.
		assertEquals(Color.RED, shown.getPixel(10, 10));
		assertTrue(DrawView.paths.isEmpty());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) ((ImageView) editor.findViewById(R.id.canvasImageView)).getDrawable()).getColor());
		assertTrue(drawView(editor).isManualSelected);
		assertFalse(drawView(editor).isZoomSelected);
	}

	@Test
	public void saveWritesTheCanvasAsJpeg() {
		click(R.id.saveLayout);
		// The test looks in the app's files folder, the same place ImageDetailActivity reads from
		// when MyWorkActivity.isSdPresent() is false.
		File[] saved = new File(editor.getFilesDir(), "Photo Background Changer").listFiles();
		assertEquals(1, saved.length);
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		View canvasView = editor.findViewById(R.id.canvasView);
		assertEquals(canvasView.getWidth(), jpeg.getWidth());
		assertEquals(canvasView.getHeight(), jpeg.getHeight());
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(editor.getString(R.string.done), ((TextView) done.findViewById(R.id.title_text)).getText().toString());
		assertEquals(editor.getString(R.string.done_sucessfully), ((TextView) done.findViewById(R.id.content_text)).getText().toString());
		press(R.id.confirm_button);
		assertFalse(done.isShowing());
	}

	@Test
	public void galleryBackgroundWithoutCropShowsToast() {
		ShadowActivity shadow = shadowOf(editor);
		click(R.id.gallery);
		Intent pick = shadow.getNextStartedActivity();
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/2")));
		// A crop reply that carries only a data location and no bitmap extra gives the no-image
		// toast.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/3")));
		assertEquals("no image selected", ShadowToast.getTextOfLatestToast());

		// From here Robolectric throws ActivityNotFoundException for intents that no installed
		// activity resolves, which is how the same pick simulates a missing crop app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/2")));
		assertEquals("your device doesn't support the crop action", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeLeaving() {
		editor.onBackPressed();
		press(R.id.cancel_button);
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		press(R.id.confirm_button);
		assertTrue(editor.isFinishing());
		assertEquals(12, Constant.selectedImageNumber);
	}

	@Test
	public void shareSendsTheCanvasAsJpeg() {
		click(R.id.shareLayout);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(editor.getString(R.string.share_msg), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
