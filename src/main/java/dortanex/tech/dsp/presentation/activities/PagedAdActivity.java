/*
 * Runs a multi-page fullscreen ad in a ViewPager2 whose swiping is disabled, so pages change only
 * through goToNextPage. Each page starts a page timer, and checkAdvance then either shows the
 * action button or completes the ad and starts the action timer, whose end advances or finishes
 * the ad. Both timers follow the pause and resume lifecycle, and setupPager must run first, since
 * until then pager calls report page 0 or do nothing.
 */
package dortanex.tech.dsp.presentation.activities;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.PagerAdapter;
import dortanex.tech.dsp.presentation.ads.PageItem;
import dortanex.tech.dsp.presentation.views.ActionButton;
import dortanex.tech.dsp.unfiled.AdItem;
import dortanex.tech.dsp.unfiled.CountdownTimer;

abstract public class PagedAdActivity extends FullscreenAdActivity {
    /**
     * getFirstAd and getCurrentAd index this list directly, so it must hold at least one page
     * before they run, or ArrayList.get throws.
     */
    protected ArrayList<PageItem> pages;
    private PagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    /**
     * actionTimer is null whenever no action countdown is held; isActionTimerIdle and
     * startActionTimer test that null.
     */
    private CountdownTimer pageTimer, actionTimer;

    public PagedAdActivity(){
        pages = new ArrayList<>();
    }

    public void showActionButton() {
        runOnUiThread(() -> {
            ActionButton actionButton = findViewById(R.id.action_button);
            actionButton.setVisibility(View.VISIBLE);
            setNavigationEnabled(true);
            actionButton.setOnClickListener(view -> goToNextPage());
        });
    }

    public long getTimeout() {
        AdItem ad = getFirstAd();
        if (ad == null) return 0L;
        if (getCurrentPage() < pages.size()) {
            return ad.getActionTimeout();
        }
        return ad.getActionTimeout();
    }

    public long getTimerDuration() {
        AdItem ad = getFirstAd();
        if (ad == null) return 0L;
        // With three pages, indices 0 and 1 get the page duration and index 2, the last, gets the
        // final page duration.
        if (getCurrentPage() < pages.size() - 1) {
            return ad.getPageDuration();
        }
        return ad.getFinalPageDuration();
    }

    @Override
    public AdItem getFirstAd() {
        return pages.get(0).ad;
    }

    @Override
    public AdItem getCurrentAd() {
        return pages.get(getCurrentPage()).ad;
    }

    public int getCurrentPage() {
        AdItem ad = getFirstAd();
        if (ad == null) return 0;
        if (viewPager == null) return 0;
        return viewPager.getCurrentItem();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (viewPager == null) return;
        if (viewPager.getAdapter() == null) return;
        int position = viewPager.getCurrentItem(); // Save the current position
        // The same adapter is reattached to rebind pages for the new configuration, the saved
        // position is restored without animation, and the refresh is posted so it runs after this
        // callback returns.
        viewPager.setAdapter(pagerAdapter);
        setCurrentPage(position, false);
        viewPager.post(() -> {
            viewPager.getAdapter().notifyDataSetChanged(); // Notify the adapter
            viewPager.invalidate(); // Invalidate to force re-layout
            viewPager.requestLayout();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageTimer != null) pageTimer.resume();
        if (actionTimer != null) actionTimer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing rather than cancelling keeps each timer object, so onResume can continue it.
        if (pageTimer != null) pageTimer.pause();
        if (actionTimer != null) actionTimer.pause();
    }

    // Closing is only passed on to the parent on the last page
    @Override
    public void onCloseRequested() {
        int currentPage = getCurrentPage();
        int lastIndex = pages.size() - 1;
        if (currentPage == lastIndex) {
            super.onCloseRequested();
        }
    }

    public boolean isActionTimerIdle(){
        return actionTimer == null;
    }

    public void setCurrentPage(int position, boolean smoothScroll) {
        if (viewPager == null) return;
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public void cancelActionTimer() {
        if (actionTimer == null) return;
        actionTimer.cancel();
        actionTimer = null;
    }

    public void setupPager() {
        viewPager = findViewById(R.id.drum);
        if (viewPager == null) return;
        pagerAdapter = new PagerAdapter(pages, getPageListener());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);
        // Disabling user input leaves setCurrentPage as the only way to change page, and the
        // offscreen limit keeps one neighbouring page built.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void checkAdvance(){
        int currentPage = getCurrentPage();
        int lastIndex = pages.size() - 1;

        AdItem ad = getFirstAd();

        if (ad == null) return;

        // Only with three or more pages does a non-last page show the action button; with two
        // pages lastIndex is 1, so page 0 completes the ad and starts the action timer.
        if (lastIndex > 1 && currentPage < lastIndex) {
            showActionButton();
        } else {
            completeAd();
            startActionTimer();
        }
    }

    public void startActionTimer(){
        // Prevents a second action timer while one is still held.
        if (actionTimer != null) return;

        AdItem ad = getFirstAd();
        long timeout = getTimeout();

        // A zero or negative timeout finishes the ad at once instead of counting down.
        if (ad != null && timeout > 0) {
            actionTimer = new PagedCountdownTimer(this, timeout, 1, timeout);
            actionTimer.start();
        } else {
            finishAd();
        }
    }

    public void startPageTimer() {
        AdItem ad = getFirstAd();
        long timer = getTimerDuration();
        if (ad == null) return;
        // The previous page timer is cancelled before the field is replaced, so only one page
        // countdown runs.
        if (pageTimer != null) pageTimer.cancel();
        if (timer > 0) {
            setTimerProgress(0);
            pageTimer = new FullscreenCountdownTimer(this, timer, 1, timer);
            pageTimer.start();
        } else {
            checkAdvance();
        }
    }

    public void goToNextPage() {
        AdItem ad = getFirstAd();
        if (ad == null) return;
        int nextPage = getCurrentPage() + 1;
        if (nextPage < pages.size()) {
            // The pager moves before startPageTimer, so getTimerDuration reads the new index; on
            // the last page nothing happens.
            setCurrentPage(nextPage, true);
            stopTimer();
            startPageTimer();
        }
    }

    public void stopTimer() {
        cancelActionTimer();
    }

    public void onAdTimerFinished() {
        // nextPage is read on the calling thread before the work is posted; the UI thread then
        // goes to it, or finishes the ad when it is past the last page.
        int nextPage = getCurrentPage() + 1;
        AdItem ad = getFirstAd();
        if (ad == null) return;
        runOnUiThread(() -> {
            if (nextPage < pages.size()) {
                goToNextPage();
            } else {
                finishAd();
            }
        });
    }

    abstract public void onTimerProgress(long millisUntilFinished, long totalDuration);

}
