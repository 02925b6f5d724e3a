/*
 * Countdown that passes each tick to the paged activity along with a fixed total for the progress
 * maths, and asks the activity to advance once time runs out.
 */
package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.CountdownTimer;

public final class FullscreenCountdownTimer extends CountdownTimer {
    final PagedAdActivity activity;
    /**
     * The divisor for progress, which may differ from millisInFuture.
     */
    final long totalDuration;

    public FullscreenCountdownTimer(PagedAdActivity activity, long millisInFuture, int countDownInterval, long totalDuration) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.totalDuration = totalDuration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.onTimerProgress(millisUntilFinished, totalDuration);
    }

    @Override
    public void onFinish() {
        activity.checkAdvance();
    }
}
