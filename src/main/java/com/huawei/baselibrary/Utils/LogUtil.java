package com.huawei.baselibrary.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 输出工具类
 */
public class LogUtil {

    public static final String CACHEFILE = "ReadAndWrite";

    private static boolean show = false;

    private static boolean saveLog = false;

    private static String generateTag() {

        // Index 4 is the frame that called the public one-argument method. On Android, frames 0 to
        // 3 are the VM stack helper, getStackTrace, generateTag and that method. Calling
        // generateTag from any other depth names the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];

        String callerClazzName = caller.getClassName();

        // This drops the package, so "a.b.Foo" becomes "Foo". With no dot, lastIndexOf gives -1
        // and the whole name is kept. Nested classes stay as "Outer$Inner".
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);

        String tag = "%s.%s(L:%d)";

        // An example result is "MainActivity.onCreate(L:42)".
        tag = String.format(tag, callerClazzName, caller.getMethodName(),

                caller.getLineNumber());

        return tag;
    }

    public static void v(String msg) {
        String tag = generateTag();
        // This uses the class-wide saveLog switch. Both show and saveLog start false, so nothing
        // is printed or saved until they are changed.
        v(tag, msg, saveLog);
    }

    /**
     * Here the caller supplies the tag. Printing follows show, but saving follows only the
     * argument, so a line can be saved while show is false.
     */
    public static void v(String tag, String msg, boolean saveLog) {
        if (show) {
            Log.v(tag, msg);
        }
        if (saveLog) {
            save(tag, msg);
        }
    }

    public static void d(String msg) {
        String tag = generateTag();
        d(tag, msg, saveLog);
    }

    public static void d(String tag, String msg, boolean saveLog) {
        if (show) {
            Log.d(tag, msg);
        }
        if (saveLog) {
            save(tag, msg);
        }
    }

    public static void i(String msg) {
        String tag = generateTag();
        i(tag, msg, saveLog);
    }

    public static void i(String tag, String msg, boolean saveLog) {
        if (show) {
            // The "tag-" prefix goes to logcat only; the saved line keeps the bare tag.
            Log.i("tag-" + tag, msg);
        }
        if (saveLog) {
            save(tag, msg);
        }
    }

    public static void w(String msg) {
        String tag = generateTag();
        w(tag, msg, saveLog);
    }

    public static void w(String tag, String msg, boolean saveLog) {
        if (show) {
            Log.w(tag, msg);
        }
        if (saveLog) {
            save(tag, msg);
        }
    }

    public static void e(String msg) {
        String tag = generateTag();
        e(tag, msg, saveLog);
    }

    public static void e(String tag, String msg, boolean saveLog) {
        if (show) {
            Log.e("tag-" + tag, msg);
        }
        if (saveLog) {
            save(tag, msg);
        }
    }

    private static void save(String tag, String msg) {
        // Each saved line has the form "tag:msg".
        writeLogtoFile(tag + ":" + msg);
    }

    /**
     * 将所需的写入到文件中
     *
     * @param needWriteMessage
     */
    private static void writeLogtoFile(String needWriteMessage) {
        // Each call opens, appends to and closes the file, so nothing stays open between calls. An
        // IOException is printed and that line is lost, as it is when the file cannot be created.
        try {
            File file = createLogFile();
            if (file == null) {
                return;
            }
            FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is <external storage>/ReadAndWrite/<yyyyMMdd>/<yyyyMMdd>.txt, with one folder and
     * one file per day. Returns null when the file cannot be created.
     */
    public static File createLogFile() {
        File file = null;
        try {
            createLocalLogDir();
            String logFilename = getLogFilename();
            String filename = logFilename + ".txt";
            String filePath = createLocalLogDir().getAbsolutePath()
                    + File.separator + filename;
            System.out.print(filePath);
            file = new File(filePath);
            if (!file.exists()) {
                // 如果文件不存在，就新建一个
                if (!file.createNewFile() && !file.isFile()) {
                    file = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * 获取日志文件的根路径
     *
     * @return 返回日志文件根路径的绝对路径
     */
    public static String getLogRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + CACHEFILE;
    }

    /**
     * 创建本地的缓存文件夹目录
     *
     * @return 返回该缓存文件目录
     */
    public static File createLocalLogDir() {
        String path = getLogRootPath() + File.separator + getLogFilename();
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is not checked. A folder that cannot be made leads to an
            // IOException in createLogFile, which then returns null.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取日志文件名
     *
     * @return 日志文件的名称
     */
    public static String getLogFilename() {
        Date d = new Date();
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone, so the daily file changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(d);
    }

    /**
     * Send a verbose log message .
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void v(String msg, Throwable tr) {
        // The Throwable goes to logcat only; the saved text holds the message alone. Here saving
        // also requires show, and the i, w and e Throwable forms never save.
        if (show) {
            String tag = generateTag();
            Log.v(tag, msg, tr);
            if (saveLog) {
                save(tag, msg);
            }
        }
    }

    /**
     * Send a debug log message.
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void d(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            Log.d(tag, msg, tr);
            if (saveLog) {
                save(tag, msg);
            }
        }
    }

    /**
     * Send a info log message.
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void i(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            Log.i(tag, msg, tr);
        }
    }

    /**
     * Send a warning log message.
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void w(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            Log.w(tag, msg, tr);
        }
    }


    /**
     * Send a error log message
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void e(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            Log.e(tag, msg, tr);
        }
    }

}
