package com.dorsaren.sdk.model;

import android.net.Uri;

/**
 * A media segment of a playlist, under its original url.
 */
public class Segment {
    private final Uri segmentUri;
    private final SegmentType type;
    private final Quality quality;

    public Segment(Uri segmentUri, SegmentType type, Quality quality) {
        this.segmentUri = segmentUri;
        this.type = type;
        this.quality = quality;
    }

    public Uri getSegmentUri() {
        return segmentUri;
    }

    /**
     * The key under which the script's calls name the segment.
     */
    public String getSegmentPath() {
        return segmentUri.getPath();
    }

    public SegmentType getType() {
        return type;
    }

    public Quality getQuality() {
        return quality;
    }
}
