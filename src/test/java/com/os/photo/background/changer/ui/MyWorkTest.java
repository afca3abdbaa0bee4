/*
 * Seeds the app's files folder with two JPEGs named after their widths, opens My Work from the
 * home screen, and checks the grid and the detail screen's delete flow. The activity controller is
 * kept so a test can stop My Work and later restart it. The restart is when the grid reloads after
 * a deletion.
 */
package com.os.photo.background.changer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.os.photo.background.changer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

	private ActivityController<MyWorkActivity> myWork;
	private File folder;

	/** Two saved JPEGs, 30 and 40 px wide, then My Work opened from the home screen. */
	@Before
	public void openMyWork() throws Exception {
		// AsyncTask work runs inline on the calling thread, and idling the main looper afterwards
		// delivers what it posts back, so the grid is filled before the tests read it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		folder = new File(menu.getFilesDir(), "Photo Background Changer");
		folder.mkdirs();
		for (int width : new int[] {30, 40}) {
			// A name like 30.JPEG lets a test tell from the decoded width which file is shown.
			try (FileOutputStream out = new FileOutputStream(new File(folder, width + ".JPEG"))) {
				Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		}
		menu.findViewById(R.id.libraryLayout).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(MyWorkActivity.class.getName(), intent.getComponent().getClassName());
		myWork = Robolectric.buildActivity(MyWorkActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GridView grid() {
		return myWork.get().findViewById(R.id.gridView);
	}

	/** Taps the second cell and opens the detail screen it asks for. */
	private ImageDetailActivity openSecond() {
		grid().performItemClick(null, 1, 0);
		Intent intent = shadowOf(myWork.get()).getNextStartedActivity();
		// The grid is expected to list files in the order File.list returns them, so cell 1 names
		// the second entry.
		assertEquals(folder.list()[1], intent.getStringExtra("ImgUrl"));
		// Stopping My Work, as a real screen change would, lets the later restart run onStart,
		// where the deleted flag is read.
		myWork.pause().stop();
		return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
	}

	private static void delete(ImageDetailActivity detail, int button) {
		detail.findViewById(R.id.deleteLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void gridShowsTheSavedPictures() {
		assertEquals(2, grid().getAdapter().getCount());
	}

	@Test
	public void fileThatIsNoPictureKeepsAnEmptyCell() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
			out.write("not a picture".getBytes());
		}
		myWork = Robolectric.buildActivity(MyWorkActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The text file still gets a cell, and getView must not throw for any of the three cells.
		assertEquals(3, grid().getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			grid().getAdapter().getView(i, null, grid());
		}
	}

	@Test
	public void deletedPictureLeavesTheGrid() {
		ImageDetailActivity detail = openSecond();
		String name = detail.getIntent().getStringExtra("ImgUrl");
		Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageView)).getDrawable()).getBitmap();
		// The decoded width, turned back into a name, must match the extra, which proves the named
		// file was the one decoded.
		assertEquals(name, shown.getWidth() + ".JPEG");

		delete(detail, R.id.confirm_button);
		assertFalse(new File(folder, name).exists());
		assertTrue(detail.isFinishing());
		// Restart runs onStart, which reloads the grid because the deletion set
		// ImageDetailActivity.deleted.
		myWork.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid().getAdapter().getCount());
	}

	@Test
	public void cancelKeepsThePicture() {
		ImageDetailActivity detail = openSecond();
		delete(detail, R.id.cancel_button);
		assertTrue(new File(folder, detail.getIntent().getStringExtra("ImgUrl")).exists());
		// Cancel has no listener, so it only dismisses the dialog and the detail screen stays
		// open.
		assertFalse(detail.isFinishing());
	}
}
