/*
 * Wraps one ad as a pager page; the ad reference is final.
 */
package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.AdItem;

public class PageItem {
    public final AdItem ad;

    public PageItem(AdItem ad) {
        this.ad = ad;
    }
}
