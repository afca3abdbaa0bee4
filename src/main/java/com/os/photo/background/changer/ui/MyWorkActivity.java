package com.os.photo.background.changer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.os.photo.background.changer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the images saved in the app folder. Tapping a cell opens ImageDetailActivity with that
 * file's name.
 */
public class MyWorkActivity extends Activity {
	
	TextView appName;
	private GridView gridView;
	private ArrayList<Bitmap> photo;
	private ImageAdapter imageAdapter;
	/**
	 * The file names are appended directly to this path, so it keeps both its leading and trailing
	 * slash.
	 */
	private String newFolder = "/Photo Background Changer/";
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	private String[] imageFileList;
	private String _location;
	
	public MyWorkActivity() {
		photo = new ArrayList<Bitmap>();
	}
	
	@Override
	public void onBackPressed(){
            super.onBackPressed();
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mywork);
		/* AdMob Work start */
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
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
		gridView= (GridView) findViewById(R.id.gridView);
		appName = (TextView)findViewById(R.id.appName);
		appName.setShadowLayer(5, 0, 0, Color.BLACK);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent imgIntent = new Intent(MyWorkActivity.this, ImageDetailActivity.class);
				// Passes the bare file name from the directory listing, not a full path.
				imgIntent.putExtra("ImgUrl", imageFileList[position]);
				startActivity(imgIntent);
			}
		});
	
		new MyGalleryAsy().execute();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads only after the static flag is set, then clears it so each deletion triggers one
		// reload.
		if(ImageDetailActivity.deleted == true){
			// A fresh list is needed because readImage appends to photo and never clears it.
			photo =  new ArrayList<Bitmap>();
			// The old adapter would read photo while the background thread fills it.
			gridView.setAdapter(null);
			// thumbnails are cached by position, so they are stale once the list is reloaded
			cache.clear();
			new MyGalleryAsy().execute();
			ImageDetailActivity.deleted = false;
		}
	}

	/**
	 * Runs on the background thread of MyGalleryAsy. If the directory is missing or empty, photo
	 * is left unchanged. Each picture is read at half size. A file that fails to decode adds null,
	 * so positions still match imageFileList, and its cell stays empty.
	 */
	private void readImage() {
		try {
			if (isSdPresent()) {
				_location = extStorageDirectory + newFolder;
			} else {
				_location = getFilesDir() + newFolder;
			}
			File directory = new File(_location);
			if (directory.isDirectory()) {
				imageFileList = directory.list();
				if (imageFileList != null) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inSampleSize = 2;
					for (int i = 0; i < imageFileList.length; i++) {
						try {
							// The name is trimmed before it is joined to the folder path.
							photo.add(BitmapFactory.decodeFile(_location + imageFileList[i].trim(), opt));
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Thumbnails are keyed by grid position, so the entries are only valid for the current
	 * contents of photo.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	
	/**
	 * For example, a 1200x1800 file, read at 600x900, becomes 200x300. On OutOfMemoryError the
	 * whole cache is emptied and the unscaled original is returned, because captureBitmap already
	 * holds it.
	 */
	private Bitmap cacheImage(Integer position) {
		// Returns a thumbnail scaled to a sixth of the original, cached by position
		Bitmap captureBitmap = null;
		try {
			if (cache.containsKey(position)) {
				captureBitmap = cache.get(position);
			} else {
				captureBitmap = photo.get(position);
				if (captureBitmap != null) {
					captureBitmap = Bitmap.createScaledBitmap(photo.get(position), captureBitmap.getWidth() / 3, captureBitmap.getHeight() / 3, true);
				}
				cache.put(position, captureBitmap);
			}
		} catch (OutOfMemoryError e) {
			cache.clear();
		}
		return captureBitmap;
	}
	
	/**
	 * ImageView custom adapter
	 * 
	 * @see android.widget.ListAdapter
	 */
	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private int width;

		/**
		 * Instantiates a new ImageAdapter object
		 * 
		 * @param context
		 *        the Adapter's context
		 */
		public ImageAdapter(Context context) {
			this.context = context;
		}
		
		/**
		 * Instantiates a new ImageAdapter object
		 * 
		 * @param c
		 *        the Adapter's context
		 * @param width
		 *        the width
		 */
		public ImageAdapter(Context c, int width) {
			context = c;
			this.width = width;
		}

		/**
		 * Gets the number of images in our collection
		 * 
		 * @return the number of images in our collection
		 */
		public int getCount() {
			return photo.size();
		}
		
		/**
		 * Not used by this adapter
		 * 
		 * @param position
		 *        the position inside the collection
		 * @return always null
		 */
		public Object getItem(int position) {
			return null;
		}

		/**
		 * Not used by this adapter
		 * 
		 * @return always 0
		 */
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.galleryadapter, null);
			RelativeLayout galleryLayout = (RelativeLayout) view.findViewById(R.id.galleryLayout);
			ImageView imageView = new ImageView(context);
			galleryLayout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, width));
			// FIT_XY stretches the thumbnail to fill the cell, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Every cell is width pixels tall and fills its column.
			galleryLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, width));
			imageView.setImageBitmap(cacheImage(position)); // get Bitmap in cache
			return view;
		}

		/**
		 * @param items the new list content
		 */
		public void updateItemList(ArrayList<Bitmap> items) {
			photo = items;
			this.notifyDataSetChanged();
		}

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
		return false;
		}
		return true;
		}
	
	public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dialog;
		Bitmap mBitmap;

		@Override
		protected void onPreExecute() {
			// The indeterminate dialog stays up until onPostExecute dismisses it.
			dialog = ProgressDialog.show(MyWorkActivity.this, "", "Loading ...", true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			readImage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			DisplayMetrics displayMatrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMatrics);
			// Each cell is a third of the screen width tall, e.g. a 1080 px wide screen gives 360
			// px cells.
			int screenWidth = (displayMatrics.widthPixels / 3);

			// When there are no images, no adapter is set and the grid stays empty.
			if (photo.size() > 0) {
				imageAdapter = new ImageAdapter(MyWorkActivity.this,screenWidth);
				gridView.setAdapter(imageAdapter);
			}
		}
	}
	
}
