package com.dorsaren.sdk.playlists.exceptions;

import android.net.Uri;

/**
 * The text is not a playlist.
 */
public class UnrecognizedInputFormatException extends ParserException {
    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message + uri);
    }
}
