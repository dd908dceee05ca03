/*
 * Reports the outcome of an Umeng share from ADShareActivity. For each outcome it builds a
 * progress_dialog_done dialog, plays one pass of LoadingAnimation on its image, shows it, and
 * starts a thread that dismisses it two seconds later. Success keeps the layout's default image
 * and text. Error and cancel both switch to the fan_animation_error image and set their own status
 * string.
 */
package com.dradano.activity;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.view.anim.LoadingAnimation;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener2 implements UMShareListener {

    final ADShareActivity activity;

    ShareResultListener2(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Dialog dialog = WebNewsActivity.createLoadingDialog(activity, R.layout.progress_dialog_done);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.progress_bar);
        LoadingAnimation animation = new LoadingAnimation();
        // A repeat count of 0 plays the animation once, and fill-after holds its last frame while
        // the dialog stays up.
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        dialog.show();
        // A separate thread does the two-second wait so this callback returns at once.
        Thread thread = new Thread(new ShareSuccessDismissTask2(this, dialog));
        thread.start();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Dialog dialog = WebNewsActivity.createLoadingDialog(activity, R.layout.progress_dialog_done);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.progress_bar);
        TextView text = (TextView) dialog.findViewById(R.id.tv_progress);
        // Error and cancel share this image and differ only in the status text,
        // twitter_share_state_two here and twitter_share_state_three for cancel.
        imageView.setImageResource(R.drawable.fan_animation_error);
        text.setText(R.string.twitter_share_state_two);
        LoadingAnimation animation = new LoadingAnimation();
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        dialog.show();
        Thread thread = new Thread(new ShareErrorDismissTask2(this, dialog));
        thread.start();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Dialog dialog = WebNewsActivity.createLoadingDialog(activity, R.layout.progress_dialog_done);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.progress_bar);
        TextView text = (TextView) dialog.findViewById(R.id.tv_progress);
        imageView.setImageResource(R.drawable.fan_animation_error);
        text.setText(R.string.twitter_share_state_three);
        LoadingAnimation animation = new LoadingAnimation();
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        dialog.show();
        // Each outcome uses its own dismiss task class, but all three sleep two seconds and then
        // dismiss.
        Thread thread = new Thread(new ShareCancelDismissTask2(this, dialog));
        thread.start();
    }
}
