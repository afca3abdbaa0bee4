/*
 * Shows a menu with four choices: pick an image from the gallery, take a photo with the camera,
 * open the saved-work screen, or open a store page in a browser. Gallery and camera results both
 * go to the system crop action through imageUri. When the crop returns a bitmap, it is handed to
 * Constant.insertBitmap and then MainActivity starts. Each startActivityForResult call carries a
 * request code that routes its result to one branch of onActivityResult. A banner ad loads only
 * when an active network exists, and the back, resume and pause events are passed on to the
 * StartApp ad object.
 */
package com.os.photo.background.changer.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.os.photo.background.changer.R;
import com.os.photo.background.changer.constant.Constant;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;

public class MenuActivity extends Activity implements View.OnClickListener {
	
	TextView appName,moreAppsTxt,libraryTxt,cameraTxt,galleryTxt;
	
	private LinearLayout galleryLayout,cameraLayout,libraryLayout,moreAppsLayout;
	private Uri imageUri;
	/**
	 * The request codes 1, 2 and 3 must stay distinct, because onActivityResult tells the results
	 * apart by these codes alone.
	 */
	private int CAMERA_CAPTURE = 1,LIBRARY_PIC_REQUEST = 2;
	private int PIC_CROP = 3;
	private final int MEDIA_TYPE_IMAGE = 11;
	/**
	 * This is resolved once, when the class loads, rather than on each capture.
	 */
	private static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	Uri  uriSavedImage;
File file;
	/**
	 * The field initializer runs while the activity is being constructed, with this activity as
	 * the context.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before setContentView and showSplash, because the splash call
		// uses it.
		StartAppSDK.init(this, getString(R.string.startApp_app), true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);	
		StartAppAd.showSplash(this, savedInstanceState);
		/* AdMob Work start */
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
	// With no active network, the banner container is made invisible, so it still keeps its space
	// in the layout.
	if(isNetworkConnected()){
		AdView adView = new AdView(this);
		adView.setBackgroundColor(Color.TRANSPARENT);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adMob_banner));
		adLayout.addView(adView);
		AdRequest adMob = new AdRequest.Builder().build();
		adView.loadAd(adMob);
	}else{
			adLayout.setVisibility(View.INVISIBLE);
	}
		/* AdMob Work end */
		appName = (TextView)findViewById(R.id.appName);
		moreAppsTxt = (TextView)findViewById(R.id.moreAppsTxt);
		libraryTxt=(TextView)findViewById(R.id.libraryTxt);
		cameraTxt=(TextView)findViewById(R.id.cameraTxt);
		galleryTxt=(TextView)findViewById(R.id.galleryTxt);
		
		appName.setShadowLayer(5, 0, 0, Color.BLACK);
		moreAppsTxt.setShadowLayer(2, 0, 0, Color.BLACK);
		libraryTxt.setShadowLayer(2, 0, 0, Color.BLACK);
		cameraTxt.setShadowLayer(2, 0, 0, Color.BLACK);
		galleryTxt.setShadowLayer(2, 0, 0, Color.BLACK);
		
		galleryLayout =(LinearLayout)findViewById(R.id.galleryLayout);
		cameraLayout =(LinearLayout)findViewById(R.id.cameraLayout);
		libraryLayout =(LinearLayout)findViewById(R.id.libraryLayout);
		moreAppsLayout =(LinearLayout)findViewById(R.id.moreAppsLayout);
		
		galleryLayout.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);
		libraryLayout.setOnClickListener(this);
		moreAppsLayout.setOnClickListener(this);
	}
	
	/**
	 * Returns true whenever an active NetworkInfo exists, without checking its connected state.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
		return false;
		}
		return true;
		}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.galleryLayout:
			Intent libraryIntent = new Intent(Intent.ACTION_PICK);
			libraryIntent.setType("image/*");
			startActivityForResult(libraryIntent, LIBRARY_PIC_REQUEST);
			break;
		// capturedImageStorage runs first so that file is set. The camera then writes the full
		// picture to pic.png in that folder, replacing any earlier capture.
		case R.id.cameraLayout:
			capturedImageStorage();
			File f = new File(file,"pic.png");
			uriSavedImage = Uri.fromFile(f);
			Intent launchcameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			launchcameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
			startActivityForResult(launchcameraIntent, CAMERA_CAPTURE);
			break;
		case R.id.libraryLayout:
			Intent libIntent = new Intent(MenuActivity.this, MyWorkActivity.class);
			startActivity(libIntent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.moreAppsLayout:
			  final String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    startActivity(i);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_CAPTURE) {
	            if(resultCode == Activity.RESULT_OK){
	                try {
		                // The picture is read from the URI saved in onClick, because the camera
		                // was given EXTRA_OUTPUT and wrote the image to that file.
		                imageUri = uriSavedImage;
	                   performCrop();
	                   }
	                catch (Exception e) {
	                  	
	                }
	            }
			}else if (requestCode == PIC_CROP) {
		    		//get the returned data
		    		Bitmap thePic = data.getParcelableExtra("data");
		    		// A bitmap arrives in the data extra because performCrop asks for return-data.
		    		// If no bitmap comes back, only a toast is shown.
		    		if(thePic != null)
		    		{
		    			Constant.insertBitmap(thePic);
		    			Intent mainIntent = new Intent(MenuActivity.this,MainActivity.class);
		    				startActivity(mainIntent);
		    		}
		    		else
		    		{
		    			Toast.makeText(getApplicationContext(), "no image selected", Toast.LENGTH_LONG).show();
		    		}
	    		
			}else if (requestCode == LIBRARY_PIC_REQUEST) {
				// A gallery pick returns the chosen image's URI as the result data, and that URI
				// goes straight to the crop.
				imageUri = data.getData();
				
				performCrop();
			}
			
		}
	}
	
	private void performCrop(){
	        Intent cropIntent = new Intent("com.android.camera.action.CROP");
	        cropIntent.setDataAndType(imageUri, "image/*");
	        cropIntent.putExtra("crop", "true");
	        cropIntent.putExtra("aspectX", 0);
	        cropIntent.putExtra("aspectY", 0);
	       // The crop output is 256 by 256 pixels, so the result is small enough to travel back
	       // inside the result intent.
	       cropIntent.putExtra("outputX", 256);
	       cropIntent.putExtra("outputY", 256); 
	        cropIntent.putExtra("return-data", true);
	        try {
	        	// On a device with no handler for this crop action, startActivityForResult throws
	        	// ActivityNotFoundException, and the catch below shows a toast.
	        	startActivityForResult(cropIntent, PIC_CROP);
	        } catch (ActivityNotFoundException e) {
	        	Toast.makeText(getApplicationContext(), "your device doesn't support the crop action", Toast.LENGTH_LONG).show();
	        }
	}

	 void capturedImageStorage() {
	    	// Uses a subfolder of external storage when it is mounted, and the app cache directory
	    	// otherwise. mkdirs also creates any missing parent folders.
	    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    		file = new File(extStorageDirectory,"/Picture/Photo background changer/");
	    	}else {
	    		file = getCacheDir();
	    	}
	    	if(!file.exists()){
	    		file.mkdirs();
	    	}
		}
	 
	 @Override
		public void onBackPressed()
		{
			 // The back press goes to the StartApp ad before the default handling finishes the
			 // activity.
			 startAppAd.onBackPressed();
		        super.onBackPressed();
		}
	 
	    @Override
		public void onResume() {
			// Resume and pause are forwarded to the StartApp ad before the superclass handles
			// them.
			startAppAd.onResume();
			super.onResume();
		}
		@Override
		public void onPause() {
			startAppAd.onPause();
			super.onPause();
		}
}
