/*
 * Runs the background-replacement editor: Constant's bitmap is scaled to fit the screen and drawn
 * by a DrawView inside canvasView, while canvasImageView shows the chosen background. The
 * background comes from one of ten bundled drawables or from a gallery pick that is sent through
 * the system crop action and returned as a bitmap. Undo and redo move entries between
 * drawView.paths and drawView.undonePaths, then rebuild the DrawView. Reset rebuilds the view
 * through a confirmation dialog. Save and share both capture canvasView's drawing cache as a
 * quality-100 JPEG. A banner ad loads only when a network is active, and an interstitial is
 * requested at start and after each back press.
 */
package com.os.photo.background.changer.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.os.photo.background.changer.R;
import com.os.photo.background.changer.alertdialog.SweetAlertDialog;
import com.os.photo.background.changer.constant.Constant;
import com.os.photo.background.changer.util.ScalingUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Appended directly to both the external storage root and getFilesDir() in saveImage, so the
	 * leading slash is what separates the two path parts.
	 */
	private static String newFolder = "/Photo Background Changer";
	/**
	 * Read once when the class is initialised and reused for every save.
	 */
	private static String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Panel of background thumbnails; the bottom background button toggles it, and picking any
	 * background or the gallery hides it.
	 */
	LinearLayout backgrounds;
	// BackgroundButton
	ImageView galleryBtn, bgBtn1, bgBtn2, bgBtn3, bgBtn4, bgBtn5, bgBtn6,
			bgBtn7, bgBtn8, bgBtn9, bgBtn10;
	// BottomButton
	LinearLayout bgLayout, undoLayout, redoLayout, resetLayout, saveLayout,
			shareLayout;
	TextView bgTxt, undoTxt, redoTxt, resetTxt, shareTxt, saveTxt;
	TextView eraserSize, cursor_offest;

	/**
	 * Container that the DrawView is added to at runtime; its drawing cache is the image that save
	 * and share write out.
	 */
	private RelativeLayout canvasView;
	private SeekBar seekCursorDistance, seekCursorStroke;
	private ImageView canvasImageView;
	/**
	 * Replaced by a new instance on every undo, redo and reset, so code must reach it through this
	 * field and not keep its own reference.
	 */
	private DrawView drawView;

	InterstitialAd mInterstitialAd;
	
	 /**
	  * Computed once in onCreate and reused each time the base bitmap is rescaled, so every
	  * rebuilt DrawView gets the same size.
	  */
	 private int screenWidth;
	    private int screenHeight;

	/**
	 * Snapshot of drawView.isManualSelected, taken before undo or redo replaces the view so the
	 * new view can be put back in the same mode.
	 */
	boolean wasManualSelected=true;
	@Override
	public void onBackPressed() {
		// The warning dialog is shown whether or not an interstitial was shown, and super is not
		// called, so the activity only closes from the dialog's confirm button.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
        requestNewInterstitial();
		showWarningDialog();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Confirm sets the shared selection number to 12 and finishes with a custom transition; cancel
	 * only dismisses, leaving all edits in place.
	 */
	void showWarningDialog() {
		   new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
	    .setTitleText("Back Option!")
	    .setContentText("All Changes will be Undone?")
	    .setCancelText(getString(R.string.dialog_cancel))
	    .setConfirmText(getString(R.string.dialog_ok))
	    .showCancelButton(true)
	    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
	      @Override
	      public void onClick(SweetAlertDialog sDialog) {
	        sDialog.cancel();
	      }
	    })
	    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
	      @Override
	      public void onClick(SweetAlertDialog sDialog) {
	        sDialog.cancel();
	        // Written to static shared state before finish(), so the value outlives this activity.
	        Constant.selectedImageNumber = 12;
					finish();
					overridePendingTransition(R.anim.open_main,
							R.anim.close_next);
	      }
	    })
	    .show();
		}

	/**
	 * Builds a default request each time; it is called once at creation and again after every back
	 * press so a fresh interstitial is loading.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

			mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// The banner is only built when a network is reported. Otherwise the container is made
		// INVISIBLE, which keeps its space in the layout, unlike GONE.
		if (isNetworkConnected()) {
			AdView adView = new AdView(this);
			adView.setBackgroundColor(Color.TRANSPARENT);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(R.string.adMob_banner));
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
		} else {
			adLayout.setVisibility(View.INVISIBLE);
		}
		// Created regardless of connectivity, so onBackPressed can always call isLoaded on it.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
		requestNewInterstitial();
		galleryBtn = (ImageView) findViewById(R.id.gallery);
		bgBtn1 = (ImageView) findViewById(R.id.gallery1);
		bgBtn2 = (ImageView) findViewById(R.id.gallery2);
		bgBtn3 = (ImageView) findViewById(R.id.gallery3);
		bgBtn4 = (ImageView) findViewById(R.id.gallery4);
		bgBtn5 = (ImageView) findViewById(R.id.gallery5);
		bgBtn6 = (ImageView) findViewById(R.id.gallery6);
		bgBtn7 = (ImageView) findViewById(R.id.gallery7);
		bgBtn8 = (ImageView) findViewById(R.id.gallery8);
		bgBtn9 = (ImageView) findViewById(R.id.gallery9);
		bgBtn10 = (ImageView) findViewById(R.id.gallery10);
		backgrounds = (LinearLayout) findViewById(R.id.backgrounds);

		galleryBtn.setOnClickListener(this);
		bgBtn1.setOnClickListener(this);
		bgBtn2.setOnClickListener(this);
		bgBtn3.setOnClickListener(this);
		bgBtn4.setOnClickListener(this);
		bgBtn5.setOnClickListener(this);
		bgBtn6.setOnClickListener(this);
		bgBtn7.setOnClickListener(this);
		bgBtn8.setOnClickListener(this);
		bgBtn9.setOnClickListener(this);
		bgBtn10.setOnClickListener(this);

		bgLayout = (LinearLayout) findViewById(R.id.bgLayout);
		undoLayout = (LinearLayout) findViewById(R.id.undoLayout);
		redoLayout = (LinearLayout) findViewById(R.id.redoLayout);
		resetLayout = (LinearLayout) findViewById(R.id.resetLayout);
		saveLayout = (LinearLayout) findViewById(R.id.saveLayout);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);

		bgLayout.setOnClickListener(this);
		undoLayout.setOnClickListener(this);
		redoLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		bgTxt = (TextView) findViewById(R.id.selectBgTxt);
		undoTxt = (TextView) findViewById(R.id.undoTxt);
		redoTxt = (TextView) findViewById(R.id.redoTxt);
		resetTxt = (TextView) findViewById(R.id.resetTxt);
		shareTxt = (TextView) findViewById(R.id.shareTxt);
		saveTxt = (TextView) findViewById(R.id.saveTxt);
		eraserSize = (TextView) findViewById(R.id.eraserSize);
		cursor_offest = (TextView) findViewById(R.id.cursor_offest);

		bgTxt.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		undoTxt.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		redoTxt.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		resetTxt.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		shareTxt.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		saveTxt.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		eraserSize.setShadowLayer(1.5f, 0, 0, Color.BLACK);
		cursor_offest.setShadowLayer(1.5f, 0, 0, Color.BLACK);

		seekCursorDistance = (SeekBar) findViewById(R.id.seekCursorDistance);
		seekCursorStroke = (SeekBar) findViewById(R.id.seekCursorStroke);

		canvasView = (RelativeLayout) findViewById(R.id.canvasView);
		canvasImageView = (ImageView) findViewById(R.id.canvasImageView);
		
		// The header drawable is decoded only to measure its height. The canvas height is the
		// display height minus two header heights: a 1920-pixel display with a 150-pixel header
		// gives 1920 - 300 = 1620.
		Bitmap downBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.header);
		DisplayMetrics displayMatrics = new DisplayMetrics();
		  getWindowManager().getDefaultDisplay().getMetrics(displayMatrics);
		  screenWidth = displayMatrics.widthPixels;
          screenHeight = displayMatrics.heightPixels - downBitmap.getHeight() * 2;
          // The same get-and-FIT-scale sequence appears again in undo, redo and reset, so each
          // DrawView starts from an identically sized base image.
          Bitmap bitmap = Constant.getBitmap(); 
          bitmap = Constant.createScaledBitmap( bitmap, ScalingUtilities.ScalingLogic.FIT, screenWidth, screenHeight);
          
		drawView = new DrawView(this,bitmap);
		canvasView.addView(drawView);

		// Both seek bars pass progress straight to whichever DrawView the field holds at that
		// moment, including programmatic changes, since fromUser is ignored.
		seekCursorDistance
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						drawView.onCursorDistance(progress);
					}
				});

		seekCursorStroke
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						drawView.onStrokeWidth(progress);
					}
				});

	}

	/**
	 * Only a null result from getActiveNetworkInfo counts as offline; any reported active network
	 * returns true whatever its connection state.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	@Override
	public void onClick(View v) {
		// All ten background thumbnails, the gallery button and the six bottom buttons share this
		// one listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.bgLayout:
			if (backgrounds.getVisibility() == View.VISIBLE) {
				backgrounds.setVisibility(View.INVISIBLE);
			} else {
				backgrounds.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.undoLayout:
			// Records the current drawing mode before the view is replaced below.
			if(drawView.isManualSelected){
				wasManualSelected=true;
			}else{
				wasManualSelected=false;
			}
			// Undo removes two entries when paths has an odd size and one when it is even, always
			// from the end. Five entries become three, four become three, and one becomes zero
			// because the inner size check stops the second removal. Entries land on undonePaths
			// in removal order, so the last one pushed is the earlier path.
			if (drawView.paths.size() > 0) {
				if((drawView.paths.size() - 1)%2 == 0){
					drawView.undonePaths.add(drawView.paths.remove(drawView.paths.size() - 1));
					if (drawView.paths.size()>0){
						drawView.undonePaths.add(drawView.paths.remove(drawView.paths.size() - 1));
					}
				}else{
					drawView.undonePaths.add(drawView.paths.remove(drawView.paths.size() - 1));
				}
				

				// The DrawView is discarded and a new one is built from a freshly scaled copy of
				// Constant's bitmap, rather than edited in place.
				canvasView.removeView(drawView);
				Bitmap bitmap = Constant.getBitmap(); 
	            bitmap = Constant.createScaledBitmap( bitmap, ScalingUtilities.ScalingLogic.FIT, screenWidth, screenHeight);
	            
				drawView = new DrawView(this, bitmap);
				canvasView.addView(drawView);
				// Provisional value; the branch below decides the final mode from the snapshot
				// taken before the rebuild.
				drawView.isZoomSelected = true;
				if(wasManualSelected){
					drawView.isZoomSelected = false;
					drawView.isManualSelected = true;
				}
				else{
					drawView.isManualSelected = false;
					drawView.isZoomSelected = true;
				}

			}
			break;
		case R.id.redoLayout:
			if(drawView.isManualSelected){
				wasManualSelected=true;
			}else{
				wasManualSelected=false;
			}
			// Mirrors undo with undonePaths' parity. Because undo pushed the later path first,
			// popping from the end puts the earlier path back into paths first and restores the
			// original order.
			if (drawView.undonePaths.size() > 0) {
				if((drawView.undonePaths.size() - 1)%2 == 0){
					drawView.paths.add(drawView.undonePaths.remove(drawView.undonePaths.size() - 1));
					if (drawView.undonePaths.size()>0){
					drawView.paths.add(drawView.undonePaths.remove(drawView.undonePaths.size() - 1));
					}
				}else{
					drawView.paths.add(drawView.undonePaths.remove(drawView.undonePaths.size() - 1));
				}
				

				canvasView.removeView(drawView);
				Bitmap bitmap = Constant.getBitmap(); 
	            bitmap = Constant.createScaledBitmap( bitmap, ScalingUtilities.ScalingLogic.FIT, screenWidth, screenHeight);
	            
				drawView = new DrawView(this,bitmap);
				canvasView.addView(drawView);
				// Requests a redraw of the new view from the UI queue.
				drawView.postInvalidate();
				if(wasManualSelected){
					drawView.isZoomSelected = false;
					drawView.isManualSelected = true;
				}
				else{
					drawView.isManualSelected = false;
					drawView.isZoomSelected = true;
				}

			}
			break;
		case R.id.resetLayout:
			resetPopup();
			break;
		case R.id.shareLayout:
			// Caching is switched on so getDrawingCache returns the composed canvas. The JPEG is
			// built in memory, then written over the same temporary_file.jpg at the storage root
			// on every share.
			canvasView.setDrawingCacheEnabled(true);
			canvasView.buildDrawingCache();
			Bitmap bm = canvasView.getDrawingCache();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "temporary_file.jpg");
			try {
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
				// If the file cannot be written, the share intent is never sent.
				break;
			}
			// Shared as a file URI, with the share message sent as both extra text and the chooser
			// title.
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			share.putExtra(Intent.EXTRA_TEXT,
					getResources().getString(R.string.share_msg));
			startActivity(Intent.createChooser(share, getResources().getString(R.string.share_msg)));
			break;
		case R.id.saveLayout:
			// IOExceptions that escape saveImage are only logged; saveImage itself reports
			// FileNotFoundException with a toast.
			try {
				saveImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.gallery:
			backgrounds.setVisibility(View.INVISIBLE);
			// Every background choice switches the DrawView out of manual mode into zoom mode.
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			Intent libraryIntent = new Intent(Intent.ACTION_PICK);
			libraryIntent.setType("image/*");
			// The pick result goes to onActivityResult, which passes the URI to performCrop; the
			// cropped bitmap comes back under PIC_CROP.
			startActivityForResult(libraryIntent, LIBRARY_PIC_REQUEST);
			break;
		case R.id.gallery1:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			// The bundled image is decoded at full resource size on every tap and replaces
			// whatever image canvasImageView held.
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg1));
			break;
		case R.id.gallery2:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg2));
			break;
		case R.id.gallery3:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg3));
			break;
		case R.id.gallery4:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg4));
			break;
		case R.id.gallery5:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg5));
			break;
		case R.id.gallery6:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg6));
			break;
		case R.id.gallery7:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg7));
			break;
		case R.id.gallery8:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg8));
			break;
		case R.id.gallery9:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView
					.setImageBitmap(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.bg9));
			break;
		case R.id.gallery10:
			backgrounds.setVisibility(View.INVISIBLE);
			drawView.isManualSelected = false;
			drawView.isZoomSelected = true;
			canvasImageView.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.bg10));
			break;
		}

	}

	/**
	 * Holds the picked image's URI between the pick result and the crop request.
	 */
	private Uri imageUri;
	/**
	 * The two request codes let onActivityResult tell a gallery pick from a crop result.
	 */
	private int LIBRARY_PIC_REQUEST = 2;
	private int PIC_CROP = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("MakeMachine", "resultCode: " + resultCode);
		// Canceled or failed picks and crops are ignored.
		if (resultCode == RESULT_OK) {
			// Because the crop request sets return-data, the bitmap arrives inline under the
			// "data" extra. The background drawable is cleared so only the cropped image shows.
			if (requestCode == PIC_CROP) {
				// get the returned data
				Bitmap thePic = data.getParcelableExtra("data");
				if (thePic != null) {
					canvasImageView.setBackgroundDrawable(null);
					canvasImageView.setImageBitmap(thePic);
				} else {
					Toast.makeText(getApplicationContext(), "no image selected",
							Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == LIBRARY_PIC_REQUEST) {

				// The pick only supplies a URI; the image is not shown until cropping succeeds.
				imageUri = data.getData();
				performCrop();

			}
		}
	}

	/**
	 * Asks for a 256 by 256 crop with aspect extras of zero, returned inline. If no app handles
	 * the crop action, a toast appears and the picked image is never shown.
	 */
	private void performCrop() {
		// call the standard crop action intent (the user device may not
		// support it)
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(imageUri, "image/*");
		// set crop properties
		cropIntent.putExtra("crop", "true");
		// indicate aspect of desired crop
		cropIntent.putExtra("aspectX", 0);
		cropIntent.putExtra("aspectY", 0);
		// indicate output X and Y
		cropIntent.putExtra("outputX", 256);
		cropIntent.putExtra("outputY", 256);

		// retrieve data on return
		cropIntent.putExtra("return-data", true);
		// start the activity - we handle returning in onActivityResult
		try {
			startActivityForResult(cropIntent, PIC_CROP);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), "your device doesn't support the crop action",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Only the fully mounted state counts; a read-only mount takes the internal-storage branch.
	 */
	private boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Writes to a folder on external storage when it is mounted, otherwise under getFilesDir().
	 * The folder is created if missing, and the file is named by a timestamp down to the second.
	 */
	private void saveImage() throws IOException {
		String _location;
		if (isSdPresent()) {
			File folder = new File(extStorageDirectory + newFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			_location = extStorageDirectory + newFolder;

		} else {
			// Create new directory if not present..
			try {
				// mkdir is enough here because getFilesDir() itself already exists.
				File myNewFolder = new File(getFilesDir() + newFolder);
				if (!myNewFolder.exists()) {
					myNewFolder.mkdir();
				}
			} catch (Exception e) {
				Toast.makeText(this,
						"Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			_location = getFilesDir() + newFolder;
		}
		Calendar currentDate = Calendar.getInstance();
		// The pattern gives year, abbreviated month name, day, unpadded hour, minutes and seconds.
		// Two saves in the same second produce the same name, and the second one overwrites the
		// first.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");
		String dateNow = formatter.format(currentDate.getTime());
		File file = new File(_location + "/" + dateNow + ".JPEG");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// The bitmap is taken from the cache before caching is turned off, and it is
			// compressed only after that.
			canvasView.buildDrawingCache();
			Bitmap bitmap = Bitmap.createBitmap(canvasView.getDrawingCache());
			canvasView.setDrawingCacheEnabled(false);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
		    .setTitleText(getString(R.string.done))
		    .setContentText(getString(R.string.done_sucessfully))
		    .show();
		} catch (FileNotFoundException e) {
			// Only a failure to open the file is caught here; an IOException from close propagates
			// to onClick.
			Toast.makeText(this, e.toString() + "Error", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Popup for reset the complete view.
	 */
	private void resetPopup() {
	    // On confirm, the background image is cleared and a new DrawView is built from the base
	    // bitmap. canvasView gets the default bg drawable, resetView is called, manual mode is
	    // restored and both seek bars are re-enabled.
	    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
		    .setTitleText(getString(R.string.reset_title))
		    .setContentText(getString(R.string.reset_msg))
		    .setCancelText(getString(R.string.dialog_cancel))
		    .setConfirmText(getString(R.string.dialog_ok))
		    .showCancelButton(true)
		    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
		      @Override
		      public void onClick(SweetAlertDialog sDialog) {
		        sDialog.cancel();
		      }
		    })
		    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
		      @Override
		      public void onClick(SweetAlertDialog sDialog) {
		        sDialog.cancel();
		        canvasView.removeView(drawView);
				canvasImageView.setBackgroundDrawable(null);
				canvasImageView.setImageResource(android.R.color.transparent);
				Bitmap bitmap = Constant.getBitmap(); 
		        bitmap = Constant.createScaledBitmap( bitmap, ScalingUtilities.ScalingLogic.FIT, screenWidth, screenHeight);
				drawView = new DrawView(MainActivity.this,bitmap);
				canvasView.addView(drawView);
				canvasView.setBackgroundResource(R.drawable.bg);
				drawView.resetView();
				drawView.isManualSelected = true;
				drawView.isZoomSelected = false;
				seekCursorDistance.setEnabled(true);
				seekCursorStroke.setEnabled(true);
		      }
		    })
		    .show();
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties both path lists on the current view as the activity is torn down.
		drawView.paths.clear();
		drawView.undonePaths.clear();
	}
}
