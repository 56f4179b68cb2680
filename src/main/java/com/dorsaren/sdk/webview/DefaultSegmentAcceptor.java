/*
 * Accepts a segment only when its URI path ends in .ts, .m4v, .m4a, .m4s or .mp4,
 * case-sensitively. The query is not part of the path, so /a/1.ts?t=2 passes while /a/1.TS does
 * not. Any exception while reading the URI or matching yields false.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;

import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.model.Segment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultSegmentAcceptor implements SegmentAcceptor {
    private final Pattern pathPattern;

    public DefaultSegmentAcceptor() {
        pathPattern = Pattern.compile("\\.ts$|\\.m4v$|\\.m4a$|\\.m4s$|\\.mp4$");
    }

    @Override
    public boolean acceptSegment(Segment segment) {
        try {
            Uri uri = segment.getSegmentUri();
            String path = uri.getPath();
            Matcher m = pathPattern.matcher(path);
            return m.find();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error ").append(e.getLocalizedMessage());
        }
        return false;
    }
}
