package com.dorsaren.sdk;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.playlists.PlaylistTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the proxy's loads on its own threads.
 */
public abstract class Dispatcher {

    protected final ExecutorService executor = Executors.newCachedThreadPool();

    public abstract Future<PlayerResponse> execute(SegmentPlayerRequest request);

    /**
     * Loads the playlist and hands it to the tracker, which gives the text the player gets.
     */
    public abstract Future<PlayerResponse> execute(PlaylistPlayerRequest request, PlaylistTracker playlistTracker);

    public abstract Future<PlayerResponse> execute(SimplePlayerRequest request);

    public abstract void setBufferSizeGetter(BufferSizeGetter buffer);

    public abstract void release();
}
