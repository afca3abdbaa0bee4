/*
 * Keeps static state shared by every screen in the process, so getBitmap returns whatever was
 * inserted last until it is replaced.
 */
package com.os.photo.background.changer.constant;

import android.graphics.Bitmap;

import com.os.photo.background.changer.util.ScalingUtilities;

/**
 * Hands the cropped photo from the home screen to the editor, and scales it for the editor's
 * canvas.
 */
public class Constant {

	public static int selectedImageNumber;
	/** The photo as it was cropped; the editor erases only copies of it. */
	private static Bitmap bitmap;

	public static void insertBitmap(Bitmap photo) {
		bitmap = photo;
	}

	public static Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * FIT scales the whole bitmap into the box keeping its aspect ratio; CROP fills the box and cuts
	 * what overflows evenly from both sides.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, ScalingUtilities.ScalingLogic scalingLogic, int dstWidth, int dstHeight) {
		float widthScale = (float) dstWidth / unscaledBitmap.getWidth();
		float heightScale = (float) dstHeight / unscaledBitmap.getHeight();
		// FIT takes the smaller factor so both sides fit: 200x100 into 300x300 gives min(1.5, 3) =
		// 1.5, so the result is 300x150.
		float scale = scalingLogic == ScalingUtilities.ScalingLogic.FIT ? Math.min(widthScale, heightScale) : Math.max(widthScale, heightScale);
		int width = Math.round(unscaledBitmap.getWidth() * scale);
		int height = Math.round(unscaledBitmap.getHeight() * scale);
		Bitmap scaled = Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
		if (scalingLogic == ScalingUtilities.ScalingLogic.FIT) {
			return scaled;
		}
		// CROP took the larger factor, so scaled covers the box. For 300x100 into 100x100 the
		// scale stays 1 and the cut starts at x = (300 - 100) / 2 = 100, which is the middle
		// third.
		return Bitmap.createBitmap(scaled, (width - dstWidth) / 2, (height - dstHeight) / 2, dstWidth, dstHeight);
	}
}
