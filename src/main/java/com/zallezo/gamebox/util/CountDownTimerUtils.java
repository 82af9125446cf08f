package com.zallezo.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Locks the "get code" button and shows the seconds left; unlocks it when the time is up.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Button button;
    private CharSequence label;

    public CountDownTimerUtils(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The starting text is captured here so onFinish can restore it.
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The first tick comes at start(), so the button locks at once.
        button.setEnabled(false);
        // Integer division: 59400 ms shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(label);
    }
}
