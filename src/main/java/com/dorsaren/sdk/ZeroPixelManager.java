package com.dorsaren.sdk;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports a start of the engine to the statistics host with one GET; its answer is not read.
 */
class ZeroPixelManager {
    private final OkHttpClient client;
    private final Uri pixelUri;

    ZeroPixelManager(OkHttpClient client, Uri pixelUri) {
        this.client = client;
        this.pixelUri = pixelUri;
    }

    void sendPixel() {
        Request request = new Request.Builder().url(pixelUri.toString()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
