/*
 * Immutable ad settings plus a link. Being Serializable, a list of them can travel as an intent
 * extra.
 */
package dortanex.tech.dsp.unfiled;

import java.io.Serializable;

public class AdItem implements Serializable {
    private final long pageDuration, finalPageDuration, actionTimeout;
    private final String link;

    public AdItem(long pageDuration, long finalPageDuration, long actionTimeout, String link) {
        this.pageDuration = pageDuration;
        this.finalPageDuration = finalPageDuration;
        this.actionTimeout = actionTimeout;
        this.link = link;
    }

    public long getPageDuration() {
        return pageDuration;
    }

    public long getFinalPageDuration() {
        return finalPageDuration;
    }

    public long getActionTimeout() {
        return actionTimeout;
    }

    /**
     * Parsed as a URI when a page is clicked, so a null link would throw there.
     */
    public String getLink() {
        return link;
    }
}
