package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.playlists.Id;

import java.util.Map;

class MediaHlsPlaylist extends HlsPlaylist {
    private final Map<Id, HlsSegment> segments;

    MediaHlsPlaylist(String uri, int type, String authority, Map<Id, HlsSegment> segments, String content,
                     Map<Id, Uri> mediaTags) {
        super(uri, type, authority, content, mediaTags);
        this.segments = segments;
    }

    Map<Id, HlsSegment> getSegments() {
        return segments;
    }
}
