package com.dorsaren.sdk.playlists;

import android.net.Uri;

import com.dorsaren.sdk.playlists.dash.LocalOrigin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * The main manifests that the app registered, under their urls on the proxy.
 */
public class ManifestsTracker {
    private final LocalOrigin localOrigin;
    private final Map<Id, Uri> manifests = new ConcurrentHashMap<>();

    public ManifestsTracker(LocalOrigin localOrigin) {
        this.localOrigin = localOrigin;
    }

    /**
     * @return the manifest's url on the proxy
     */
    public Uri registerManifest(Uri uri) {
        manifests.put(Id.fromUri(uri), uri);
        return uri.buildUpon()
                .scheme(localOrigin.getScheme())
                .encodedAuthority(localOrigin.getAuthority())
                .build();
    }

    /**
     * @return the original url of the registered manifest the player asks for, null for another
     */
    public Uri getMainManifestUri(NanoHTTPD.IHTTPSession session) {
        return manifests.get(Id.fromUri(session.getUri()));
    }
}
