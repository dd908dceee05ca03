package com.dradano.view.webview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Zooms the image with two fingers (between the fitted size and MAX_ZOOM times it) and moves a
 * zoomed image with one, never past its edges. Gestures also go to the view's detector.
 */
class MatrixTouchListener implements View.OnTouchListener {
	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	final MatrixImageView view;
	private final Matrix matrix = new Matrix();
	private final Matrix startMatrix = new Matrix();
	private int mode = MODE_NONE;
	private float startX, startY, startDistance;

	MatrixTouchListener(MatrixImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (view.getDrawable() == null) return false;
		if (view.currentScale == 0f) view.updateMatrixValues();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startMatrix();
			startX = event.getX();
			startY = event.getY();
			mode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				startMatrix();
				startDistance = distance(event);
				mode = startDistance > 10f ? MODE_ZOOM : MODE_NONE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
				float scale = distance(event) / startDistance;
				matrix.set(startMatrix);
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				apply();
			} else if (mode == MODE_DRAG && currentScale() > view.currentScale) {
				matrix.set(startMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
				apply();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = MODE_NONE;
			break;
		default:
			break;
		}
		view.gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Zooms to DOUBLE_TAP_ZOOM times the fitted size around the point, or back to fit when zoomed.
	 */
	void toggleZoom(float x, float y) {
		if (view.getDrawable() == null) return;
		if (view.currentScale == 0f) view.updateMatrixValues();
		startMatrix();
		if (currentScale() > view.currentScale * 1.01f) {
			matrix.set(view.drawMatrix);
		} else {
			matrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, x, y);
		}
		apply();
	}

	private void startMatrix() {
		if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
			// The fitted matrix read by updateMatrixValues is the starting point.
			matrix.set(view.drawMatrix);
			view.setScaleType(ImageView.ScaleType.MATRIX);
			view.setImageMatrix(matrix);
		} else {
			matrix.set(view.getImageMatrix());
		}
		startMatrix.set(matrix);
	}

	private float currentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Clamps the zoom and the position, then shows the matrix.
	 */
	private void apply() {
		float scale = currentScale();
		float min = view.currentScale, max = view.currentScale * MAX_ZOOM;
		if (scale < min || scale > max) {
			float fix = (scale < min ? min : max) / scale;
			matrix.postScale(fix, fix, view.getWidth() / 2f, view.getHeight() / 2f);
		}
		float[] values = new float[9];
		matrix.getValues(values);
		float imageWidth = view.getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
		float imageHeight = view.getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y];
		float dx = clampOffset(values[Matrix.MTRANS_X], imageWidth, view.getWidth());
		float dy = clampOffset(values[Matrix.MTRANS_Y], imageHeight, view.getHeight());
		matrix.postTranslate(dx, dy);
		view.setImageMatrix(matrix);
		if (view.changeListener != null) view.changeListener.onMatrixChanged(matrix);
	}

	/**
	 * Shift that keeps an image edge from coming inside the view, or centres an image smaller than
	 * the view.
	 */
	private static float clampOffset(float translate, float imageSize, float viewSize) {
		if (imageSize <= viewSize) return (viewSize - imageSize) / 2 - translate;
		if (translate > 0) return -translate;
		if (translate + imageSize < viewSize) return viewSize - (translate + imageSize);
		return 0f;
	}
}
