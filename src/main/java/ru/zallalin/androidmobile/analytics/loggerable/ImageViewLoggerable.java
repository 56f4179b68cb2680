/*
 * An AppCompatImageView that pairs itself with a LoggerableElement built from its attributes and
 * swaps each click listener for one wrapped by that element.
 */
package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewLoggerable extends AppCompatImageView implements ILoggerable {

    /**
     * Set in every constructor.
     */
    private LoggerableElement lElement;

    public ImageViewLoggerable(Context context) {
        super(context);
        this.lElement = LoggerableElement.fromView(this, context, null);
    }

    public ImageViewLoggerable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    /**
     * The defStyle only goes to the superclass; fromView gets the view, context and attrs alone.
     */
    public ImageViewLoggerable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only the wrapper from lElement reaches the superclass, never l itself.
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
