package ru.zallalin.androidmobile.analytics.loggerable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A plain button of the older screens that reports its clicks, like its loggerable siblings.
 */
public class ButtonLoggerable extends AppCompatButton implements ILoggerable {

    private LoggerableElement lElement;

    public ButtonLoggerable(@NonNull Context context) {
        super(context);
        this.lElement = LoggerableElement.fromView(this, context, null);
    }

    public ButtonLoggerable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    public ButtonLoggerable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lElement = LoggerableElement.fromView(this, context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(lElement.getOnClickListener(l));
    }

    @Override
    public LoggerableElement getElement() {
        return lElement;
    }
}
