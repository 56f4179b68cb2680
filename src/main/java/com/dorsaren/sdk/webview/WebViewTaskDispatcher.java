/*
 * Routes player requests to load tasks on the inherited executor and returns their futures.
 * Segment requests go either to a direct CDN load or to a load through the engine, chosen by
 * comparing the player's buffer size with the configured bypass threshold. Playlist requests are
 * downloaded, and their URI is also registered with the engine as a manifest. Simple requests are
 * loaded as they are. The buffer size comes from the getter given to setBufferSizeGetter and is
 * read on that getter's looper.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorsaren.sdk.Dispatcher;
import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.loadtasks.CdnSegmentLoadTask;
import com.dorsaren.sdk.loadtasks.PlaylistDownloadTask;
import com.dorsaren.sdk.loadtasks.SimpleLoadTask;
import com.dorsaren.sdk.loadtasks.WebViewTaskLoad;
import com.dorsaren.sdk.playlists.PlaylistTracker;

import java.util.concurrent.Future;

public class WebViewTaskDispatcher extends Dispatcher {

    private final String tag = "WebViewTaskDispatcher";
    /**
     * The last buffer size read from the getter. It stays -1 until a read has run, and -1 is at or
     * below any non-negative bypass threshold, so early segments go to the CDN when bypass is
     * enabled.
     */
    private long bufferSize = -1;
    private BufferSizeGetter bufferSizeGetter;
    private final Engine engine;
    private final Configuration configuration;
    private final StatsAggregator statsAggregator;
    private Handler handler;

    public WebViewTaskDispatcher(Engine engine, Configuration configuration, StatsAggregator statsAggregator) {
        this.engine = engine;
        this.configuration = configuration;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public Future<PlayerResponse> execute(SegmentPlayerRequest request) {
        long bypass = configuration.getBypassBufferSizeMs();

        updateBufferSize();

        Uri uri = request.getSegment().getSegmentUri();

        Future<PlayerResponse> future;
        // Example: with bypass enabled and a threshold of 3000, a buffer of 2500 loads from the
        // CDN. A buffer of 4000, or bypass disabled, sends the request through the engine together
        // with the buffer size.
        if (bufferSize <= bypass && configuration.isBaypassEnabled()) {
            new StringBuilder().append("Native load bfs=").append(bufferSize).append(", bypass=").append(bypass)
                    .append("   ").append(uri).append(" load from CDN");
            future = executor.submit(new CdnSegmentLoadTask(request, statsAggregator));
        } else {
            new StringBuilder().append("WebView load bf=").append(bufferSize).append(", bypass=").append(bypass)
                    .append("  ").append(uri);
            future = executor.submit(new WebViewTaskLoad(engine, request, bufferSize));
        }

        return future;
    }

    /**
     * With a handler, the read is posted and runs later on the getter's looper, so the execute
     * call that triggered it still sees the previous value.
     */
    private void updateBufferSize() {
        if (bufferSizeGetter != null) {
            if (handler == null)
                bufferSize = bufferSizeGetter.getBufferSize();
            else
                handler.post(() -> bufferSize = bufferSizeGetter.getBufferSize());
        }
    }

    @Override
    public Future<PlayerResponse> execute(PlaylistPlayerRequest request, PlaylistTracker playlistTracker) {
        PlaylistDownloadTask downloadTask = new PlaylistDownloadTask(request, playlistTracker);

        Future<PlayerResponse> playResponseFuture = executor.submit(downloadTask);

        // Registration runs right after the download is submitted and does not wait for it to
        // finish.
        engine.registerManifest(request.getUri().toString());

        return playResponseFuture;
    }

    @Override
    public Future<PlayerResponse> execute(SimplePlayerRequest request) {
        SimpleLoadTask simpleLoadTask = new SimpleLoadTask(request);

        return executor.submit(simpleLoadTask);
    }

    @Override
    public void setBufferSizeGetter(BufferSizeGetter buffer) {
        this.bufferSizeGetter = buffer;

        // The getter must not be null here, since its looper is read. A getter without a looper of
        // its own has its reads posted to the main thread.
        Looper looper = buffer.looper();
        if (looper != null)
            handler = new Handler(looper);
        else
            handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void release() {
        executor.shutdown();
    }
}
