package com.dorsaren.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The script needs WebRTC of a WebView on Chrome 58 or newer.
 */
public class WebRtcChecker {
    private static final int MIN_CHROME_VERSION = 58;
    private static final Pattern CHROME_VERSION = Pattern.compile("Chrome/(\\d+)");

    public static boolean isValidWebViewVersion(String userAgent) {
        if (userAgent == null) {
            return false;
        }
        Matcher matcher = CHROME_VERSION.matcher(userAgent);
        return matcher.find() && Integer.parseInt(matcher.group(1)) >= MIN_CHROME_VERSION;
    }
}
