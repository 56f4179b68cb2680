package com.dorsaren.sdk.webview.exceptions;

public class OldWebViewVersionException extends Exception {
    public OldWebViewVersionException(String message) {
        super(message);
    }
}
