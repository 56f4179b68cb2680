package com.dorsaren.sdk;

import android.content.Context;
import android.os.Handler;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Engine {

    protected String pageHtml;
    protected Handler handler;
    private final Context context;
    protected Configuration configuration;

    public Engine(Context context, Configuration configuration) {
        this.context = context;
        this.handler = new Handler();
        this.configuration = configuration;
    }

    protected void loadPage(String core) throws IOException {
        try (InputStream stream = context.getAssets().open("page_to_android.html")) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = stream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            pageHtml = buffer.toString();
            pageHtml = String.format(pageHtml, core);
        }
    }

    public abstract void start(String core) throws OldWebViewVersionException, IOException;

    public abstract void release();

    public abstract void buffering();

    public abstract void setTeleportEventsListener(TeleportEvents eventsListener);

    public abstract void setManifestAcceptor(ManifestAcceptor manifestAcceptor);

    public abstract void setSegmentAcceptor(SegmentAcceptor segmentAcceptor);

    public abstract void getStats(StatsCallback statsCallback);

    public abstract void setQualityGetter(QualityGetter qualityGetter);

    public abstract void setPeeringMode(PeeringMode value);

    public abstract void registerManifest(String url);

    public abstract void setUrlCleaner(UrlCleaner urlCleaner);

    public abstract void getSegment(JsRequest request, float bufferSize) throws ScriptNotInitializedException;
}
