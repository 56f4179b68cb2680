package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the HLS playlists that went through the proxy: the variant playlists a master lists and
 * the segments a media playlist lists, by id.
 */
public class HlsPlaylistTracker implements PlaylistTracker {
    private final String origin;
    private final Map<Id, Uri> playlists = new ConcurrentHashMap<>();
    private final Map<Id, Uri> mediaTags = new ConcurrentHashMap<>();
    private final Map<Id, Segment> segments = new ConcurrentHashMap<>();
    private volatile Uri lastPlaylistUri;

    /**
     * @param origin the proxy's origin, which replaces the origin of absolute urls in the playlists
     */
    public HlsPlaylistTracker(String origin) {
        this.origin = origin;
    }

    @Override
    public String update(Uri playlistUri, InputStream stream) throws IOException {
        HlsPlaylist playlist = new HlsPlaylistParser(origin, playlistUri).parse(stream, playlistUri);
        lastPlaylistUri = playlistUri;
        mediaTags.putAll(playlist.getMediaTags());
        if (playlist instanceof MasterHlsPlaylist) {
            for (Map.Entry<Id, HlsVariant> variant : ((MasterHlsPlaylist) playlist).getVariants().entrySet()) {
                playlists.put(variant.getKey(), Uri.parse(variant.getValue().getUrl()));
            }
        } else {
            segments.putAll(((MediaHlsPlaylist) playlist).getSegments());
        }
        return playlist.getContent();
    }

    @Override
    public Segment getSegment(Id id) throws NoSuchSegmentException {
        Segment segment = segments.get(id);
        if (segment == null) {
            throw new NoSuchSegmentException(id);
        }
        return segment;
    }

    @Override
    public Uri getPlaylistUri(Id id) {
        Uri uri = playlists.get(id);
        return uri != null ? uri : mediaTags.get(id);
    }

    /**
     * The original url of a file the playlists name but don't list as a segment, or else of the
     * last playlist, whose origin it then comes from.
     */
    public Uri getOtherUri(Id id) {
        Uri uri = mediaTags.get(id);
        return uri != null ? uri : lastPlaylistUri;
    }
}
