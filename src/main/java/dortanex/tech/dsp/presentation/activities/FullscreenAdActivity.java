/*
 * Base for full-screen ad screens. Subclasses supply the ads and the advance step. This class
 * keeps a flag that gates the back key, opens the current ad's link when a page is clicked, and
 * fills the timer bar.
 */
package dortanex.tech.dsp.presentation.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.unfiled.AdItem;

public abstract class FullscreenAdActivity extends Activity {
    /**
     * False until completeAd sets it. While false, back presses are ignored.
     */
    private boolean navigationEnabled;

    public abstract AdItem getFirstAd();

    public abstract AdItem getCurrentAd();

    public abstract void checkAdvance();

    public void setTimerProgress(int progress) {
        ((ProgressBar) findViewById(R.id.timer)).setProgress(progress);
    }

    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

    public void completeAd() {
        setNavigationEnabled(true);
    }

    public void finishAd() {
        finish();
    }

    public void onCloseRequested() {
        finishAd();
    }

    @Override
    public void onBackPressed() {
        if (navigationEnabled) onCloseRequested();
    }

    public View.OnClickListener getPageListener() {
        // Resolved at click time, so one listener shared by every page view opens whichever ad is
        // current.
        return view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentAd().getLink())));
    }
}
