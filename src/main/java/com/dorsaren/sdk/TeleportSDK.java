package com.dorsaren.sdk;

import android.content.Context;
import android.net.Uri;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.customization.DefaultQualityGetter;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.StatType;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.webview.WebViewEngine;
import com.dorsaren.sdk.webview.WebViewTaskDispatcher;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;

import java.io.IOException;

public class TeleportSDK {

    private static final String TAG = "TeleportSDK";

    private static Context context;

    private static ScriptUpdater scriptUpdater;

    public static boolean NeedUpdate = true;
    private boolean isInitialized = false;

    private HttpProxy proxy;
    private Engine engine;
    private boolean isProxyRunning;
    private ZeroPixelManager zeroPixelManager;

    private static final int START_PORT = 2000;
    private static final int END_PORT = 50000;

    private Dispatcher tasksDispatcher;
    private TeleportEvents events;
    private StatsAggregator statsAggregator;
    private Configuration configuration;

    /**
     * Constructor for Teleport SDK
     * @param apiKey - The api key required for SDK
     */
    public TeleportSDK(String apiKey) {

        if (apiKey == null || apiKey.isEmpty()) {
            return;
        }

        configuration = new Configuration();
        engine = new WebViewEngine(context, apiKey, configuration);
        statsAggregator = new StatsAggregator(engine);
        tasksDispatcher = new WebViewTaskDispatcher(engine, configuration, statsAggregator);
        zeroPixelManager = new ZeroPixelManager(OkHttpProvider.getConnection(), Uri.parse("https://sla.sdk-stats.example/android/" + apiKey));
        engine.setQualityGetter(new DefaultQualityGetter());
    }

    /**
     * The method should be called at least once before creating TeleportSDK instance, usually in Application onCreate method call
     * @param context - The application context
     */
    public static void init(Context context) {

        TeleportSDK.context = context.getApplicationContext();

        TeleportSDK.scriptUpdater = new ScriptUpdater(TeleportSDK.context);
        try {
            scriptUpdater.update(NeedUpdate);
        } catch (IOException e) {
            // The stored core script is used when the update can't be scheduled
        }
    }

    /**
     * The method find free port and start the proxy
     * @return true if the proxy success start, false otherwise
     */
    private boolean startProxy() {
        for (int port = START_PORT; port < END_PORT; port++) {
            try {
                proxy = new HttpProxy(port, tasksDispatcher);
                proxy.start();
                if (events != null) {
                    proxy.setTeleportEvents(this.events);
                }
                return true;
            } catch (IOException ignore) {
            }
        }

        return false;
    }

    /**
     * Method should be called when player play and buffering content
     */
    public void buffering() {
        if (engine != null)
            engine.buffering();
    }

    /**
     * Method should be called when you want destroy TeleportSDK
     */
    public void dispose() {

        if (proxy != null) {
            proxy.stop();
        }

        isProxyRunning = false;
        if (tasksDispatcher != null)
            tasksDispatcher.release();
        if (engine != null)
            engine.release();
    }

    /**
     * This method return Uri of given uri of original manifest. This is required because the sdk should know about the manifest registration
     * @param mainUri - The uri of original manifest
     * @return Changed manifest uri if the sdk is started, the given uri otherwise
     */
    public Uri getChangedManifestUrl(Uri mainUri) {
        if (!isInitialized || !isProxyRunning) {
            return mainUri;
        }
        mainUri = proxy.registerManifestUri(mainUri);
        return mainUri;
    }

    /**
     * This method return traffic statistics for current playback
     * @param type - Type of statistics. {@link StatType}
     * @param statsCallback - Callback that receives the statistics
     */
    public void getStats(StatType type, StatsCallback statsCallback) {
        if (statsAggregator != null)
            statsAggregator.getStats(type, statsCallback);
    }

    /**
     * The method set a custom current buffer size getter
     * @param getter - Implementation of current buffer size getter
     */
    public void setBufferSizeGetter(BufferSizeGetter getter) {
        if (tasksDispatcher != null)
            tasksDispatcher.setBufferSizeGetter(getter);
    }

    /**
     * This method will set customer manifest acceptor for manifest custom change. {@link ManifestAcceptor}
     * @param manifestAcceptor - The ManifestAcceptor implementation for custom manifest changes
     */
    public void setManifestAcceptor(ManifestAcceptor manifestAcceptor) {
        if (engine != null)
            engine.setManifestAcceptor(manifestAcceptor);
    }

    /**
     * This method will set peering mode for playback provider. {@link PeeringMode}
     * @param mode - Peering mode
     */
    public void setPeeringMode(PeeringMode mode) {
        if (engine != null)
            engine.setPeeringMode(mode);
    }

    /**
     * This method set quality getter for player quality changed
     * @param qualityGetter - Implementation of quality getter
     */
    public void setQualityGetter(QualityGetter qualityGetter) {
        if (engine != null)
            engine.setQualityGetter(qualityGetter);
    }

    /**
     * This method set custom segment acceptor
     * @param segmentAcceptor - Implementation of segment acceptor
     */
    public void setSegmentAcceptor(SegmentAcceptor segmentAcceptor) {
        if (engine != null)
            engine.setSegmentAcceptor(segmentAcceptor);
    }

    /**
     * This method add TeleportEvents listener to sdk for listen events
     * @param events - Instance of TeleportEvents implementation
     */
    public void setTeleportEventsListener(TeleportEvents events) {
        this.events = events;
        if (engine != null)
            engine.setTeleportEventsListener(events);
        if (proxy != null)
            proxy.setTeleportEvents(this.events);
    }

    /**
     * This method is used for setup url cleaner
     * @param urlCleaner - Implementation of urlCleaner
     */
    public void setUrlCleaner(UrlCleaner urlCleaner) {
        if (engine != null)
            engine.setUrlCleaner(urlCleaner);
    }
    /**
     * Start the sdk engine
     * @throws InitializationException if the sdk can't be started
     */
    public void start() throws InitializationException {
        try {
            if (scriptUpdater == null) {
                throw new InitializationException("TeleportSDK not initialized. Call method TeleportSDK.init()");
            }

            String script = scriptUpdater.readScript();
            if (engine == null)
                throw new InitializationException("Api key not must be null or empty");

            isProxyRunning = startProxy();

            if (!isProxyRunning) {
                throw new InitializationException("Can`t start http proxy");
            }
            engine.start(script);

            if (zeroPixelManager != null) {
                zeroPixelManager.sendPixel();
            }

            if (statsAggregator != null) {
                statsAggregator.setStartTime(System.currentTimeMillis());
            }
            isInitialized = true;

        } catch (OldWebViewVersionException e) {
            throw new InitializationException("WebView must have version 58 or newer");
        } catch (IOException e) {
            throw new InitializationException(e.getMessage());
        } catch (Exception e) {
            throw new InitializationException(e.getMessage());
        }
    }
}
