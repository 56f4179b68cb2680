package ru.zallalin.analytics.views.loggerable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ru.zallalin.statistic_events.R;

/**
 * The element (button, input, list item...) an analytics event is about: its type, attribute,
 * position and text, plus the action result and content ids the event reports for it.
 */
public class LoggerableElement {
    @Nullable
    private String elementType;
    @Nullable
    private String elementAttribute;
    @Nullable
    private Integer elementIndex;
    @Nullable
    private String elementText;
    @Nullable
    private String actionResult;
    @Nullable
    private String actionAttribute;
    @Nullable
    private String actionAttributeStr;
    @Nullable
    private String actionParameter;
    @Nullable
    private String contentId;
    @Nullable
    private String contentType;
    @Nullable
    private String productId;
    @Nullable
    private String customFieldStr1;

    /**
     * The view is the one the element stands for (fromView reads its XML attributes); the index is
     * the 0-based position and is reported 1-based.
     */
    public LoggerableElement(@Nullable View view, @Nullable String type, @Nullable String attribute,
                             @Nullable Integer index, @Nullable String text) {
        this.elementType = type;
        this.elementAttribute = attribute;
        this.elementIndex = index;
        this.elementText = text;
    }

    /**
     * The element given by the LoggerableElement XML attributes of the view.
     */
    public static LoggerableElement fromView(View view, Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoggerableElement);
        try {
            // -1 marks a missing index
            int index = a.getInteger(R.styleable.LoggerableElement_elementIndex, -1);
            return new LoggerableElement(view,
                    a.getString(R.styleable.LoggerableElement_elementType),
                    a.getString(R.styleable.LoggerableElement_elementAttribute),
                    index == -1 ? null : index,
                    a.getString(R.styleable.LoggerableElement_elementText));
        } finally {
            a.recycle();
        }
    }

    @Nullable
    public String getElementType() {
        return elementType;
    }

    @Nullable
    public String getElementAttribute() {
        return elementAttribute;
    }

    @Nullable
    public Integer getElementIndex() {
        return elementIndex == null ? null : elementIndex + 1;
    }

    @Nullable
    public String getElementText() {
        return elementText;
    }

    /**
     * Replaces all four values, nulls included.
     */
    public void setAttributes(@Nullable String type, @Nullable String attribute, @Nullable Integer index, @Nullable String text) {
        this.elementType = type;
        this.elementAttribute = attribute;
        this.elementIndex = index;
        this.elementText = text;
    }

    public void updateAttribute(@Nullable String attribute) {
        this.elementAttribute = attribute;
    }

    public void updateAttributeText(@Nullable String text) {
        this.elementText = text;
    }

    public void updateAttributeIndex(@Nullable Integer index) {
        this.elementIndex = index;
    }

    public void setAction(@Nullable String result) {
        setAction(result, null, null);
    }

    public void setAction(@Nullable String result, @Nullable String attribute) {
        setAction(result, attribute, null);
    }

    public void setAction(@Nullable String result, @Nullable String attribute, @Nullable String attributeStr) {
        this.actionResult = result;
        this.actionAttribute = attribute;
        this.actionAttributeStr = attributeStr;
    }

    @Nullable
    public String getActionResult() {
        return actionResult;
    }

    @Nullable
    public String getActionAttribute() {
        return actionAttribute;
    }

    @Nullable
    public String getActionAttributeStr() {
        return actionAttributeStr;
    }

    @Nullable
    public String getActionParameter() {
        return actionParameter;
    }

    public void setActionParameter(@Nullable String actionParameter) {
        this.actionParameter = actionParameter;
    }

    public void setContent(@Nullable String contentId, @Nullable String contentType, @Nullable String productId) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.productId = productId;
    }

    @Nullable
    public String getContentId() {
        return contentId;
    }

    public void setContentId(@Nullable String contentId) {
        this.contentId = contentId;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    public void setContentType(@Nullable String contentType) {
        this.contentType = contentType;
    }

    @Nullable
    public String getProductId() {
        return productId;
    }

    public void setProductId(@Nullable String productId) {
        this.productId = productId;
    }

    @Nullable
    public String getCustom_field_str1() {
        return customFieldStr1;
    }

    public void setCustom_field_str1(@Nullable String customFieldStr1) {
        this.customFieldStr1 = customFieldStr1;
    }
}
