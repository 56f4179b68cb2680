/*
 * An AppCompatImageButton that builds a LoggerableElement in each constructor and returns it from
 * getElement. Every listener passed to setOnClickListener is wrapped by that element before it is
 * registered.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

public class ImageButtonLoggerable extends AppCompatImageButton implements ILoggerable {

    /**
     * Assigned by every constructor.
     */
    private LoggerableElement lElement;

    public ImageButtonLoggerable(Context context) {
        super(context);
        // This constructor has no attribute set, so fromView receives null.
        this.lElement = LoggerableElement.fromView(this, context, null);
    }

    public ImageButtonLoggerable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    public ImageButtonLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The wrapper from lElement is registered in place of l, replacing any previous listener
        // on the view.
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
