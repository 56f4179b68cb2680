package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

public class SegmentCall extends JSCall {
    public SegmentCall(String name, Object[] args, ValueCallback<String> valueCallback) {
        super(CallType.SEGMENT_CALL, name, args, valueCallback);
    }
}
