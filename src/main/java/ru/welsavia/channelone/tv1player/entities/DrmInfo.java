package ru.welsavia.channelone.tv1player.entities;

/**
 * DRM of a protected stream: the scheme name, the licence server and the key request properties
 * as key, value pairs.
 */
public final class DrmInfo {
    private final String drmScheme;
    private final String drmLicenseUrl;
    private final String[] drmKeyRequestProperties;
    private final boolean isMultiSession;

    public DrmInfo(String drmScheme, String drmLicenseUrl, String[] drmKeyRequestProperties, boolean isMultiSession) {
        this.drmScheme = drmScheme;
        this.drmLicenseUrl = drmLicenseUrl;
        this.drmKeyRequestProperties = drmKeyRequestProperties;
        this.isMultiSession = isMultiSession;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

    public String getDrmLicenseUrl() {
        return drmLicenseUrl;
    }

    public String[] getDrmKeyRequestProperties() {
        return drmKeyRequestProperties;
    }

    public boolean isMultiSession() {
        return isMultiSession;
    }
}
