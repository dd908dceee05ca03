/*
 * Draws a bitmap switch on top of CheckBox and keeps its own checked state. The thumb is placed by
 * its center, thumbPosition, between minPosition and maxPosition, and drawn from its left edge,
 * thumbX. setChecked and toggle snap the thumb to an end and notify listeners. performClick
 * animates it instead, through startSlide and stepAnimation, which clamp at an end and post a
 * delayed step with the reached state. onDraw clips a mask to the track and fades the whole
 * drawing by alpha, which setEnabled lowers.
 */
package com.dradano.view.webview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckSwitchButton extends CheckBox
{

    private final int maxAlpha = 255;
    private int alpha;
    /**
     * This flag is the switch's state as read by isChecked; the CheckBox state is not consulted.
     */
    private boolean checked;
    /**
     * checkedListener is the public listener; internalListener is set from package code and is
     * told second.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private CompoundButton.OnCheckedChangeListener internalListener;
    boolean isSliding;
    private float slideStep;
    private float currentX;
    private Paint paint;
    private Bitmap thumbBitmap;
    private RectF bounds;
    private Bitmap maskBitmap;
    private Bitmap thumbPressed;
    private Bitmap thumbNormal;
    private Bitmap trackOverlay;
    private Bitmap trackBitmap;
    private float thumbX;
    /**
     * Thumb center in track pixels; thumbX is this center minus half the thumb width.
     */
    private float thumbPosition;
    private float maxPosition;
    private float minPosition;
    private float thumbWidth;
    private float trackWidth;
    private float trackHeight;
    private final float slideDistanceDp;
    private float slideDistance;
    private final float verticalPaddingDp;
    private float verticalPadding;
    private PorterDuffXfermode xfermode;
    private int pressTimeout;
    /**
     * Set while listeners run, so a setChecked call made inside a listener updates the state
     * without notifying again.
     */
    private boolean notifying;
    private boolean animating;
    private ViewParent parent;
    private float startX;
    private float startY;
    private float initialPosition;
    private int touchSlop;
    private SlideRunnable animRunnable;

    public CheckSwitchButton(Context context)
    {
        this(context, null);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        alpha = 255;
        checked = false;
        slideDistanceDp = 350F;
        verticalPaddingDp = 15F;
        init(context);
    }

    private float toThumbX(float position)
    {
        // Example: a thumb width of 40 and a center of 20 give a left edge of 0.
        return position - thumbWidth / 2.0F;
    }

    private void disallowParentIntercept()
    {
        // Stores the parent and asks it and its ancestors to stop intercepting touches, leaving
        // the gesture to this view.
        parent = getParent();
        if(parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
    }

    private void init(Context context)
    {
        paint = new Paint();
        paint.setColor(-1);
        Resources resources = context.getResources();
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maskBitmap = BitmapFactory.decodeResource(resources, 2130837536);
        thumbPressed = BitmapFactory.decodeResource(resources, 2130837537);
        thumbNormal = BitmapFactory.decodeResource(resources, 2130837538);
        trackOverlay = BitmapFactory.decodeResource(resources, 2130837539);
        trackBitmap = BitmapFactory.decodeResource(resources, 2130837540);
        thumbBitmap = thumbNormal;
        // Thumb width is read from the pressed bitmap and used for both thumb states.
        thumbWidth = thumbPressed.getWidth();
        trackWidth = trackBitmap.getWidth();
        trackHeight = trackBitmap.getHeight();
        // The ends keep the whole thumb on the track: with a thumb of 40 and a track of 100, the
        // center runs from 20 to 80.
        minPosition = thumbWidth / 2.0F;
        maxPosition = trackWidth - thumbWidth / 2.0F;
        float position;
        if(checked)
            position = maxPosition;
        else
            position = minPosition;
        thumbPosition = position;
        thumbX = toThumbX(thumbPosition);
        float density = getResources().getDisplayMetrics().density;
        // 350 dp per second converted to pixels and rounded; at density 2 this is 700 px per
        // second.
        slideDistance = (int)((350F * density) + 0.5F);
        // 15 dp of space above and below the track, e.g. 30 px at density 2.
        verticalPadding = (int)((15F * density) + 0.5F);
        // The layer bounds cover the track only, shifted down by the padding.
        bounds = new RectF(0.0F, verticalPadding, trackBitmap.getWidth(), trackBitmap.getHeight() + verticalPadding);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private void postAnimationStep(boolean checkedState)
    {
        // The step runs 10 ms later on the UI thread with the state the thumb reached.
        postDelayed(new DelayedStepRunnable(this, checkedState), 10L);
    }

    private void stopAnimating()
    {
        isSliding = false;
    }

    private void setThumbPosition(float position)
    {
        thumbPosition = position;
        thumbX = toThumbX(thumbPosition);
        invalidate();
    }

    private void startSlide(boolean toChecked)
    {
        isSliding = true;
        // slideStep is a speed in px per second; moving toward unchecked uses a negative value.
        slideStep = toChecked ? slideDistance : -slideDistance;
        float start = thumbPosition;
        currentX = start;
        (new SlideRunnable(this)).run();
    }

    final void stepAnimation()
    {
        // Each step advances one 16 ms frame: at 700 px per second that is 11.2 px.
        currentX = currentX + (slideStep * 16F) / 1000F;
        // Past either end the position is clamped, sliding stops and the reached state is posted;
        // between the ends only the thumb moves.
        if(currentX >= maxPosition)
        {
            stopAnimating();
            currentX = maxPosition;
            postAnimationStep(true);
        } else
        if(currentX <= minPosition)
        {
            stopAnimating();
            currentX = minPosition;
            postAnimationStep(false);
        }
        setThumbPosition(currentX);
    }

    void setInternalListener(CompoundButton.OnCheckedChangeListener listener)
    {
        internalListener = listener;
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Draws into a layer that is composited with alpha on restore, so a disabled switch
        // appears at about half opacity.
        canvas.saveLayerAlpha(bounds, alpha, 31);
        canvas.drawBitmap(trackBitmap, 0.0F, verticalPadding, paint);
        paint.setXfermode(xfermode);
        // SRC_IN keeps the mask only where the track was drawn, following the thumb.
        canvas.drawBitmap(maskBitmap, thumbX, verticalPadding, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(trackOverlay, 0.0F, verticalPadding, paint);
        canvas.drawBitmap(thumbBitmap, thumbX, verticalPadding, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure specs are ignored; the size is the track plus padding above and below, e.g. a
        // track height of 50 and padding of 30 give 110.
        setMeasuredDimension((int)trackWidth, (int)(trackHeight + 2.0F * verticalPadding));
    }

    @Override
    public boolean performClick()
    {
        boolean toChecked;
        if(!checked)
            toChecked = true;
        else
            toChecked = false;
        // Starts a slide toward the opposite state instead of flipping it directly, and reports
        // the click as handled.
        startSlide(toChecked);
        return true;
    }

    @Override
    public void setChecked(boolean isChecked)
    {
        // A call with the current value does nothing, and no listener is called.
        if(checked != isChecked)
        {
            checked = isChecked;
            float position;
            if(checked)
                position = maxPosition;
            else
                position = minPosition;
            thumbPosition = position;
            thumbX = toThumbX(thumbPosition);
            invalidate();
            if(!notifying)
            {
                notifying = true;
                if(checkedListener != null)
                    checkedListener.onCheckedChanged(this, checked);
                if(internalListener != null)
                    internalListener.onCheckedChanged(this, checked);
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        int newAlpha;
        if(enabled)
            newAlpha = 255;
        else
            newAlpha = 127;
        alpha = newAlpha;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        // The listener is kept here rather than passed to CheckBox, so callbacks come from this
        // class's setChecked.
        checkedListener = listener;
    }

    @Override
    public void toggle()
    {
        boolean toChecked;
        if(!checked)
            toChecked = true;
        else
            toChecked = false;
        // Unlike performClick, toggling snaps the thumb at once with no animation.
        setChecked(toChecked);
    }

}
