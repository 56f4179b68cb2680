/*
 * A FrameLayout that creates a LoggerableElement from itself and its XML attributes in each
 * constructor. Click listeners are installed only after lElement wraps them, and getElement
 * exposes that element for the ILoggerable contract.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FrameLayoutLoggerable extends FrameLayout implements ILoggerable {

    /**
     * Assigned in every constructor; the two-argument one is the one used when inflating from
     * XML.
     */
    private LoggerableElement lElement;

    public FrameLayoutLoggerable(@NonNull Context context) {
        super(context);
        // Null attributes are passed because this constructor receives none.
        this.lElement = LoggerableElement.fromView(this, context, null);
    }

    public FrameLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    public FrameLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    /**
     * The four-argument form passes defStyleRes to the superclass, but fromView still sees only
     * the attribute set.
     */
    public FrameLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Each call wraps the new listener via lElement.getOnClickListener and registers the
        // wrapper, replacing any earlier listener on the view.
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
