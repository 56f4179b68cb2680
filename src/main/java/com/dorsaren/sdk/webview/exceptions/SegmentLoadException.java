package com.dorsaren.sdk.webview.exceptions;

public class SegmentLoadException extends Exception {
    public SegmentLoadException(String url) {
        super("The script could not load " + url);
    }
}
