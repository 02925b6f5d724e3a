/*
 * Drives an interstitial ad's progress bars: each tick sets the current page's bar to the
 * percentage of time remaining, and finishing moves the activity to its next page, with both steps
 * posted through runOnUiThread.
 */
package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.CountdownTimer;

public final class InterstitialCountdownTimer extends CountdownTimer {

    final InterstitialAdActivity activity;
    final long totalDuration;

    public InterstitialCountdownTimer(InterstitialAdActivity activity, long millisInFuture, int countDownInterval, long totalDuration) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.totalDuration = totalDuration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.runOnUiThread(() -> {
            int currentPage = activity.getCurrentPage();
            // Progress is remaining time, not elapsed, so the bar empties: 2500 of 5000 ms left
            // gives 2500 * 100 / 5000 = 50.
            int progress = (int) (millisUntilFinished * 100 / totalDuration);
            activity.progressBars.get(currentPage).setProgress(progress);
        });
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(() -> activity.goToNextPage());
    }
}
