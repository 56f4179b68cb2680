package com.dorsaren.sdk.dto;

import android.net.Uri;

import fi.iki.elonen.NanoHTTPD;

/**
 * A request for a playlist under its original url.
 */
public class PlaylistPlayerRequest extends PlayerRequest {
    private final Uri uri;

    public PlaylistPlayerRequest(Uri uri, NanoHTTPD.IHTTPSession session) {
        super(session);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
