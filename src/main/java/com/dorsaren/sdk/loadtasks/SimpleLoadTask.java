package com.dorsaren.sdk.loadtasks;

import android.net.Uri;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import com.dorsaren.sdk.network.OkHttpProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a url from its origin as it is.
 */
public class SimpleLoadTask implements Callable<PlayerResponse> {

    // Headers that the proxy's own response sets
    private static final List<String> OWN_HEADERS = Arrays.asList(
            "content-length", "content-encoding", "transfer-encoding", "connection", "content-type");

    private final SimplePlayerRequest request;

    public SimpleLoadTask(SimplePlayerRequest request) {
        this.request = request;
    }

    @Override
    public PlayerResponse call() throws IOException {
        return load(request.getUri(), request.getHeaders());
    }

    static PlayerResponse load(Uri uri, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = OkHttpProvider.getConnection().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            MediaType contentType = body != null ? body.contentType() : null;
            Map<String, String> responseHeaders = new HashMap<>();
            for (String name : response.headers().names()) {
                if (!OWN_HEADERS.contains(name.toLowerCase(Locale.ROOT))) {
                    responseHeaders.put(name, response.header(name));
                }
            }
            String mimeType = contentType != null ? contentType.toString() : "application/octet-stream";
            return new PlayerResponse(response.code(), mimeType, bytes, responseHeaders);
        }
    }
}
