package com.dorsaren.sdk.playlists.hls;

import com.dorsaren.sdk.model.SegmentType;

/**
 * A variant stream of a master playlist.
 */
class HlsVariant {
    private final String id;
    private final String url;
    private final int bitrate;
    private final SegmentType type;
    private final int height;
    private final int width;

    HlsVariant(String id, String url, int bitrate, SegmentType type, int height, int width) {
        this.id = id;
        this.url = url;
        this.bitrate = bitrate;
        this.type = type;
        this.height = height;
        this.width = width;
    }

    String getUrl() {
        return url;
    }
}
