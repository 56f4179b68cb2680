package ru.welsavia.channelone.tv1player.p2p.model;

/**
 * P2P delivery settings from the remote config's teleport_config: the key, and the url of the
 * script that the P2P page loads.
 */
public class ValvoroTeleportConfiguration {

    private final String apiKey;
    private final String scriptUrl;

    public ValvoroTeleportConfiguration(String apiKey, String scriptUrl) {
        this.apiKey = apiKey;
        this.scriptUrl = scriptUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getScriptUrl() {
        return scriptUrl;
    }
}
