package com.dorsaren.sdk.interfaces;

import android.net.Uri;

public interface ManifestAcceptor {
    boolean acceptManifest(Uri uri);
}
