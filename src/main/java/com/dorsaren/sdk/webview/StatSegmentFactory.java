package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.stat.DownloadStatSegment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the script's report of a segment: url, size, time and source.
 */
class StatSegmentFactory {

    static DownloadStatSegment downloadStatFromJSON(JSONObject json) throws JSONException {
        return fromJSON(json);
    }

    static DownloadStatSegment uploadStatFromJSON(JSONObject json) throws JSONException {
        return fromJSON(json);
    }

    private static DownloadStatSegment fromJSON(JSONObject json) throws JSONException {
        return new DownloadStatSegment(json.getString("url"), json.optLong("size"), json.optLong("time"),
                json.optString("source"));
    }
}
