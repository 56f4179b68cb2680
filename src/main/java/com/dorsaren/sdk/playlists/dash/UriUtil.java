package com.dorsaren.sdk.playlists.dash;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

public class UriUtil {

    public static boolean isAbsolute(String uri) {
        return uri != null && Uri.parse(uri).getScheme() != null;
    }

    /**
     * Resolves a reference against a base url; an unresolvable one is taken as it is.
     */
    public static Uri resolveToUri(String baseUri, String referenceUri) {
        try {
            return Uri.parse(new URL(new URL(baseUri), referenceUri).toString());
        } catch (MalformedURLException e) {
            return Uri.parse(referenceUri);
        }
    }
}
