package com.dorsaren.sdk.model;

import com.dorsaren.sdk.dto.SegmentPlayerRequest;

/**
 * A segment request handed to the script, with the callback that gets its outcome.
 */
public class JsRequest {
    public final SegmentPlayerRequest playerRequest;
    public final Callback callback;

    public JsRequest(SegmentPlayerRequest playerRequest, Callback callback) {
        this.playerRequest = playerRequest;
        this.callback = callback;
    }

    public interface Callback {
        void onSegmentLoaded(SegmentResult result);

        void onSegmentLoadError(Exception exception);
    }
}
