/*
 * Builds the file's path from external storage when MyWorkActivity.isSdPresent() is true and from
 * the app's files folder otherwise, then shows the decoded picture. It deletes the file only after
 * a confirmation dialog. The outcome reaches the grid through the static flag rather than through
 * an activity result.
 */
package com.os.photo.background.changer.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.os.photo.background.changer.R;
import com.os.photo.background.changer.alertdialog.SweetAlertDialog;

import java.io.File;

/**
 * Shows one saved picture, named by the "ImgUrl" extra, from the folder MyWorkActivity lists, and
 * can delete it.
 */
public class ImageDetailActivity extends Activity implements View.OnClickListener {

	/** Set on a deletion; MyWorkActivity reloads its grid in onStart and clears it. */
	public static boolean deleted = false;
	private String newFolder = "/Photo Background Changer/";
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_detail);
		String _location;
		if (MyWorkActivity.isSdPresent()) {
			_location = Environment.getExternalStorageDirectory() + newFolder;
		} else {
			_location = getFilesDir() + newFolder;
		}
		// ImgUrl holds a bare file name, joined to a folder path that already ends with a slash.
		file = new File(_location + getIntent().getStringExtra("ImgUrl"));
		((ImageView) findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		findViewById(R.id.deleteLayout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cancel button gets no listener, so it only dismisses the dialog and the file stays.
		new SweetAlertDialog(ImageDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText(getString(R.string.delete_title))
		.setContentText(getString(R.string.delete_msg))
		.setCancelText(getString(R.string.dialog_cancel))
		.setConfirmText(getString(R.string.dialog_ok))
		.showCancelButton(true)
		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				// The dialog closes itself only when no listener is set, so this listener must
				// cancel it before finishing the activity.
				sDialog.cancel();
				file.delete();
				deleted = true;
				finish();
			}
		})
		.show();
	}
}
