package com.dorsaren.sdk.utils;

interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);
}
