package com.dorsaren.sdk.events;

import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.stat.DownloadStatSegment;

/**
 * Events of the P2P network and of the proxy.
 */
public interface TeleportEvents {
    void onError(Throwable throwable);

    void onServerConnected(String serverId);

    void onPeerConnected(String address);

    void onPeerDisconnected(String address);

    void onPeeringModeChanged(PeeringMode mode);

    void onSegmentLoaded(DownloadStatSegment stat);

    void onSegmentUploaded(DownloadStatSegment stat);
}
