/*
 * Static logging entry points that take a caller object, plus a helper that reduces an object's
 * class name to its simple outer class name.
 */
package com.lanvetec.app.utils;

public class Logger {
    /**
     * For example, "com.a.Outer$Inner" becomes "Outer$Inner" after the last dot and then "Outer".
     * With no dot, lastIndexOf returns -1, so start is 0 and the whole name is kept.
     */
    private static String getClassName(Object obj) {
        String value = obj.getClass().getName();
        int start = value.lastIndexOf(".") + 1;
        if (start < 0) {
            start = 0;
        }
        value = value.substring(start);
        int end = value.lastIndexOf("$");
        if (end > 0) {
            value = value.substring(0, end);
        }
        return value;
    }

    public static void e(Object obj, String msg) {
    }

    public static void e(Object obj, String msg, Exception exception) {
    }

    public static void w(Object obj, String msg) {
    }

    public static void w(Object obj, String msg, Exception exception) {
    }

    public static void v(Object obj, String msg) {
    }

    public static void i(Object obj, String msg) {
    }
}
