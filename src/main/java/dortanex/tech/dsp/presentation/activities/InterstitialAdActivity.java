/*
 * Builds one page and one horizontal progress bar per ad from the serialized list in the launching
 * intent, then sets up the pager and starts the page timer. A separate countdown is restarted with
 * each page timer and follows the activity's pause and resume.
 */
package dortanex.tech.dsp.presentation.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.PageItem;
import dortanex.tech.dsp.unfiled.AdItem;

public class InterstitialAdActivity extends PagedAdActivity {
    public static final String EXTRA_ADS = "ads";
    final ArrayList<ProgressBar> progressBars = new ArrayList<>();
    private InterstitialCountdownTimer progressTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        LinearLayout barRow = findViewById(R.id.progress_bars);
        for (AdItem ad : (ArrayList<AdItem>) getIntent().getSerializableExtra(EXTRA_ADS)) {
            pages.add(new PageItem(ad));
            ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // Zero width with weight 1 splits the row evenly, so three ads give each bar a third.
            barRow.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            progressBars.add(bar);
        }
        setupPager();
        startPageTimer();
    }

    @Override
    public void onTimerProgress(long millisUntilFinished, long totalDuration) {
        // Shows percent elapsed. After 250 of 1000, 750 remain: 750*100/1000 = 75, so the bar
        // shows 25. Multiplying first stops integer division from dropping to zero.
        setTimerProgress((int) (100 - millisUntilFinished * 100 / totalDuration));
    }

    @Override
    public void startPageTimer() {
        super.startPageTimer();
        // Cancelling first keeps two countdowns from running at once.
        if (progressTimer != null) progressTimer.cancel();
        long timer = getTimerDuration();
        progressTimer = new InterstitialCountdownTimer(this, timer, 1, timer);
        progressTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch the countdown was started in onCreate and is not paused, so this does
        // nothing.
        progressTimer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        progressTimer.pause();
    }
}
