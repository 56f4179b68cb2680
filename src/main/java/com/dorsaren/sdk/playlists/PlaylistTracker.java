package com.dorsaren.sdk.playlists;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Knows the playlists that went through the proxy and what they list.
 */
public interface PlaylistTracker {

    /**
     * Records a loaded playlist.
     *
     * @return its text with the urls that the proxy serves turned to the proxy
     */
    String update(Uri playlistUri, InputStream stream) throws IOException;

    Segment getSegment(Id id) throws NoSuchSegmentException;

    /**
     * The original url of a listed playlist, or of the playlist a file came with; null if unknown.
     */
    Uri getPlaylistUri(Id id);
}
