package ru.zallalin.androidmobile.data.samples;

/**
 * An episode of a series' season, as the older screens show it (SeasonAdapter) and hand it on to
 * be played (IPlayableProductClickListener.onStartSeriaPlaybackClick).
 */
public class Seria {
    public String id;
    public String uid;
    public String type;
    public String title;
    public String description;
    /** The packshot's path on the media host. */
    public String packshot;
    public int duration;
    /** The part already watched, in percent (the product JSON names none: 0). */
    public int progress;
    /** 1 for an episode not yet released. */
    public int announcement;
    public String start_release_date;
    /** Null when the episode can't be downloaded. */
    public String downloadOptions;
    /** The link of its playback options; whether they are DRM-encrypted. */
    public String playbackOptions;
    public boolean drmEncrypted;
}
