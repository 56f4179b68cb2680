/*
 * Static logging facade that forwards every call to one ILogger fixed at class load. Here that is
 * ProdLogger, which drops debug output and folds an error's message into the text instead of
 * logging its stack trace. Tags are wrapped by formatTag, so "Net" is logged as "[TLPRT SDK]:
 * [Net]".
 */
package com.dorsaren.sdk.utils;

import android.util.Log;

public class Logger {
    private static final ILogger logger = new ProdLogger();

    private static class DebugLogger implements ILogger {

        @Override
        public void d(String tag, String msg) {
            Log.d(formatTag(tag), msg);
        }


        @Override
        public void e(String tag, String msg, Throwable throwable) {
            Log.e(formatTag(tag), msg, throwable);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(formatTag(tag), msg);
        }


    }

    private static class ProdLogger implements ILogger {

        @Override
        public void d(String tag, String msg) {

        }

        @Override
        public void e(String tag, String msg, Throwable throwable) {
            // With a throwable, "Failed" and "timeout" become "Failed:timeout"; null leaves msg as
            // is.
            Log.e(formatTag(tag), throwable == null ? msg : msg + ":" + throwable.getMessage());
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(formatTag(tag), msg);
        }


    }

    private static String formatTag(String tag) {
        return String.format("[%s]: [%s]", "TLPRT SDK", tag);
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }
    /**
     * Passes a null throwable, which ProdLogger handles by logging msg alone.
     */
    public static void e(String tag, String msg) {
        logger.e(tag, msg, null);
    }
    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }
    public static void e(String tag, String msg, Throwable throwable) {
        logger.e(tag, msg, throwable);
    }
}
