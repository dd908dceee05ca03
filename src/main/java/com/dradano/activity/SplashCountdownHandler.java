package com.dradano.activity;

import android.os.Handler;
import android.os.Message;

import com.dradano.R;

/*package*/ class SplashCountdownHandler extends Handler {
    final SplashActivity activity;

    SplashCountdownHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                String tip = activity.getString(R.string.splash_skip_tips);
                activity.countdownView.setText(tip + ": " + activity.tickCountdown());
                // Re-posts message 0 every 1000 ms until the count reaches zero and the screen
                // finishes; a re-post after that would tick on below zero.
                if (!activity.isFinishing())
                    activity.handler.sendEmptyMessageDelayed(0, 1000);
                break;
        }
    }
}
