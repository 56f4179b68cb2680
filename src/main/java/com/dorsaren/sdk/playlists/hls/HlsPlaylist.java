package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.playlists.Id;

import java.util.Map;

/**
 * A parsed playlist: its url, kind (0 master, 1 media), origin, text as the player gets it, and the
 * relative urls its tags name (keys, init segments, renditions).
 */
abstract class HlsPlaylist {
    private final String uri;
    private final int type;
    private final String authority;
    private final String content;
    private final Map<Id, Uri> mediaTags;

    HlsPlaylist(String uri, int type, String authority, String content, Map<Id, Uri> mediaTags) {
        this.uri = uri;
        this.type = type;
        this.authority = authority;
        this.content = content;
        this.mediaTags = mediaTags;
    }

    String getUri() {
        return uri;
    }

    int getType() {
        return type;
    }

    String getAuthority() {
        return authority;
    }

    String getContent() {
        return content;
    }

    Map<Id, Uri> getMediaTags() {
        return mediaTags;
    }
}
