package com.dorsaren.sdk.network;

import okhttp3.OkHttpClient;

/**
 * The one client that all of the engine's HTTP loads share.
 */
public class OkHttpProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getConnection() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
