/*
 * A LinearLayout that makes a LoggerableElement from itself and its attributes in every
 * constructor and hands it out through getElement. Each listener passed to setOnClickListener is
 * wrapped with that element before it is registered.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LinearLayoutLoggerable extends LinearLayout implements ILoggerable {

    /**
     * Assigned by every constructor; the two-argument one is used during XML inflation.
     */
    private LoggerableElement lElement;

    public LinearLayoutLoggerable(@NonNull Context context) {
        super(context);
        // No attributes exist on this path, so null is handed to fromView.
        this.lElement = LoggerableElement.fromView(this, context, null);
    }

    public LinearLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    public LinearLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    public LinearLayoutLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // defStyleAttr and defStyleRes reach only the superclass; fromView gets the same inputs as
        // on the two-argument path.
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // l is replaced by lElement's wrapper, and as with any View a later call replaces the
        // earlier listener.
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
