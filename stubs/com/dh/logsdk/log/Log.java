package com.dh.logsdk.log;

/**
 * Stand-in for the DianHun channel SDK's log switch: prints to the device log when printing is
 * on. Writing log files is the real SDK's, so those switches do nothing here.
 */
public class Log {
    private static boolean print;
    private static String tagPrefix = "";

    public static void setPrint(boolean value) {
        print = value;
    }

    public static void setWrite(boolean value) {
    }

    public static void setError(boolean value) {
    }

    public static void setCustomTagPrefix(String prefix) {
        tagPrefix = prefix;
    }

    public static void setPath(String value) {
    }

    public static void d(String msg) {
        if (print) {
            android.util.Log.d(tagPrefix, msg);
        }
    }
}
