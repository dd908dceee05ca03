/*
 * Image view that keeps a copy of its image matrix and derives scale figures from it for the
 * package's touch and gesture listeners, which read its package-private fields. Both constructors
 * register the same MatrixTouchListener on the view and pass it to the gesture listener.
 * setImageBitmap recomputes the figures, or defers that to a pre-draw listener when the view has
 * not been laid out yet.
 */
package com.dradano.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

public class MatrixImageView extends ImageView
{

    public MatrixImageView(Context context)
    {
        super(context, null);
        drawMatrix = new Matrix();
        MatrixTouchListener touchListener = new MatrixTouchListener(this);
        setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this, touchListener));
        setBackgroundColor(-16777216);
        setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    public MatrixImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        drawMatrix = new Matrix();
        MatrixTouchListener touchListener = new MatrixTouchListener(this);
        setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this, touchListener));
        setBackgroundColor(-16777216);
        setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    final void updateMatrixValues()
    {
        drawMatrix.set(getImageMatrix());
        float values[] = new float[9];
        drawMatrix.getValues(values);
        // values[0] is the x scale: a 1080 px wide view at scale 2 gives scaleBase 540.
        scaleBase = (float)getWidth() / values[0];
        // The view height less the top and bottom margin, in image pixels: a height of 1920, a y
        // offset of 360 and a scale of 2 give 600.
        fitHeightScale = ((float)getHeight() - 2.0F * values[5]) / values[4];
        // currentScale keeps the x scale and is refreshed on each call.
        currentScale = values[0];
    }

    public void setChangeListener(MatrixChangeListener listener)
    {
        changeListener = listener;
    }

    public void setClickListener(ImageTapListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        // 尚未布局时等到绘制前再计算
        if(getWidth() == 0)
            getViewTreeObserver().addOnPreDrawListener(new MatrixPreDrawListener(this));
        else
            updateMatrixValues();
    }

    public static final String CLASS_TAG = "MatrixImageView";
    MatrixChangeListener changeListener;
    ImageTapListener clickListener;
    float currentScale;
    Matrix drawMatrix;
    float fitHeightScale;
    GestureDetector gestureDetector;
    float scaleBase;


}
