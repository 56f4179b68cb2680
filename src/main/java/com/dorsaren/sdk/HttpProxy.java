package com.dorsaren.sdk;

import android.net.Uri;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.ManifestsTracker;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.dash.DashPlaylistTracker;
import com.dorsaren.sdk.playlists.dash.LocalOrigin;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;
import com.dorsaren.sdk.playlists.hls.HlsPlaylistTracker;
import com.dorsaren.sdk.utils.HttpUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

class HttpProxy extends NanoHTTPD {

    private static final String TAG = "HttpProxy";

    private PlaylistTracker hlsTracker;
    private PlaylistTracker dashTracker;
    private PlaylistTracker currentTracker;
    private ManifestsTracker manifestsTracker;

    private final Dispatcher dispatcher;

    private static final Pattern HLS_PATTERN = Pattern.compile("(m3u8)$");
    private static final Pattern DASH_PATTERN = Pattern.compile("(mpd)$");
    private TeleportEvents events;

    private LocalOrigin localOrigin;

    HttpProxy(int port, Dispatcher dispatcher) {
        super("localhost", port);
        this.dispatcher = dispatcher;
        localOrigin = new LocalOrigin("http", "localhost", port);
    }

    Uri registerManifestUri(Uri uri) {
        return manifestsTracker.registerManifest(uri);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            ManifestType manifestType = detectManifestType(uri);
            if (manifestType != ManifestType.UNKNOWN) {
                return handleManifest(manifestType, session);
            } else {
                return handleSegment(session);
            }
        } catch (Exception e) {

            if (events != null) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    events.onError(cause);
                }
            }

            return newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "text/plain",
                    "Teleport internal error");
        }
    }

    private Response handleSegment(IHTTPSession session) throws ExecutionException, InterruptedException {

        Uri uri = buildUri(session);

        Future<PlayerResponse> playerResponseFuture;
        Id segmentId = Id.fromUri(uri);

        try {
            Segment segment = currentTracker.getSegment(segmentId);
            SegmentPlayerRequest request = new SegmentPlayerRequest(segment, session);
            playerResponseFuture = dispatcher.execute(request);
        } catch (NoSuchSegmentException e) {
            Uri playlistUri;
            if (currentTracker instanceof HlsPlaylistTracker) {
                playlistUri = ((HlsPlaylistTracker)currentTracker).getOtherUri(segmentId);
            } else {
                playlistUri = currentTracker.getPlaylistUri(segmentId);
            }
            Uri updatedUri = uri.buildUpon()
                    .scheme(playlistUri.getScheme())
                    .encodedAuthority(playlistUri.getEncodedAuthority()).build();

            SimplePlayerRequest request = new SimplePlayerRequest(updatedUri, session);
            playerResponseFuture = dispatcher.execute(request);
        }

        PlayerResponse response = playerResponseFuture.get();
        Response nanoResponse = newFixedLengthResponse(
                HttpUtils.getNanoHttpStatus(response.getCode()),
                response.getMimeType(),
                response.getInputStream(),
                response.getSize());

        copyHeaders(response, nanoResponse);

        return nanoResponse;
    }

    private Response handleManifest(ManifestType manifestType, IHTTPSession session)
                  throws InterruptedException, ExecutionException {

        Uri manifestUri = manifestsTracker.getMainManifestUri(session);

        boolean needOtherManifest = false;
        if (manifestType == ManifestType.DASH) {
            currentTracker = dashTracker;
        } else if (manifestType == ManifestType.HLS) {
            needOtherManifest =  manifestUri == null;
            currentTracker = hlsTracker;
        }

        if (manifestUri == null) {
            if (needOtherManifest) {
                //Coming other manifest
                manifestUri = hlsTracker.getPlaylistUri(Id.fromUri(session.getUri()));
            }
        }

        if (manifestUri == null) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/vnd.apple.mpegurl", "Playlist with path: " + session.getUri() +" not unknown in TeleportSDK");
        }

        PlaylistPlayerRequest request = new PlaylistPlayerRequest(manifestUri, session);
        Future<PlayerResponse> future = dispatcher.execute(request, currentTracker);
        PlayerResponse response = future.get();
        Response nanoResponse = newFixedLengthResponse(
                HttpUtils.getNanoHttpStatus(response.getCode()),
                response.getMimeType(),
                response.getInputStream(),
                response.getSize());

        copyHeaders(response, nanoResponse);

        return nanoResponse;
    }

    private void copyHeaders(PlayerResponse response, Response nanoResponse) {
        for(Map.Entry<String, String> entry : response.getHeaders().entrySet()) {
            nanoResponse.addHeader(entry.getKey(), entry.getValue());
        }
    }

    private Uri buildUri(IHTTPSession session) {
        String scheme = "http";
        return new Uri.Builder()
                .scheme(scheme)
                .encodedAuthority(localOrigin.getAuthority())
                .encodedPath(session.getUri())
                .encodedQuery(session.getQueryParameterString())
                .build();
    }

    public void setTeleportEvents(TeleportEvents events) {
        this.events = events;
    }

    @Override
    public void start() throws IOException {
        super.start(60000, true);
        localOrigin = new LocalOrigin("http", getHostname(), getListeningPort());
        hlsTracker = new HlsPlaylistTracker(localOrigin.getOrigin());
        dashTracker = new DashPlaylistTracker(localOrigin);
        manifestsTracker = new ManifestsTracker(localOrigin);
    }

    private ManifestType detectManifestType(String path) {
        if (HLS_PATTERN.matcher(path).find()) {
            return ManifestType.HLS;
        }
        if (DASH_PATTERN.matcher(path).find()) {
            return ManifestType.DASH;
        }
        return ManifestType.UNKNOWN;
    }

    private enum ManifestType {
        DASH,
        HLS,
        UNKNOWN
    }
}
