package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.model.stat.Traffic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the script's stat totals: {@code {"cdn": {..}, "pdn": {..}, "upload": {..}}}, each with
 * count, size, time and speed.
 */
class StatsFactory {

    static Stats createStats(String json) throws JSONException {
        JSONObject totals = new JSONObject(json);
        Stats stats = new Stats();
        stats.setCdn(traffic(totals.optJSONObject("cdn")));
        stats.setPdn(traffic(totals.optJSONObject("pdn")));
        stats.setUpload(traffic(totals.optJSONObject("upload")));
        return stats;
    }

    private static Traffic traffic(JSONObject json) {
        Traffic traffic = new Traffic();
        if (json != null) {
            traffic.setCount(json.optLong("count"));
            traffic.setSize(json.optLong("size"));
            traffic.setTime(json.optLong("time"));
            traffic.setSpeed(json.optDouble("speed", 0));
        }
        return traffic;
    }
}
