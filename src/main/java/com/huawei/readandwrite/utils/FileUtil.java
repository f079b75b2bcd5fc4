/*
 * Static file helpers: an app folder on external storage with the crash-log folder under it, temp
 * folders in the cache, copying with callback reporting, zipping a folder tree, recursive delete,
 * and a Gson object cache in the private files directory. Copying and zipping share one chunked
 * copy loop. copyFile reports through its callback synchronously, on the caller's thread.
 * copyFile, the cache reads and writes and the Uri lookup log their errors and return null or a
 * fallback, or call onError; zip throws instead.
 */
package com.huawei.readandwrite.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.app.ConfigManager;
import com.huawei.readandwrite.http.HttpRequestCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files of the app: its folder on external storage, the crash-log folder, the JSON data cache in
 * the app's own files, copy, zip and delete.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 外部存储上的应用目录，如 /sdcard/ReadAndWrite；不存在时创建
     */
    public static String getAppRootPath(String dir) {
        File root = new File(Environment.getExternalStorageDirectory(), dir);
        if (!root.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    /**
     * 崩溃日志目录（CrashHandler 写入，意见反馈打包上传）
     */
    public static String getCrashRootPath() {
        return getAppRootPath(ConfigManager.SD_CRASH_PATH);
    }

    /**
     * 新建一个空的临时目录
     */
    public static File createTempDir() {
        // Named by the current millisecond under the cache dir, which the system may clear when
        // space runs low.
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "temp_" + System.currentTimeMillis());
        dir.mkdirs();
        return dir;
    }

    /**
     * 复制文件到目录：成功时 onSuccess(目标路径)，失败时 onError，最后总是 onFinish
     */
    public static void copyFile(String srcFile, String destDir, HttpRequestCallback<Object> callback) {
        File src = new File(srcFile);
        File dir = new File(destDir);
        dir.mkdirs();
        // The copy keeps the source's file name, and an existing file of that name in destDir is
        // overwritten.
        File dest = new File(dir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            callback.onSuccess(dest.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.e("copyFile: " + e.getMessage());
            callback.onError(e);
        }
        // Runs after both success and error, but not if onSuccess or onError itself throws.
        callback.onFinish();
    }

    /**
     * 把目录 srcDir 的内容压缩为 zipFile（条目名为相对 srcDir 的路径）
     */
    public static void zip(String srcDir, String zipFile) throws IOException {
        File src = new File(srcDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Starting with an empty prefix makes entry names relative to srcDir: a.txt and
            // logs/b.txt become the entries "a.txt" and "logs/b.txt".
            zipInto(out, src, "");
        }
    }

    private static void zipInto(ZipOutputStream out, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        // listFiles is null when the file is not a directory or cannot be read, so such a srcDir
        // gives an empty archive.
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = prefix + child.getName();
            // Folders get no entry of their own, only a prefix ending in "/" for their files, so
            // empty folders are left out of the zip.
            if (child.isDirectory()) {
                zipInto(out, child, name + "/");
            } else {
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(child)) {
                    // copy leaves out open, because later entries are written to the same stream.
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean delete(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            // A missing path reports false.
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because File.delete cannot remove a directory that
                // still has contents; their results are ignored, and only the top-level delete
                // decides the return value.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 以 JSON 存入应用私有文件
     */
    public static void saveFileDataCache(String fileName, Object data) {
        File file = new File(BaseApplication.getInstance().getFilesDir(), fileName);
        // Opening the FileOutputStream replaces any earlier cache of that name; a write error is
        // only logged.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(new Gson().toJson(data));
        } catch (IOException e) {
            LogUtil.e("saveFileDataCache: " + e.getMessage());
        }
    }

    /**
     * 读取 saveFileDataCache 存下的数据；没有或无法解析时为 null
     */
    public static Object getFileDataCache(String fileName, Type type) {
        File file = new File(BaseApplication.getInstance().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Catching Exception also covers Gson's parse errors, so a corrupt file reads as null;
            // the caller casts the result to the type it asked for.
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            LogUtil.e("getFileDataCache: " + e.getMessage());
            return null;
        }
    }

    /**
     * content:// 或 file:// 图片地址对应的文件路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources accepts a null cursor and skips closing it.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            LogUtil.e("getRealPathFromURI: " + e.getMessage());
        }
        // Falls back to the Uri's own path when the media store gives no DATA value or the query
        // fails.
        return uri.getPath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks; neither stream is closed here, because the caller owns both.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
