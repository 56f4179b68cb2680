package com.dorsaren.sdk.playlists.dash;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Lists no DASH segments: a manifest goes to the player with its own origin's absolute urls turned
 * to the proxy, and the proxy loads each segment from the manifest's origin.
 */
public class DashPlaylistTracker implements PlaylistTracker {
    private final LocalOrigin localOrigin;
    private volatile Uri manifestUri;

    public DashPlaylistTracker(LocalOrigin localOrigin) {
        this.localOrigin = localOrigin;
    }

    @Override
    public String update(Uri playlistUri, InputStream stream) throws IOException {
        manifestUri = playlistUri;
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            content.write(buffer, 0, read);
        }
        String origin = playlistUri.getScheme() + "://" + playlistUri.getEncodedAuthority();
        return content.toString(StandardCharsets.UTF_8.name()).replace(origin, localOrigin.getOrigin());
    }

    @Override
    public Segment getSegment(Id id) throws NoSuchSegmentException {
        throw new NoSuchSegmentException(id);
    }

    @Override
    public Uri getPlaylistUri(Id id) {
        return manifestUri;
    }
}
