package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.playlists.Id;

import java.util.Map;

class MasterHlsPlaylist extends HlsPlaylist {
    private final Map<Id, HlsVariant> variants;

    MasterHlsPlaylist(String uri, int type, Map<Id, HlsVariant> variants, String authority, String content,
                      Map<Id, Uri> mediaTags) {
        super(uri, type, authority, content, mediaTags);
        this.variants = variants;
    }

    Map<Id, HlsVariant> getVariants() {
        return variants;
    }
}
