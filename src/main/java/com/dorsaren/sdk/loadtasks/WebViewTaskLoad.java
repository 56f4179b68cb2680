package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Asks the script for a segment; when it fails or doesn't answer in time, the segment is loaded
 * from the CDN.
 */
public class WebViewTaskLoad implements Callable<PlayerResponse> {
    private static final long SCRIPT_TIMEOUT_MS = 3000;

    private final Engine engine;
    private final SegmentPlayerRequest request;
    private final long bufferSize;

    public WebViewTaskLoad(Engine engine, SegmentPlayerRequest request, long bufferSize) {
        this.engine = engine;
        this.request = request;
        this.bufferSize = bufferSize;
    }

    @Override
    public PlayerResponse call() throws IOException, InterruptedException {
        // Gets the script's segment or its error
        BlockingQueue<Object> outcome = new ArrayBlockingQueue<>(1);
        JsRequest jsRequest = new JsRequest(request, new JsRequest.Callback() {
            @Override
            public void onSegmentLoaded(SegmentResult segmentResult) {
                outcome.offer(segmentResult);
            }

            @Override
            public void onSegmentLoadError(Exception exception) {
                outcome.offer(exception);
            }
        });
        try {
            engine.getSegment(jsRequest, bufferSize);
        } catch (ScriptNotInitializedException e) {
            outcome.offer(e);
        }
        Object result = outcome.poll(SCRIPT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (result instanceof SegmentResult) {
            byte[] body = ((SegmentResult) result).getBody();
            return new PlayerResponse(200, "application/octet-stream", body, Collections.emptyMap());
        }
        return SimpleLoadTask.load(request.getSegment().getSegmentUri(), request.getHeaders());
    }
}
