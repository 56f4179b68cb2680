package com.dorsaren.sdk.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.utils.WebRtcChecker;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.model.call.ControlCall;

import java.io.IOException;

/**
 * Engine that runs {@code Teleport.js} in an internal {@link WebView}.
 * <p>
 * Calls to the script go through {@link #callsController}, which also holds the acceptors
 * and listeners set here.
 * </p>
 * <p>
 * {@link #release()} disposes Teleport and destroys the WebView.
 * </p>
 */
public class WebViewEngine extends Engine {

    private final CoreCallsController callsController;

    private WebView webView;

    private final String teleportUrl = "https://teleport.media";

    /**
     * Builds and configures the WebView that runs the script. Only file access is disabled;
     * JavaScript and DOM storage are enabled.
     */
    public WebViewEngine(Context context, String key, Configuration configuration) {
        super(context, configuration);

        if (this.webView == null) {
            this.webView = new WebView(context);
        }

        this.callsController = new CoreCallsController(webView, handler, key, configuration);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // setWebContentsDebuggingEnabled is static, so this turns debugging off for every WebView
        // in the app process, not only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(false);

        // The script cannot run without JavaScript, and DOM storage gives the page localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Checks the WebView version from its user agent first. If the check fails, it throws before
     * loadPage, so no page is loaded.
     */
    @Override
    public void start(String peeringMode) throws OldWebViewVersionException, IOException {
        if (!WebRtcChecker.isValidWebViewVersion(webView.getSettings().getUserAgentString()))
            throw new OldWebViewVersionException("Please, update Android WebView");

        loadPage(peeringMode);

        // loadPage runs before this post, so pageHtml is set when the load reads it. The base URL
        // gives the inline page a real origin instead of the opaque one plain data content would
        // get.
        handler.post(() -> webView.loadDataWithBaseURL(teleportUrl, pageHtml, "text/html", "UTF-8", null));
    }

    /**
     * Listen to events in Teleport and trigger them on the side of android application.
     *
     * @param events the listener of all teleport events; null is ignored
     */
    @Override
    public void setTeleportEventsListener(TeleportEvents events) {
        // The listener is stored before setTeleportEvents is sent, so events caused by that call
        // already find it. Each non-null call sends the call again.
        if (events != null) {
            callsController.setTeleportEventsListener(events);

            initTeleportEvents();
        }
    }

    private void initTeleportEvents() {
        ControlCall controlCall = new ControlCall("setTeleportEvents", null, null);

        callsController.execute(controlCall);
    }


    /**
     * Passes a segment request and the player's buffer size to the script.
     *
     * @param request   - the segment request
     * @param buffering - the player's buffer size
     */
    @Override
    public void getSegment(JsRequest request, float buffering) {
        new StringBuilder().append("GetSegment request=").append(request).append(" Buffer size=").append(buffering);
        callsController.executeSegment(request, buffering);
    }


    /**
     * Sets the getter for the current quality in the user's player; null is ignored.
     *
     * @param qualityGetter - the quality getter
     */
    @Override
    public void setQualityGetter(QualityGetter qualityGetter) {
        if (qualityGetter != null)
            callsController.setQualityGetter(qualityGetter);
    }

    /**
     * Sets the object that handles segment loads requested by the WebView; null is ignored.
     *
     * @param segmentAcceptor - an object that handles segment loads
     */
    @Override
    public void setSegmentAcceptor(SegmentAcceptor segmentAcceptor) {
        if (segmentAcceptor != null)
            callsController.setSegmentAcceptor(segmentAcceptor);
    }

    /**
     * Sets the object that handles manifest loads requested by the WebView; null is ignored.
     *
     * @param manifestAcceptor — object that handles manifest loads
     */
    @Override
    public void setManifestAcceptor(ManifestAcceptor manifestAcceptor) {
        if (manifestAcceptor != null)
            callsController.setManifestAcceptor(manifestAcceptor);
    }

    /**
     * Sets the url cleaner used by the calls controller; null is ignored.
     *
     * @param urlCleaner - the url cleaner
     */
    @Override
    public void setUrlCleaner(UrlCleaner urlCleaner) {
        if (urlCleaner != null)
            callsController.setUrlCleaner(urlCleaner);
    }

    /**
     * Registers a manifest in the script.
     *
     * @param manifest manifest URL
     */
    @Override
    public void registerManifest(String manifest) {
        new StringBuilder().append("Register manifest: ").append(manifest);
        ControlCall controlCall = new ControlCall("registManifest", new Object[]{manifest}, null);
        callsController.execute(controlCall);
    }

    /**
     * Notifies the script that the player is buffering.
     */
    @Override
    public void buffering() {
        ControlCall controlCall = new ControlCall("notifyTeleportBuffering", null, null);
        callsController.execute(controlCall);
    }

    /**
     * Disposes Teleport and destroys the WebView.
     */
    @Override
    public void release() {
        if (this.webView != null) {
            // disposeTeleport is handed to the controller before the WebView is destroyed.
            ControlCall controlCall = new ControlCall("disposeTeleport", null, null);
            callsController.execute(controlCall);
            this.webView.destroy();
        }
    }
    /**
     * Sets the peering mode of the p2p network; the script gets the mode's ordinal.
     *
     * @param peeringMode - the p2p network mode
     */
    @Override
    public void setPeeringMode(PeeringMode peeringMode) {
        // The script gets the enum ordinal, so reordering PeeringMode constants changes the value
        // it receives. A null mode throws NullPointerException here.
        ControlCall controlCall = new ControlCall("setPeeringMode", new String[]{Integer.toString(peeringMode.ordinal())}, null);
        callsController.execute(controlCall);
    }

    /**
     * Requests the stat totals from the script; they are passed to the given callback.
     */
    @Override
    public void getStats(StatsCallback statsCallback) {
        ControlCall controlCall = new ControlCall("getStatTotals", null, null);
        // The callback is stored before the request goes out, so the reply can find it. A second
        // call replaces the callback of one still waiting.
        callsController.setStatsCallback(statsCallback);
        callsController.execute(controlCall);
    }
}
