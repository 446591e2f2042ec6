/*
 * Forwards debug, error and info messages to android.util.Log under the given tag, passing each
 * message through String.valueOf so a null message is logged as the text "null".
 */
package com.alrilor.sdk.util;

import android.util.Log;

/**
 * The SDK's log calls, passed on to android.util.Log.
 */
public final class Logger
{
    private Logger()
    {
    }

    public static void debugTag(String tag, String message)
    {
        Log.d(tag, String.valueOf(message));
    }

    public static void errorTag(String tag, String message)
    {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message)
    {
        Log.i(tag, String.valueOf(message));
    }
}
