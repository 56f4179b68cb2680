/*
 * A ButtonCustomLocalized that builds a LoggerableElement from its attributes and routes each
 * listener passed to setOnClickListener through it.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public class ButtonCustomLocalizedLoggerable extends ButtonCustomLocalized implements ILoggerable {

    private final LoggerableElement lElement;

    /**
     * The shorter constructors chain into the three-argument one with null attributes and style 0,
     * so fromView runs once per instance.
     */
    public ButtonCustomLocalizedLoggerable(Context context) {
        this(context, null);
    }

    public ButtonCustomLocalizedLoggerable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonCustomLocalizedLoggerable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener given is wrapped by lElement, and it is the wrapper that gets registered.
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
