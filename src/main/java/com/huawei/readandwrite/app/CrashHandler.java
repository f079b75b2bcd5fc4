/*
 * Records uncaught exceptions as report files. init installs the single instance as the thread
 * default handler and remembers the one it replaces. On a crash, uncaughtException first writes a
 * timestamped report with the app, device, thread and stack trace, then passes the exception on to
 * that earlier handler.
 */
package com.huawei.readandwrite.app;

import android.content.Context;
import android.os.Build;

import com.huawei.baselibrary.common.FoundEnvironment;
import com.huawei.readandwrite.utils.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception as a report into the crash folder (FileUtil.getCrashRootPath(),
 * which feedback zips when logs are sent), then hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, so there is only one handler and getInstance never returns null.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * The handler in place before init; the exception is passed on to it, so the platform's usual
     * crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, so no activity is held for the life of the process.
        this.context = context.getApplicationContext();
        // Calling init again does nothing here; otherwise this object would save itself as the
        // previous handler, and each crash would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before the exception is forwarded, because the earlier handler may
        // end the process.
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * @return the report file, or null if it could not be written
     */
    File saveCrashInfo(Thread thread, Throwable ex) {
        // Milliseconds are part of the name, so two crashes within the same second, such as
        // crash-2024-01-02-03-04-05-006.log against -007, get separate files.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(new Date());
        File file = new File(FileUtil.getCrashRootPath(), "crash-" + time + ".log");
        // try-with-resources closes the writer on every path; any failure while writing returns
        // null, and uncaughtException then carries on regardless of the result.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + time);
            // If init was never called, the package name is left empty.
            writer.println("app: " + (context == null ? "" : context.getPackageName())
                    + " " + FoundEnvironment.versionName() + " (" + FoundEnvironment.versionCode() + ")");
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            writer.println("thread: " + thread.getName());
            writer.println();
            ex.printStackTrace(writer);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
