/*
 * A ButtonCustom that, when inflated with attributes, routes each click listener through a
 * LoggerableElement built from those attributes and exposes that element through ILoggerable.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ru.zallalin.androidmobile.ui.views.ButtonCustom;

public class ButtonCustomLoggerable extends ButtonCustom implements ILoggerable
{
    private LoggerableElement lElement;

    public ButtonCustomLoggerable(Context context) { super(context); }
    public ButtonCustomLoggerable(Context context, AttributeSet attrs) {
        super(context, attrs);

        lElement = LoggerableElement.fromView(this, context, attrs);
    }
    public ButtonCustomLoggerable(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only the attribute-based constructor creates the logging element
        super.setOnClickListener(lElement != null ? lElement.getOnClickListener(l) : l);
    }

    @Override
    public LoggerableElement getElement() {
        // Returns null for buttons built by the one- or three-argument constructor, so callers
        // must check before use.
        return lElement;
    }
}
