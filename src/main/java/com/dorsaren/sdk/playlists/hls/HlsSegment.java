package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;

/**
 * A segment of a media playlist, under its original url.
 */
class HlsSegment extends Segment {
    HlsSegment(String url) {
        super(Uri.parse(url), SegmentType.UNKNOWN, Quality.Unknown);
    }
}
