package com.dorsaren.sdk.webview.exceptions;

/**
 * The script has not said it is ready.
 */
public class ScriptNotInitializedException extends RuntimeException {
    public ScriptNotInitializedException(String message) {
        super(message);
    }
}
