/*
 * Holds two bitmaps: photo stays untouched and bitmap is its erased copy, drawn through the static
 * matrix in onDraw. In manual mode a touch is moved up by cursorDistance, mapped back into photo
 * coordinates through the inverse matrix and erased straight onto bitmap. Each stroke's Path is
 * also kept in paths, so redraw can rebuild the copy from scratch. Zoom mode changes only matrix.
 */
package com.os.photo.background.changer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;

import com.os.photo.background.changer.R;
import com.os.photo.background.changer.util.DataClass;

import java.util.ArrayList;

/**
 * The editor's photo. In manual mode a finger drag erases the photo along its path, the cursor
 * distance above the finger; in zoom mode one finger moves the photo and two fingers zoom it.
 * Strokes and zoom are static, so a view that MainActivity rebuilds on undo or redo keeps them.
 */
public class DrawView extends View {

	/**
	 * Strokes in photo coordinates, oldest first; redraw replays them in this order.
	 */
	public static ArrayList<DataClass> paths = new ArrayList<DataClass>();
	public static ArrayList<DataClass> undonePaths = new ArrayList<DataClass>();
	/** Maps the photo's own coordinates, in which strokes are kept, onto the view. */
	private static Matrix matrix = new Matrix();

	public boolean isManualSelected = true;
	public boolean isZoomSelected = false;

	private int strokeWidth, cursorDistance;
	private Bitmap photo, bitmap;
	private Canvas bitmapCanvas;
	private Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint cursor = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ScaleGestureDetector scaleDetector;
	private Path path;
	/**
	 * Previous touch in photo coordinates; each move erases a line starting here, so an earlier
	 * event must have set it.
	 */
	private float[] lastPoint;
	/**
	 * Last finger position in view coordinates, used for the cursor circle and as the start of a
	 * zoom-mode pan.
	 */
	private float touchX, touchY;
	private boolean touching;

	public DrawView(Context context, Bitmap photo) {
		super(context);
		// A new editor starts unzoomed; a view rebuilt on undo or redo has strokes and keeps the zoom.
		if (paths.isEmpty() && undonePaths.isEmpty()) {
			matrix.reset();
		}
		// The seek bars are only reported on change, so a rebuilt view reads where they stand.
		Activity activity = (Activity) context;
		strokeWidth = ((SeekBar) activity.findViewById(R.id.seekCursorStroke)).getProgress();
		cursorDistance = ((SeekBar) activity.findViewById(R.id.seekCursorDistance)).getProgress();
		this.photo = photo;
		bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(bitmap);
		// CLEAR makes every covered pixel transparent whatever its colour, and round caps and
		// joins stop a short stroke from leaving square ends.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		cursor.setStyle(Paint.Style.STROKE);
		cursor.setStrokeWidth(3);
		cursor.setColor(Color.RED);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		redraw();
	}

	/** Draws the unerased photo again and erases each stroke left in paths. */
	private void redraw() {
		// Starting from a transparent bitmap makes the result depend only on photo and paths, not
		// on what was drawn there before.
		bitmap.eraseColor(Color.TRANSPARENT);
		bitmapCanvas.drawBitmap(photo, 0, 0, null);
		for (DataClass data : paths) {
			eraser.setStrokeWidth(data.Stroke);
			bitmapCanvas.drawPath(data.path, eraser);
		}
		invalidate();
	}

	public void resetView() {
		paths.clear();
		undonePaths.clear();
		matrix.reset();
		redraw();
	}

	public void onStrokeWidth(int width) {
		strokeWidth = width;
	}

	public void onCursorDistance(int distance) {
		cursorDistance = distance;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
		if (touching) {
			// Drawn in view coordinates at the same upward offset the erase uses, with a radius of
			// half the stroke width.
			canvas.drawCircle(touchX, touchY - cursorDistance, strokeWidth / 2f, cursor);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (isZoomSelected) {
			scaleDetector.onTouchEvent(event);
			// A single finger pans by how far it moved since the last event; with two fingers only
			// the scale detector acts.
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
				matrix.postTranslate(x - touchX, y - touchY);
			}
		} else if (isManualSelected) {
			// Worked example: a finger at y = 200 with cursorDistance 50 erases at view y = 150.
			// The inverse matrix then turns that into photo coordinates, which are unchanged while
			// the matrix is identity.
			float[] point = {x, y - cursorDistance};
			Matrix inverse = new Matrix();
			matrix.invert(inverse);
			inverse.mapPoints(point);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				path = new Path();
				path.moveTo(point[0], point[1]);
				// The entry holds this Path itself, so the moves below extend the stored stroke.
				paths.add(new DataClass(path, strokeWidth));
				undonePaths.clear();
				touching = true;
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(point[0], point[1]);
				eraser.setStrokeWidth(strokeWidth);
				// Erasing each segment now shows the stroke at once, instead of replaying all of
				// paths on every move.
				bitmapCanvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], eraser);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				break;
			}
			lastPoint = point;
		}
		// Stored on every event in either mode, so the next pan delta and the cursor circle start
		// from here.
		touchX = x;
		touchY = y;
		invalidate();
		return true;
	}
}
