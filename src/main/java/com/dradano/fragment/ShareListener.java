/*
 * Receives share outcomes from the UMShare SDK and shows a brief status dialog for each one. Every
 * callback builds a dialog from progress_dialog_done through WebNewsActivity.createLoadingDialog
 * and plays one run of LoadingAnimation on its progress_bar image. It then shows the dialog and
 * starts a new thread whose runnable dismisses it two seconds later. Success keeps the layout's
 * own image and text, while error and cancel swap in the fan_animation_error image and the
 * state-two or state-three message.
 */
package com.dradano.fragment;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.WebNewsActivity;
import com.dradano.view.anim.LoadingAnimation;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/*******************************社会化分享的回调*******************************/
class ShareListener implements UMShareListener {
	final WebNewsFragment fragment;

	ShareListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		/**
		 * 采用了WebNewsActivity中自定义loading方法
		 * */
		final Dialog loadingDialog = WebNewsActivity.createLoadingDialog(
				fragment.mActivity, R.layout.progress_dialog_done);
		ImageView spaceshipImage = (ImageView) loadingDialog
				.findViewById(R.id.progress_bar);
		LoadingAnimation anim = new LoadingAnimation();
		// Repeat count 0 plays the animation once, and fill-after holds the final frame until the
		// dialog is dismissed.
		anim.setRepeatCount(0);
		anim.setFillAfter(true);
		spaceshipImage.startAnimation(anim);
		loadingDialog.show();

		// The dialog is shown before the thread starts, so the two-second delay counts from when
		// it appears.
		Thread thread = new Thread(new ShareDoneRunnable(this, loadingDialog));
		thread.start();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {

		final Dialog loadingDialog = WebNewsActivity.createLoadingDialog(
				fragment.mActivity, R.layout.progress_dialog_done);
		ImageView spaceshipImage = (ImageView) loadingDialog
				.findViewById(R.id.progress_bar);
		TextView tv = (TextView) loadingDialog.findViewById(R.id.tv_progress);
		// Error and cancel build the same dialog; they differ only in the string set on
		// tv_progress.
		spaceshipImage.setImageResource(R.drawable.fan_animation_error);
		tv.setText(R.string.twitter_share_state_two);
		LoadingAnimation anim = new LoadingAnimation();
		anim.setRepeatCount(0);

		anim.setFillAfter(true);
		spaceshipImage.startAnimation(anim);
		loadingDialog.show();

		Thread thread = new Thread(
				new ShareErrorRunnable(this, loadingDialog));

		thread.start();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		final Dialog loadingDialog = WebNewsActivity.createLoadingDialog(
				fragment.mActivity, R.layout.progress_dialog_done);
		ImageView spaceshipImage = (ImageView) loadingDialog
				.findViewById(R.id.progress_bar);
		TextView tv = (TextView) loadingDialog.findViewById(R.id.tv_progress);
		spaceshipImage.setImageResource(R.drawable.fan_animation_error);
		tv.setText(R.string.twitter_share_state_three);
		LoadingAnimation anim = new LoadingAnimation();
		anim.setRepeatCount(0);

		anim.setFillAfter(true);
		spaceshipImage.startAnimation(anim);
		loadingDialog.show();

		Thread thread = new Thread(
				new ShareCancelRunnable(this, loadingDialog));

		thread.start();

	}
}
