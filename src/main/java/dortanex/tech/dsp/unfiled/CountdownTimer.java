/*
 * Main-thread countdown built on a Handler. start fixes a deadline from elapsedRealtime, and a
 * self-reposting step reports the time left until that deadline passes. pause stores the remainder
 * so that resume can start again from it.
 */
package dortanex.tech.dsp.unfiled;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountdownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private final int countDownInterval;
    private long millisLeft, stopTime;
    private boolean running, paused;

    public CountdownTimer(long millisInFuture, int countDownInterval) {
        this.millisLeft = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void start() {
        running = true;
        // The deadline comes from the stored remainder, so after a pause of any length resume
        // still has exactly the time that was left.
        stopTime = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(step);
    }

    public void pause() {
        if (!running) return;
        cancel();
        paused = true;
        // Set after cancel, because cancel clears paused.
        millisLeft = stopTime - SystemClock.elapsedRealtime();
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        start();
    }

    public void cancel() {
        running = paused = false;
        handler.removeCallbacks(step);
    }

    private void step() {
        long left = stopTime - SystemClock.elapsedRealtime();
        running = left > 0;
        if (running) {
            onTick(left);
            // Never waits past the deadline. With 3 left and a 10 interval, the next step lands
            // right at the deadline.
            handler.postDelayed(step, Math.min(left, countDownInterval));
        } else {
            onFinish();
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
