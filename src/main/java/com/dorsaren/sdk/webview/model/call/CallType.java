package com.dorsaren.sdk.webview.model.call;

public enum CallType {
    /** Asks the script for a segment; dropped until the script is ready. */
    SEGMENT_CALL,
    /** Controls the script; held until the script is ready. */
    CONTROL_CALL
}
