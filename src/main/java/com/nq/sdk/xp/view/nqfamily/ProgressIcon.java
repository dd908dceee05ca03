/*
 * Stacks four layers in a FrameLayout: the app icon, a translucent dark rounded overlay, a
 * RoundProgressView ring and a download glyph. The last three are added invisible. setStatus
 * stores the new status at once and posts a StatusChangeTask to a Handler created on the thread
 * that built the view, so it can be called from download callbacks on other threads. setProgress
 * forwards the value to the ring and switches to STOP at 100 or more.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nq.sdk.xp.util.SdkHelper;

final public class ProgressIcon extends FrameLayout {

    private String iconPath;
    /**
     * A 2dp padding shared by the icon, the overlay and the ring, so the three layers line up.
     */
    int iconPadding = SdkHelper.dipToPx(getContext(), 2);
    private int iconMargin = SdkHelper.dipToPx(getContext(), 7);

    private Status status = Status.STOP; // 当前状态
    /**
     * Created during construction, so posted tasks run on the looper of the thread that built the
     * view.
     */
    private Handler handler = new Handler();

    private ImageView icon;
    View overlay;
    RoundProgressView progressView;
    ImageView downloadIcon;

    public ProgressIcon(final Context context, AttributeSet attrs,
                        String iconPath) {
        super(context, null);
        this.iconPath = iconPath;
        // These fields are always null in a new instance, so each layer is always created, and the
        // children are added in back-to-front drawing order.
        if(icon == null){
            icon = new ImageView(getContext());
            icon.setImageDrawable(SdkHelper.loadDrawable(this.iconPath));
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        }
        this.addView(icon);
        // 蒙板
        if(overlay == null){
            overlay = new View(getContext());
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setColor(0x90000000);
            gd.setCornerRadius(SdkHelper.dipToPx(getContext(), 3));// 设置4个角的弧度
            overlay.setBackgroundDrawable(gd);
            overlay.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            overlay.setVisibility(View.INVISIBLE);
        }
        this.addView(overlay);

        // 进度条
        if(progressView == null){
            progressView = new RoundProgressView(getContext(), null);
            progressView.setPadding(iconPadding, iconPadding, iconPadding,
                    iconPadding);
            progressView.setVisibility(View.INVISIBLE);
        }
        this.addView(progressView);

        // 下载图标
        if(downloadIcon == null){
            downloadIcon = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // 7dp margins on every side keep the download glyph inside the icon's area.
            layoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
            downloadIcon.setLayoutParams(layoutParams);
            downloadIcon.setVisibility(View.INVISIBLE);
        }
        this.addView(downloadIcon);
    }

    public final Status getStatus() {
        return status;
    }

    /**
     * Negative values are ignored here, which also avoids RoundProgressView throwing. A value of
     * 100 or more sets STOP and is still forwarded, e.g. 120 is clamped by the ring to a full
     * circle.
     */
    public final synchronized void setProgress(final int progress) {
        if (progress < 0) {
            return;
        }
        if (progress >= 100) {
            setStatus(Status.STOP);
        }
        progressView.setProgress(progress);
    }

    /**
     * Posts a task on every call, even when the status is unchanged, and getStatus returns the new
     * value before that task runs.
     */
    public final synchronized void setStatus(final Status status) {
        this.status = status;
        handler.post(new StatusChangeTask(this, status));
    }

    @Override
    public final void postInvalidate() {
        super.postInvalidate();
    }

    /** STOP: idle or done; DOWNLOADING: ring shown; PAUSE: waiting, download glyph shown. */
    public enum Status {
        STOP, DOWNLOADING, PAUSE
    }
}
