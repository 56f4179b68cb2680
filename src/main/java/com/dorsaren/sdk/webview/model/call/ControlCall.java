package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

public class ControlCall extends JSCall {
    public ControlCall(String name, Object[] args, ValueCallback<String> valueCallback) {
        super(CallType.CONTROL_CALL, name, args, valueCallback);
    }
}
