/*
 * Launches InterstitialAdActivity under Robolectric with generated ads and advances the main
 * looper clock by exact milliseconds, so timer outcomes can be asserted at precise instants. Each
 * launch replaces the shared controller and activity fields.
 */
package dortanex.tech.dsp.presentation.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.unfiled.AdItem;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
    private ActivityController<InterstitialAdActivity> controller;
    private InterstitialAdActivity activity;

    static ActivityController<InterstitialAdActivity> build(int pageCount, long pageDuration, long actionTimeout) {
        ArrayList<AdItem> ads = new ArrayList<>();
        // Every ad gets a final-page duration of 2000 and a link ending in its index, which the
        // click test matches.
        for (int i = 0; i < pageCount; i++) ads.add(new AdItem(pageDuration, 2000, actionTimeout, "https://ad.test/" + i));
        return Robolectric.buildActivity(InterstitialAdActivity.class, new Intent().putExtra(InterstitialAdActivity.EXTRA_ADS, ads));
    }

    // Invisible, so that no frame moves the clock.
    private void launch(int pageCount, long pageDuration, long actionTimeout) {
        controller = build(pageCount, pageDuration, actionTimeout);
        activity = controller.create().start().resume().get();
    }

    static void run(long millis) {
        // Runs whatever falls due while moving the looper clock forward by exactly this much;
        // CountdownTimer reads that clock through elapsedRealtime.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private boolean buttonShown() {
        return activity.findViewById(R.id.action_button).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launchShowsOnePageAndOneBarPerAd() {
        launch(3, 1000, 3000);
        assertEquals(3, activity.<ViewPager2>findViewById(R.id.drum).getAdapter().getItemCount());
        assertEquals(3, activity.progressBars.size());
    }

    @Test
    public void pageTimerTicksThenShowsTheButton() {
        launch(3, 1000, 3000);
        run(250);
        assertEquals(25, activity.<ProgressBar>findViewById(R.id.timer).getProgress());
        run(750);
        assertTrue(buttonShown());
        launch(3, 0, 3000);
        assertTrue(buttonShown());
    }

    @Test
    public void progressBarCountsDownThenMovesToTheNextPage() {
        launch(3, 1000, 3000);
        run(250);
        // Page bars count down: 250 into the 1000 page leaves 75.
        assertEquals(75, activity.progressBars.get(0).getProgress());
        run(750);
        assertEquals(1, activity.getCurrentPage());
    }

    @Test
    public void actionButtonMovesToTheNextPageButNotPastTheLast() {
        launch(3, 1000, 3000);
        run(1000);
        activity.findViewById(R.id.action_button).performClick();
        activity.findViewById(R.id.action_button).performClick();
        // run(1000) has already moved to page 1, so the first click reaches the last page, and the
        // second must leave it there.
        assertEquals(2, activity.getCurrentPage());
    }

    @Test
    public void actionTimerRunsOnceTheLastPageHasRunItsFinalDuration() {
        launch(2, 1000, 3000);
        // The expected finish is 1000 for the first page, plus 2000 final duration, plus 3000
        // action timeout, which is 6000. So at 5999 the activity is still open.
        run(5999);
        assertFalse(activity.isFinishing());
        assertFalse(buttonShown());
        run(1);
        assertTrue(activity.isFinishing());
        // With no action timeout, a single page finishes at its 2000 final duration.
        launch(1, 1000, 0);
        run(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyClosesOnlyTheLastPageOnceNavigationIsEnabled() {
        launch(3, 1000, 3000);
        run(1000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        launch(1, 1000, 3000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Past the only page's 2000 final duration, back now closes the activity.
        run(2000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timersStandWhilePausedAndGoOnAfterResume() {
        launch(1, 1000, 3000);
        run(400);
        controller.pause().stop();
        run(5000);
        // Bars count 400 into a 2000 page as 1600 left, which is 80. The bar stays there however
        // long the clock runs while stopped.
        assertEquals(80, activity.progressBars.get(0).getProgress());
        controller.restart().resume();
        // The remaining 1600 of the page runs out, and the pause then freezes the 3000 action
        // timeout. The activity therefore finishes exactly 3000 after the last resume.
        run(1600);
        controller.pause();
        run(5000);
        controller.resume();
        run(2999);
        assertFalse(activity.isFinishing());
        run(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheCurrentPage() {
        launch(3, 1000, 3000);
        run(1000);
        RuntimeEnvironment.setQualifiers("+land");
        // The activity returned after the landscape change must still be on page 1.
        assertEquals(1, controller.configurationChange().get().getCurrentPage());
    }

    @Test
    public void pageClickOpensTheCurrentAdsLink() {
        launch(3, 1000, 3000);
        run(1000);
        ViewPager2 drum = activity.findViewById(R.id.drum);
        // A fresh holder carries the shared listener, so the click opens the current ad's link
        // (index 1 after 1000), not that of position 0.
        drum.getAdapter().createViewHolder(drum, 0).itemView.performClick();
        assertEquals("https://ad.test/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
