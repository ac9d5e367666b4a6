package com.yc.clearclearhappy.utils;

import android.os.Handler;

/** Sends what 0 with the seconds left, once a second down to 0, then what 2. */
public class TimerUtil {
    private final Handler handler;
    private final int seconds;

    public TimerUtil(Handler handler, int seconds) {
        this.handler = handler;
        this.seconds = seconds;
    }

    public void startTimer() {
        // Everything is queued now. With seconds 3, what 0 goes out with 3, 2, 1 and 0 at 0, 1, 2
        // and 3 s. Nothing here removes these messages, so a second start doubles them.
        for (int left = seconds; left >= 0; left--) {
            handler.sendMessageDelayed(handler.obtainMessage(0, left), (seconds - left) * 1000L);
        }
        // Queued after the last what 0 at the same delay, so it follows it.
        handler.sendEmptyMessageDelayed(2, seconds * 1000L);
    }
}
