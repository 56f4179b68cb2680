package com.dorsaren.sdk.webview;

import android.net.Uri;

import com.dorsaren.sdk.interfaces.ManifestAcceptor;

/**
 * Accepts every manifest.
 */
public class DefaultManifestAcceptor implements ManifestAcceptor {
    @Override
    public boolean acceptManifest(Uri uri) {
        return true;
    }
}
