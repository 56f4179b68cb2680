package com.dorsaren.sdk.dto;

import android.net.Uri;

import fi.iki.elonen.NanoHTTPD;

/**
 * A request passed straight on to its origin.
 */
public class SimplePlayerRequest extends PlayerRequest {
    private final Uri uri;

    public SimplePlayerRequest(Uri uri, NanoHTTPD.IHTTPSession session) {
        super(session);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
