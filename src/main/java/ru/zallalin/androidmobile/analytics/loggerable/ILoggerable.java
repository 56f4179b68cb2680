package ru.zallalin.androidmobile.analytics.loggerable;

/**
 * A view that reports analytics events as the element it returns.
 */
public interface ILoggerable {
    LoggerableElement getElement();
}
