package com.facebook.internal.errorreport.crash;

import android.util.Log;

import com.facebook.common.SharedUtils;
import com.facebook.internal.errorreport.ErrorReportSender;
import com.facebook.internal.errorreport.report.ErrorReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Saves each uncaught exception as a report file, then hands it on to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getCanonicalName();
    public static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(final Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        final ErrorReport report = new ErrorReport(Log.getStackTraceString(throwable));
        final File dir = SharedUtils.getReportsDirectory();
        final String content = report.toString();
        // Without a reports directory the report is dropped; a failed write is ignored.
        if (dir != null && content != null) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, report.fileName))) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            } catch (final IOException ignored) {
                // ignore
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Sends the reports saved by earlier crashes.
     */
    public static void processSavedReports() {
        new ErrorReportSender().onFeatureChanged(true);
    }
}
