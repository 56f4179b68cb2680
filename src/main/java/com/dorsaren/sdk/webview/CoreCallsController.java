/*
 * Bridges Java and a script running in a WebView, exposed to it as CoreBridge. Outgoing JSCalls
 * are evaluated on the handler's thread, and both segment and control calls wait in pendingCalls
 * until the script calls onReady, then flush in order. Each segment request is stored in
 * jsRequests under its segment path before loadSegment is sent. The script's callbacks look the
 * request up by the path of the URL they pass, answer quality, type and acceptance questions from
 * it, and remove it once a body or error is delivered. Acceptors, the quality getter, the URL
 * cleaner and listeners are pluggable through setters that ignore null.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;
import com.dorsaren.sdk.webview.exceptions.SegmentLoadException;
import com.dorsaren.sdk.webview.model.call.CallType;
import com.dorsaren.sdk.webview.model.call.JSCall;
import com.dorsaren.sdk.webview.model.call.SegmentCall;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

class CoreCallsController {
    public static final String JS_CORE_INTERFACE_NAME = "CoreBridge";

    /**
     * Open segment requests keyed by URL path; the key from getSegmentPath in executeSegment must
     * equal what toPath yields for the URL the script sends back, or lookups miss.
     */
    protected ConcurrentHashMap<String, JsRequest> jsRequests = new ConcurrentHashMap<>();
    /**
     * Becomes true only in onReady; until then outgoing calls wait in pendingCalls.
     */
    private volatile boolean ready = false;

    private final LinkedList<JSCall> pendingCalls;

    private final WebView webView;
    private final Handler handler;
    private final String apiKey;
    private final Configuration configuration;

    private SegmentAcceptor segmentAcceptor = new DefaultSegmentAcceptor();
    private ManifestAcceptor manifestAcceptor = new DefaultManifestAcceptor();
    private QualityGetter qualityGetter;
    private UrlCleaner urlCleaner;
    private StatsCallback statsCallback;
    private TeleportEvents teleportEvents;
    /**
     * One worker thread, so segment bodies reach callbacks one at a time in the order they were
     * handed over.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    CoreCallsController(WebView webView, Handler handler, String apiKey, Configuration configuration) {
        this.webView = webView;
        pendingCalls = new LinkedList<>();
        this.handler = handler;
        this.apiKey = apiKey;
        this.configuration = configuration;
        registerInterface();
    }

    /**
     * Calls of any other type are ignored.
     */
    public void execute(JSCall call) {
        if (call.type == CallType.SEGMENT_CALL) {
            // Segment calls made before onReady are held and sent once it fires.
            runWhenReady(call);
        } else if (call.type == CallType.CONTROL_CALL) {
            dispatchCall(call);
        }
    }

    private void evaluateCall(JSCall call) {
        new StringBuilder().append("JsCall Execute : ").append(call.getJSCallString());
        // evaluateJavascript exists from KitKat on, and WebView methods must run on the view's own
        // thread, so the evaluation is posted to handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            handler.post(() -> webView.evaluateJavascript(call.getJSCallString(), call.getValueCallback()));
        }
    }

    private void registerInterface() {
        // Exposes the @JavascriptInterface methods below to page script under the name CoreBridge.
        webView.addJavascriptInterface(this, JS_CORE_INTERFACE_NAME);
    }

    private void runWhenReady(JSCall call) {
        if (ready) {
            evaluateCall(call);
        } else {
            pendingCalls.add(call);
        }
    }

    @JavascriptInterface
    public boolean acceptManifest(String url) {
        new StringBuilder().append("AcceptManifest ").append(url);
        // An empty URL is refused without consulting the acceptor.
        if (url.isEmpty()) {
            return false;
        }
        return manifestAcceptor.acceptManifest(Uri.parse(url));
    }

    @JavascriptInterface
    public boolean acceptSegment(String url) {
        new StringBuilder().append("Accept segment ").append(url);
        String path = toPath(url);
        JsRequest request = jsRequests.get(path);
        if (request == null) {
            return false;
        }
        Segment segment = request.playerRequest.getSegment();
        if (segment != null) {
            return segmentAcceptor.acceptSegment(segment);
        }
        return false;
    }

    @JavascriptInterface
    public String cleanUrl(String url) {
        new StringBuilder().append("cleanUrl ").append(url);
        if (urlCleaner != null) {
            return urlCleaner.cleanUrl(Uri.parse(url));
        }
        return Uri.parse(url).getPath();
    }

    @JavascriptInterface
    public void errorRequestSegment(String url, String errorMessage) {
        new StringBuilder().append("errorRequestSegment ").append(url).append(" error: ").append(errorMessage);
        String path = toPath(url);
        JsRequest request = jsRequests.get(path);
        if (request != null) {
            // The callback is told before the entry is removed, so the path is unknown to any
            // later lookup.
            request.callback.onSegmentLoadError(new SegmentLoadException(url));
            jsRequests.remove(path);
        }
    }

    public void executeSegment(JsRequest jsRequest, float priority) {
        SegmentPlayerRequest playerRequest = jsRequest.playerRequest;
        Segment segment = playerRequest.getSegment();
        // The request is registered before loadSegment is sent, since the script may call back for
        // it at once; arguments go as path, full URI, 0, type number, quality ordinal, priority
        // and headers.
        jsRequests.put(segment.getSegmentPath(), jsRequest);
        SegmentCall segmentCall = new SegmentCall("loadSegment",
                new Object[]{segment.getSegmentPath(), segment.getSegmentUri().toString(),
                        0, segment.getType().num, resolveQuality(segment).ordinal(), priority, playerRequest.getHeaders()}, null);
        try {
            execute(segmentCall);
        } catch (ScriptNotInitializedException ex) {
            // On this failure the caller learns of it through its callback, and the entry is
            // dropped so it does not linger.
            JsRequest request = jsRequests.get(segment.getSegmentPath());
            if (request != null) {
                request.callback.onSegmentLoadError(ex);
            }
            jsRequests.remove(segment.getSegmentPath());
        }
    }

    @JavascriptInterface
    public String getApiKey() {
        new StringBuilder().append("GetApiKey ").append(apiKey);
        return apiKey;
    }

    @JavascriptInterface
    public int getQuality(String url) {
        new StringBuilder().append("Get quality ").append(url);
        String path = toPath(url);
        JsRequest request = jsRequests.get(path);
        if (request != null) {
            Segment segment = request.playerRequest.getSegment();
            // Falls back to the segment's quality while no QualityGetter is set.
            return resolveQuality(segment).ordinal();
        }
        // Untracked paths get Quality.Unknown's ordinal.
        return Quality.Unknown.ordinal();
    }

    @JavascriptInterface
    public int getSegmentType(String url) {
        String path = toPath(url);
        JsRequest request = jsRequests.get(path);
        if (request != null) {
            Segment segment = request.playerRequest.getSegment();
            return segment.getType().num;
        }
        // Untracked paths get SegmentType.UNKNOWN's number.
        return SegmentType.UNKNOWN.num;
    }

    @JavascriptInterface
    public void onConfigUpdated(String config) {
        new StringBuilder().append("OnConfigUpdate config=").append(config);
        try {
            JSONObject json = new JSONObject(config);
            if (json.has("bypassBufferSize")) {
                long bypassBufferSize = json.getLong("bypassBufferSize");
                configuration.setBypassBufferSizeMs(bypassBufferSize);
            }
        } catch (JSONException e) {
            new StringBuilder().append("Can`t parse extern config.").append(config);
        }
    }

    @JavascriptInterface
    public void onError(String error) {
        new StringBuilder().append("Core Error: ").append(error);
    }

    @JavascriptInterface
    public void onReady() {
        // ready is set before flushing, so a call arriving during the flush is evaluated directly
        // instead of being queued.
        ready = true;
        flushPendingCalls();
    }

    @JavascriptInterface
    public void onServerConnected(String serverId) {
        new StringBuilder().append("On server connected: ").append(serverId);
        // Null or empty ids are not reported.
        if (serverId != null && !serverId.isEmpty()) {
            if (teleportEvents != null) {
                teleportEvents.onServerConnected(serverId);
            }
        }
    }

    /**
     * Stats that fail to parse are dropped without notifying the callback.
     */
    @JavascriptInterface
    public void onStatsReady(String statsJsonObject) {
        new StringBuilder().append("onStatsReady ").append(statsJsonObject);
        try {
            Stats stats = StatsFactory.createStats(statsJsonObject);
            if (statsCallback != null) {
                statsCallback.onStatsReady(stats);
            }
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void peerCloseConnection(String address) {
        if (teleportEvents != null) {
            teleportEvents.onPeerDisconnected(address);
        }
    }

    @JavascriptInterface
    public void peerOpenConnection(String address) {
        if (teleportEvents != null) {
            teleportEvents.onPeerConnected(address);
        }
    }

    @JavascriptInterface
    public void peeringModeChanged(int mode) {
        new StringBuilder().append("Peering mode changed").append(mode);
        if (teleportEvents != null) {
            // mode is used as an index into PeeringMode.values(), so a value outside its range
            // throws ArrayIndexOutOfBoundsException.
            teleportEvents.onPeeringModeChanged(PeeringMode.values()[mode]);
        }
    }

    @JavascriptInterface
    public void returnSegment(String url, byte[] body) {
        new StringBuilder().append("Return segment: ").append(url).append(" data size:").append(body.length);
        String path = toPath(url);
        JsRequest request = jsRequests.get(path);
        if (request != null) {
            // Delivery runs on executor, off the calling thread; the entry is removed only after
            // onSegmentLoaded returns.
            executor.execute(() -> {
                SegmentResult result = new SegmentResult(url, body);
                request.callback.onSegmentLoaded(result);
                jsRequests.remove(path);
            });
        }
    }

    @JavascriptInterface
    public void segmentDownloaded(String content) {
        try {
            new StringBuilder().append("DownloadStatSegment downloaded:").append(content);
            JSONObject json = new JSONObject(content);
            // The stat is built only when a listener is set; malformed JSON is ignored.
            if (teleportEvents != null) {
                teleportEvents.onSegmentLoaded(StatSegmentFactory.downloadStatFromJSON(json));
            }
        } catch (JSONException ignore) {
        }
    }

    @JavascriptInterface
    public void segmentUploaded(String content) {
        try {
            new StringBuilder().append("DownloadStatSegment uploaded:").append(content);
            JSONObject json = new JSONObject(content);
            if (teleportEvents != null) {
                teleportEvents.onSegmentUploaded(StatSegmentFactory.uploadStatFromJSON(json));
            }

        } catch (JSONException ignore) {
        }
    }

    /**
     * Null is ignored here and in the other setters, so a default or earlier value stays in place.
     */
    public void setManifestAcceptor(ManifestAcceptor manifestAcceptor) {
        if (manifestAcceptor != null) {
            this.manifestAcceptor = manifestAcceptor;
        }
    }

    public void setQualityGetter(QualityGetter qualityGetter) {
        if (qualityGetter != null) {
            this.qualityGetter = qualityGetter;
        }
    }

    public void setSegmentAcceptor(SegmentAcceptor segmentAcceptor) {
        if (segmentAcceptor != null) {
            this.segmentAcceptor = segmentAcceptor;
        }
    }

    public void setStatsCallback(StatsCallback statsCallback) {
        if (statsCallback != null) {
            this.statsCallback = statsCallback;
        }
    }

    public void setTeleportEventsListener(TeleportEvents teleportEvents) {
        if (teleportEvents != null) {
            this.teleportEvents = teleportEvents;
        }
    }

    public void setUrlCleaner(UrlCleaner urlCleaner) {
        if (urlCleaner != null) {
            this.urlCleaner = urlCleaner;
        }
    }

    private void dispatchCall(JSCall call) {
        // Queued calls are flushed first so they run before this one and keep their order.
        if (pendingCalls.size() > 0 && ready) {
            flushPendingCalls();
        }

        if (ready) {
            evaluateCall(call);
        } else {
            pendingCalls.add(call);
        }
    }

    private String toPath(String url) {
        return Uri.parse(url).getPath();
    }

    /**
     * A set QualityGetter overrides the quality the segment carries.
     */
    private Quality resolveQuality(Segment segment) {
        Quality quality;
        if (qualityGetter != null) {
            quality = qualityGetter.getQuality(segment);
        } else {
            quality = segment.getQuality();
        }
        return quality;
    }

    private void flushPendingCalls() {
        if (pendingCalls.size() > 0) {
            JSCall call;

            // Drains pendingCalls first-in first-out.
            while ((call = pendingCalls.poll()) != null) {
                evaluateCall(call);
            }
        }
    }
}
