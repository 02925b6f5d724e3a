/*
 * Counts down a paged ad's action timeout, reporting remaining-time percentage to the activity on
 * each tick and telling it to advance or finish when time runs out.
 */
package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.CountdownTimer;

public final class PagedCountdownTimer extends CountdownTimer {
    final PagedAdActivity owner;
    final long totalDuration;

    public PagedCountdownTimer(PagedAdActivity owner, long millisInFuture, int countDownInterval, long totalDuration) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.totalDuration = totalDuration;
    }

    @Override
    public void onFinish() {
        owner.onAdTimerFinished();
        // Clearing the field afterwards lets isActionTimerIdle report true and startActionTimer
        // create a new timer.
        owner.cancelActionTimer();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Float division before the cast: 750 ms left of 1000 gives 75000 / 1000 = 75.
        int progress = (int) ((float) (millisUntilFinished * 100L) / totalDuration);
        owner.setTimerProgress(progress);
    }
}
