package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.playlists.PlaylistTracker;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Loads a playlist; the tracker records it and gives its text with the urls turned to the proxy.
 * A failed load is passed on as it is.
 */
public class PlaylistDownloadTask implements Callable<PlayerResponse> {
    private final PlaylistPlayerRequest request;
    private final PlaylistTracker playlistTracker;

    public PlaylistDownloadTask(PlaylistPlayerRequest request, PlaylistTracker playlistTracker) {
        this.request = request;
        this.playlistTracker = playlistTracker;
    }

    @Override
    public PlayerResponse call() throws IOException {
        PlayerResponse response = SimpleLoadTask.load(request.getUri(), request.getHeaders());
        if (response.getCode() / 100 != 2) {
            return response;
        }
        String content = playlistTracker.update(request.getUri(), response.getInputStream());
        return new PlayerResponse(response.getCode(), response.getMimeType(),
                content.getBytes(StandardCharsets.UTF_8), response.getHeaders());
    }
}
