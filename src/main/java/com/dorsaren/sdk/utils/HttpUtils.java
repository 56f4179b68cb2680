package com.dorsaren.sdk.utils;

import fi.iki.elonen.NanoHTTPD;

public class HttpUtils {

    /**
     * The proxy's status for an origin's status code, also for codes NanoHTTPD doesn't list.
     */
    public static NanoHTTPD.Response.IStatus getNanoHttpStatus(final int code) {
        NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.lookup(code);
        if (status != null) {
            return status;
        }
        return new NanoHTTPD.Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " ";
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        };
    }
}
