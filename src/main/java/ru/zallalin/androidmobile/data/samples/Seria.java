package ru.zallalin.androidmobile.data.samples;

/**
 * An episode of a series' season, as the older screens hand it on to be played
 * (IPlayableProductClickListener.onStartSeriaPlaybackClick). No screen in the build reads its
 * fields yet.
 */
public class Seria {
}
