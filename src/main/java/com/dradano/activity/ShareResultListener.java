/*
 * Receives uMeng share outcomes for WebNewsActivity and shows a short result dialog for success,
 * error or cancel. Each callback builds the dialog from the progress_dialog_done layout via
 * createLoadingDialog and plays a single LoadingAnimation on its progress_bar image. It then shows
 * the dialog and starts a new thread running the matching dismiss task, which closes the dialog
 * after two seconds. Error and cancel swap in the fan_animation_error image and a state text,
 * while success keeps the layout's own image and text.
 */
package com.dradano.activity;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.view.anim.LoadingAnimation;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final WebNewsActivity activity;

    ShareResultListener(WebNewsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(SHARE_MEDIA platform) {
        Dialog progressDialog;
        final ImageView view;
        LoadingAnimation animation;
        progressDialog = WebNewsActivity.createLoadingDialog(activity,R.layout.progress_dialog_done);
        view = (ImageView) progressDialog.findViewById(R.id.progress_bar);
        animation = new LoadingAnimation();
        // A repeat count of 0 plays the animation once, and fillAfter keeps its final state until
        // the dialog closes.
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        progressDialog.show();
        new Thread(new ShareSuccessDismissTask(this, progressDialog)).start();

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        //失败的回调
        Dialog progressDialog;
        final ImageView view;
        final TextView text;
        LoadingAnimation animation;
        progressDialog = WebNewsActivity.createLoadingDialog(activity,R.layout.progress_dialog_done);
        view = (ImageView) progressDialog.findViewById(R.id.progress_bar);
        text = (TextView) progressDialog.findViewById(R.id.tv_progress);
        // The error image and the twitter_share_state_two text replace the layout's defaults
        // before the dialog is shown.
        view.setImageResource(R.drawable.fan_animation_error);
        text.setText(R.string.twitter_share_state_two);
        animation = new LoadingAnimation();
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        progressDialog.show();
        new Thread(new ShareErrorDismissTask(this, progressDialog)).start();

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        //取消的回调
        Dialog progressDialog;
        final ImageView view;
        final TextView text;
        LoadingAnimation animation;
        progressDialog = WebNewsActivity.createLoadingDialog(activity,R.layout.progress_dialog_done);
        view = (ImageView) progressDialog.findViewById(R.id.progress_bar);
        text = (TextView) progressDialog.findViewById(R.id.tv_progress);
        view.setImageResource(R.drawable.fan_animation_error);
        // Cancel uses the same error image as onError and differs only in the
        // twitter_share_state_three text and its dismiss task.
        text.setText(R.string.twitter_share_state_three);
        animation = new LoadingAnimation();
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        progressDialog.show();
        new Thread(new ShareCancelDismissTask(this, progressDialog)).start();

    }

}
