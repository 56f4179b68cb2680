/*
 * A text span that gives its URL to a listener when clicked and draws the text in a set color,
 * always without an underline.
 */
package ru.zallalin.androidmobile.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableUrlSpan extends ClickableSpan {

    public interface ISpanUrlClick {
        void onUrlClick(String url);
    }

    private String url;
    private ISpanUrlClick listener;
    /**
     * The two-argument constructor keeps this default; as an ARGB int, -1 is opaque white.
     */
    private int color = -1;

    public ColoredClickableUrlSpan(String url, ISpanUrlClick listener) {

        this.url = url;
        this.listener = listener;
    }


    public ColoredClickableUrlSpan(String url, ISpanUrlClick listener, int color) {

        this.url = url;
        this.listener = listener;
        this.color = color;
    }


    @Override
    public void onClick(View view) {

        // With a null listener the click is ignored.
        if (listener != null) {
            listener.onUrlClick(url);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); // set to false to remove underline
        // Applied in every case, so a span built without a color still draws in the default.
        ds.setColor(color);
    }
}
