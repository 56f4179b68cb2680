package com.dorsaren.sdk.playlists;

import android.net.Uri;

import java.net.URL;

/**
 * Names a playlist or segment by its url's path, so that its original url and its url on the proxy
 * have the same id.
 */
public class Id {
    private final String path;

    private Id(String path) {
        this.path = path == null ? "" : path;
    }

    public static Id fromUri(Uri uri) {
        return new Id(uri.getEncodedPath());
    }

    public static Id fromUri(String uri) {
        return fromUri(Uri.parse(uri));
    }

    public static Id fromURL(URL url) {
        return fromUri(url.toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Id && path.equals(((Id) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
