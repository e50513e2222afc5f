/*
 * Stand-in for the OSET SDK's file logger (an ad service; not served): appends each line to
 * oset.log in the app's files folder, once LogcatLogger.init has named the app.
 */
package com.kc.openset.q;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

    public static synchronized void log(String tag, String message) {
        if (LogcatLogger.context == null) {
            return;
        }
        File file = new File(LogcatLogger.context.getFilesDir(), "oset.log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(tag + ": " + message + "\n");
        } catch (IOException e) {
            LogcatLogger.log(tag, "FileLogger: " + e);
        }
    }
}
