package com.dorsaren.sdk.interfaces;

import android.net.Uri;

/**
 * Gives the link under which the script knows a segment.
 */
public interface UrlCleaner {
    String cleanUrl(Uri uri);
}
