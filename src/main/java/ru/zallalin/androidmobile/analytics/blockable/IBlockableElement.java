package ru.zallalin.androidmobile.analytics.blockable;

/**
 * What an analytics element reports about itself: type, attribute, index and text.
 */
public interface IBlockableElement {
    String getElementType();

    String getElementAttribute();

    Integer getElementIndex();

    String getElementText();
}
