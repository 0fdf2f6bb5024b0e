/*
 * Path-based file helpers built on getFileByPath, which turns a null or empty path into null, so
 * such paths give false, "" or -1 instead of throwing. deleteDir and deleteFilesInDir call each
 * other to remove a tree depth first, and moveFile falls back on copyFile when a rename fails.
 * Caught I/O errors are printed and reported as false.
 */
package com.ralsato.commonlibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    public static File getFileByPath(String path) {
        return StringUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    /**
     * 目录存在或创建成功时为 true
     */
    public static boolean createOrExistsDir(String path) {
        File dir = getFileByPath(path);
        // An existing path that is a regular file counts as failure and is not replaced.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 删除旧文件后新建空文件（连同父目录）
     */
    public static boolean createFileByDeleteOldFile(String path) {
        File file = getFileByPath(path);
        // The steps run in order: remove the old file, make sure the parent directory exists, then
        // create the new empty file; any failing step returns false.
        if (file == null || (file.exists() && !file.delete())) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件不存在也算删除成功
     */
    public static boolean deleteFile(String path) {
        File file = getFileByPath(path);
        // A directory at the path is not deleted and gives false; a missing file gives true.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * 删除目录及其内容，目录不存在也算成功
     */
    public static boolean deleteDir(String path) {
        File dir = getFileByPath(path);
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // The contents must be cleared first because File.delete only removes empty directories.
        return deleteFilesInDir(path) && dir.delete();
    }

    /**
     * 删除目录下的全部内容，保留目录本身
     */
    public static boolean deleteFilesInDir(String path) {
        File dir = getFileByPath(path);
        if (dir == null || !dir.isDirectory()) {
            // A path that is not a directory succeeds only when nothing exists there, so a regular
            // file gives false.
            return dir != null && !dir.exists();
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which is treated as an empty directory.
        if (files != null) {
            for (File file : files) {
                boolean ok = file.isDirectory() ? deleteDir(file.getPath()) : file.delete();
                if (!ok) {
                    // Stops at the first failure and leaves any entries not yet visited in place.
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        // equals compares the abstract paths, so a copy onto the same path is refused before the
        // output stream could truncate the source; an existing dest is overwritten.
        if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
            return false;
        }
        if (dest.getParentFile() != null && !createOrExistsDir(dest.getParent())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean moveFile(String srcPath, String destPath) {
        return moveFile(getFileByPath(srcPath), getFileByPath(destPath));
    }

    /**
     * 移动文件，已有的目标文件被替换
     */
    public static boolean moveFile(File src, File dest) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        if (dest.getParentFile() != null) {
            // The result of mkdirs is not checked; if the parent is still missing, the rename and
            // the copy fail instead.
            dest.getParentFile().mkdirs();
        }
        // renameTo can fail, for example across file systems; the file is then copied and the
        // source deleted.
        if (src.renameTo(dest)) {
            return true;
        }
        // If the copy succeeds but deleting the source fails, false is returned and both files
        // remain.
        return copyFile(src.getPath(), dest.getPath()) && src.delete();
    }

    /**
     * 所在目录，以 "/" 结尾；没有目录时为 ""
     */
    public static String getDirName(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf(File.separator);
        // Keeps the trailing separator: "/a/b/c.txt" gives "/a/b/", and "c.txt" gives "".
        return index == -1 ? "" : path.substring(0, index + 1);
    }

    /**
     * 文件字节数，不存在时为 -1
     */
    public static long getFileLength(String path) {
        File file = getFileByPath(path);
        // Directories and missing paths give -1.
        return file != null && file.isFile() ? file.length() : -1;
    }

    /**
     * 文件大小的可读文本，如 "12.50KB"
     */
    public static String getFileSize(String path) {
        long size = getFileLength(path);
        if (size < 0) {
            return "";
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        // The default locale may use a comma as the decimal separator.
        return String.format(Locale.getDefault(), "%.2f%s", value, units[unit]);
    }

    /**
     * Uri 对应的文件路径：file:// 直接取路径，content:// 查询 MediaStore 的 DATA 列
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            // With no row, or no DATA column, the path stays null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the provider, such as a SecurityException, is printed and
            // null is returned.
            e.printStackTrace();
        }
        return path;
    }
}
