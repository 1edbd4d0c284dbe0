/*
 * Wraps Android logging behind a global switch. Every public method funnels into one private log
 * step, which does nothing until enableLog(true) is called. That step formats the message with
 * String.format and writes it at the chosen level, under a tag made of a shared prefix plus a
 * caller name.
 */
package com.velvabex.logutils;

import android.util.Log;

public class KLog {
    private static final String TAG = "_[K]_";
    private static boolean enbale = false;

    public static void enableLog(boolean enable) {
        enbale = enable;
    }

    private enum LogLevel {
        d,
        v,
        w,
        e
    }

    /**
     * A formatting failure, such as a specifier the arguments cannot fill, is caught and printed,
     * so the message is dropped instead of reaching the caller.
     */
    private static void log(LogLevel l, String tagName, String format, Object... args) {
        if (!enbale) return;
        try {
            String value = String.format(format, args);
            switch (l) {
                case d:
                    // Tags join without a separator: a caller name of M233 yields the tag
                    // _[K]_M233.
                    Log.d(TAG + tagName, value);
                    break;
                case v:
                    Log.v(TAG + tagName, value);
                    break;
                case w:
                    Log.w(TAG + tagName, value);
                    break;
                case e:
                    Log.e(TAG + tagName, value);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overloads taking an Object use its simple class name as the tag; that lookup runs before log
     * is entered, so a null o throws even while logging is off.
     */
    public static void d(Object o, String format, Object... args) {
        log(LogLevel.d, o.getClass().getSimpleName(), format, args);
    }

    public static void d(String tagName, String format, Object... args) {
        log(LogLevel.d, tagName, format, args);
    }

    public static void v(Object o, String format, Object... args) {
        log(LogLevel.v, o.getClass().getSimpleName(), format, args);
    }

    public static void v(String tagName, String format, Object... args) {
        log(LogLevel.v, tagName, format, args);
    }

    public static void e(Object o, String format, Object... args) {
        log(LogLevel.e, o.getClass().getSimpleName(), format, args);
    }

    public static void e(String tagName, String format, Object... args) {
        log(LogLevel.e, tagName, format, args);
    }

    public static void w(Object o, String format, Object... args) {
        log(LogLevel.w, o.getClass().getSimpleName(), format, args);
    }

    public static void w(String tagName, String format, Object... args) {
        log(LogLevel.w, tagName, format, args);
    }
}
