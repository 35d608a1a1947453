/*
 * Disables the button and shows the full count at once. A CountDownTimer with one-second ticks
 * then rewrites the text on each tick. When the timer finishes, it restores the text captured at
 * the start and re-enables the button.
 */
package com.app.anyue.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Locks the SMS code button for 60 s, showing the seconds left in the given format, then gives
 * back its own text.
 */
public class SmsButtonUtil {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private final TextView button;
    private String countDownText = "%ds";
    private CountDownTimer timer;

    public SmsButtonUtil(TextView button) {
        this.button = button;
    }

    public void setCountDownText(String format) {
        this.countDownText = format;
    }

    public void startCountDown() {
        // Captured before the countdown text replaces it, so that onFinish can put it back.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        button.setText(String.format(countDownText, COUNT_DOWN_MILLIS / 1000));
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is rounded up, so 58,999 ms shows 59 rather than 58.
                button.setText(String.format(countDownText, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        };
        timer.start();
    }
}
