/*
 * Reacts to the three outcomes of a share made through the Umeng social library by showing a
 * result dialog over the ADShareView's activity, built from the progress_dialog_done layout. Each
 * callback plays one LoadingAnimation on the dialog's image. It then hands the dialog to its own
 * background task, which dismisses it after two seconds. Success keeps the layout's own image and
 * text, while error and cancel swap in an error image and their own message string.
 */
package com.dradano.view.listview;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.WebNewsActivity;
import com.dradano.view.anim.LoadingAnimation;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * UMShareListener implement for get share result
 */
class ShareResultListener implements UMShareListener {
    final ADShareView shareView;

    ShareResultListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The layout passed here must contain the progress_bar id, and for the other two callbacks
        // also tv_progress, or the lookups below return null.
        Dialog dialog = WebNewsActivity.createLoadingDialog(shareView.activity, R.layout.progress_dialog_done);
        ImageView img = (ImageView) dialog.findViewById(R.id.progress_bar);
        LoadingAnimation anim = new LoadingAnimation();
        // A repeat count of 0 plays the animation once, and fill-after keeps its final frame
        // instead of snapping back.
        anim.setRepeatCount(0);
        anim.setFillAfter(true);
        img.startAnimation(anim);
        dialog.show();
        // A new thread is started for each result, so repeated callbacks each get their own dialog
        // and timer.
        new Thread(new ShareSuccessDismissTask(this, dialog)).start();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Dialog dialog = WebNewsActivity.createLoadingDialog(shareView.activity, R.layout.progress_dialog_done);
        ImageView img = (ImageView) dialog.findViewById(R.id.progress_bar);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_progress);
        img.setImageResource(R.drawable.fan_animation_error);
        // Only the message string differs between this path and onCancel: state_two here,
        // state_three there.
        tv.setText(R.string.twitter_share_state_two);
        LoadingAnimation anim = new LoadingAnimation();
        anim.setRepeatCount(0);
        anim.setFillAfter(true);
        img.startAnimation(anim);
        dialog.show();
        new Thread(new ShareErrorDismissTask(this, dialog)).start();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Dialog dialog = WebNewsActivity.createLoadingDialog(shareView.activity, R.layout.progress_dialog_done);
        ImageView img = (ImageView) dialog.findViewById(R.id.progress_bar);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_progress);
        img.setImageResource(R.drawable.fan_animation_error);
        tv.setText(R.string.twitter_share_state_three);
        LoadingAnimation anim = new LoadingAnimation();
        anim.setRepeatCount(0);
        anim.setFillAfter(true);
        img.startAnimation(anim);
        dialog.show();
        new Thread(new ShareCancelDismissTask(this, dialog)).start();
    }
}
