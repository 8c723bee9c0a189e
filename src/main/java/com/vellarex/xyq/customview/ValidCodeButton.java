/*
 * A button that disables itself once startCountdown is called, shows the remaining seconds on each
 * one-second tick of a 60-second CountDownTimer, and then re-enables with a retry label. reset
 * cancels the timer and restores the label captured at construction. Detaching the view from its
 * window cancels the timer.
 */
package com.vellarex.xyq.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码按钮：发送后倒计时 60 秒，期间不可点击。
 */
public class ValidCodeButton extends AppCompatButton {
    private CountDownTimer timer;
    private CharSequence initText;

    public ValidCodeButton(Context context) {
        this(context, null);
    }

    public ValidCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set in the layout is kept as the initial label, and a button with no text gets the
        // default label.
        initText = getText().length() > 0 ? getText() : "获取验证码";
        setText(initText);
    }

    public void startCountdown() {
        // Cancels any running countdown first, so a repeat call restarts it rather than leaving
        // two timers writing the text.
        reset();
        setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated, e.g. 59,400 ms left shows 59.
                setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("点击重新获取");
            }
        }.start();
    }

    /**
     * 停止倒计时，恢复可点击和初始文字。
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(initText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled but not nulled, so a later reset cancels it again without harm.
        if (timer != null) timer.cancel();
    }
}
