/*
 * Shows a splash image loaded from the URL in the EXTRA_SPLASH_IMAGE_URL extra, with a skip label
 * counting down from tick. The first MSG_TICK goes to SplashCountdownHandler one second after
 * creation. tickCountdown lowers the count and closes the screen when it reaches zero. The result
 * is set to 1 at creation.
 */
package com.dradano.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;

public class SplashActivity extends BaseActivity {

	private int tick = 3;

	public static final int MSG_TICK = 0;

	public static final int COUNTDOWN_INTERVAL_MS = 1000;

	TextView countdownView;

	public static final String EXTRA_SPLASH_IMAGE_URL = "SPLASH_IMAGE_URL";

	/***** 定义定时器 倒数 *******/
	Handler handler = new SplashCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		final ImageView splashImageView = (ImageView) findViewById(R.id.iv_splash);;
		countdownView = (TextView) findViewById(R.id.tv_count);

		String image = getIntent().getStringExtra(EXTRA_SPLASH_IMAGE_URL);
		loadSplashImage(image, splashImageView);

		// The first tick is due after COUNTDOWN_INTERVAL_MS, while the label already shows the
		// starting value of 3.
		handler.sendEmptyMessageDelayed(MSG_TICK, COUNTDOWN_INTERVAL_MS);
		countdownView.setVisibility(View.VISIBLE);
		String text = getString(R.string.splash_skip_tips);
		// UI 显示 跳过
		countdownView.setVisibility(View.VISIBLE);
		countdownView.setText(text + ": " + tick);
		countdownView.setOnClickListener(new SplashSkipListener(this));

		splashImageView.setOnClickListener(new SplashEmptyClickListener(this));
		setResult(1);
	}

	private void loadSplashImage(String url, ImageView splashImageView) {
		ImageLoader.getInstance().loadImage(this, url, splashImageView, 116, APDApplication.memoryFlagM / 2 - 16);
	}

	/********** 倒数 ********/
	final int tickCountdown() {

		// Example: successive calls return 2, 1, 0. On reaching 0, the activity finishes and all
		// pending handler messages are dropped so no further ticks run, then the exit animation
		// pair is applied.
		this.tick--;
		// 根据状态处理
		if (tick == 0) {
			finish();
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			overridePendingTransition(R.anim.shrink_fade_in_none, R.anim.splash_out);

		}
		return tick;
	}

}
