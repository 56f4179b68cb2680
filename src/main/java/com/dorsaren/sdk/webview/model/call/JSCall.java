package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A call of one of the script's global functions, with its arguments written as JSON.
 */
public abstract class JSCall {
    public final CallType type;
    private final String name;
    private final Object[] args;
    private final ValueCallback<String> valueCallback;

    protected JSCall(CallType type, String name, Object[] args, ValueCallback<String> valueCallback) {
        this.type = type;
        this.name = name;
        this.args = args;
        this.valueCallback = valueCallback;
    }

    public String getJSCallString() {
        StringBuilder call = new StringBuilder(name).append('(');
        if (args != null) {
            JSONArray array = new JSONArray();
            for (Object arg : args) {
                array.put(JSONObject.wrap(arg));
            }
            String list = array.toString();
            call.append(list, 1, list.length() - 1);
        }
        return call.append(')').toString();
    }

    public ValueCallback<String> getValueCallback() {
        return valueCallback;
    }
}
