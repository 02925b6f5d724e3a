/*
 * Plays a three-ad interstitial through a full lifecycle setup. Once per simulated second it
 * prints the page, each bar's progress and whether the button shows, until the activity finishes.
 */
package dortanex.tech.dsp.presentation.activities;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dortanex.tech.dsp.R;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() {
        InterstitialAdActivity ad = InterstitialAdActivityTest.build(3, 2000, 2000).setup().get();
        // Only a finishing activity ends this loop.
        while (!ad.isFinishing()) {
            String bars = " bars " + ad.progressBars.stream().map(ProgressBar::getProgress).toList();
            System.out.println("page " + (ad.getCurrentPage() + 1) + bars + (ad.findViewById(R.id.action_button).isShown() ? " button" : ""));
            InterstitialAdActivityTest.run(1000);
        }
        System.out.println("finished");
    }
}
