package ru.welsavia.channelone.tv1player.p2p.model;

/**
 * P2P delivery settings of the remote config's teleport_config: the key of the P2P network. Streams
 * go through the P2P data source only while a key is set.
 */
public final class ValvoroTeleportConfiguration {
    private final String apiKey;

    public ValvoroTeleportConfiguration(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
