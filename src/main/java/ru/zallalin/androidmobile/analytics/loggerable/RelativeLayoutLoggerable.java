/*
 * A RelativeLayout that builds a LoggerableElement from itself, the context and the XML attribute
 * set in each constructor, and returns it from getElement. Click listeners are installed only in
 * the form that lElement wraps them into.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RelativeLayoutLoggerable extends RelativeLayout implements ILoggerable {

    /**
     * Assigned by every constructor; the two-argument one is used during XML inflation.
     */
    private LoggerableElement lElement;

    public RelativeLayoutLoggerable(@NonNull Context context) {
        super(context);
        // The programmatic constructor has no attributes, so fromView gets null for them.
        this.lElement = LoggerableElement.fromView(this, context, null);
    }

    public RelativeLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    public RelativeLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    /**
     * Style arguments are forwarded to RelativeLayout only; lElement is built from attrs alone.
     */
    public RelativeLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The superclass stores the wrapper instead of l, so every listener registered through
        // this method passes through lElement.
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
