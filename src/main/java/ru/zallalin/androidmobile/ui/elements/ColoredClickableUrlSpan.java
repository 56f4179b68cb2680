/*
 * Clickable text span that hands its URL to an ISpanUrlClick listener on tap instead of opening
 * it, and paints itself with its own color and underline setting.
 */
package ru.zallalin.androidmobile.ui.elements;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableUrlSpan extends ClickableSpan {
    public interface ISpanUrlClick {
        void onUrlClick(String aUrl);
    }

    private final String url;
    private final ISpanUrlClick listener;

    /**
     * The two-argument constructor keeps color -1 and no underline; updateDrawState applies both
     * unconditionally, overriding the text's own link styling.
     */
    private int color = -1;

    private boolean isUnderline = false;

    public ColoredClickableUrlSpan(String url, ISpanUrlClick aListener) {
        super();
        this.url = url;
        this.listener = aListener;
    }

    public ColoredClickableUrlSpan(String url, ISpanUrlClick aListener, int color) {
        super();
        this.url = url;
        this.listener = aListener;
        this.color = color;
    }

    public ColoredClickableUrlSpan(String url, ISpanUrlClick aListener, int color, boolean isUnderline) {
        super();
        this.url = url;
        this.listener = aListener;
        this.color = color;
        this.isUnderline = isUnderline;
    }

    @Override
    public void onClick(View widget) {

        // A null listener makes the tap a no-op.
        if(listener != null)
            listener.onUrlClick(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline);
        ds.setColor(color);
    }

}
