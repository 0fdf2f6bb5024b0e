/*
 * Builds absolute file and directory paths for book downloads, pen notes, pictures, components,
 * sync data, PDFs and share images, mostly under the app's private files directory from
 * Context.getFilesDir(). The directory methods create the folder with mkdirs when it is missing
 * and return the path string whether or not that worked. The page-path methods call them, so
 * asking for a file path also creates its parent folder. Book folders are keyed either by bookId
 * alone or by publisher, bookId and version, and each page-path method ends the file name in
 * ".png".
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ralsato.commonlibrary.system.PathUtils;
import com.isseiaoki.simplecropview.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BookPaths {

    /**
     * Video folder under the app's external files path, fixed when the class loads.
     */
    public static final String VIDEO_DIR_PATH;
    /**
     * Temp folder under the internal app-data path; the string already ends in a slash, and
     * getPdfShareDir builds on it.
     */
    public static final String TEMP_DIR_PATH;

    static {
        // The static block runs once at class load, so PathUtils must be usable by then; both
        // fields are final and keep these values.
        TEMP_DIR_PATH = PathUtils.getInternalAppDataPath() + "/acmeapp/temp/";

        String NOTE_PHOTO_DIR_PATH = Environment.getExternalStorageDirectory().toString() + "/acmeapp/notePhoto/";
        String HEAD_DIR_PATH = PathUtils.getInternalAppDataPath() + "/acmeapp/head/";
        VIDEO_DIR_PATH = PathUtils.getExternalAppFilesPath() + "/acmeapp/video/";
    }


    /**
     * app内部/sdcard /data/{bundle}/files/book/download/book_{独立id}
     *
     * @param context
     * @param bookId
     * @return
     */
    public static String getDownloadBookDir(Context context, int bookId) {

        // No separator sits between the prefix and the id: bookId 12 gives filesDir +
        // "/book/download/book_12", with no trailing slash.
        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/download/book_" + bookId;
        File filePath = new File(dirPath);

        // The mkdirs result is not checked, so the path is returned even when the folder could not
        // be made.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }


    /**
     * app内部/sdcard /data/{bundle}/files/book/download/book_{出版社}_{独立id}_{版本号}
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @return
     */
    public static String getDownloadBookDirByName(Context context, String publicationDepart, String version, int bookId) {

        // Parameters arrive as publisher, version, bookId, but the name joins them as publisher,
        // bookId, version, so ("pub", "v2", 7) gives "book_pub_7_v2". The pennote, picture, sync
        // and component folders use the same order.
        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/download/book_" + publicationDepart + "_" + bookId + "_" + version;
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    /**
     * app内部/sdcard /data/{bundle}/files/book/pennote/pennote_{出版社}_{独立id}_{版本号}
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @return
     */
    public static String getPennoteDir(Context context, String publicationDepart, String version, int bookId) {

        // This folder ends with a slash, unlike getDownloadBookDirByName, so getNotePath appends
        // the page id with no separator.
        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/pennote/pennote_" + publicationDepart + "_" + bookId + "_" + version + "/";
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    /**
     * app内部/sdcard /data/{bundle}/files/book/picture/picture_{出版社}_{独立id}_{版本号}
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @return
     */
    public static String getPictureDir(Context context, String publicationDepart, String version, int bookId) {

        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/picture/picture_" + publicationDepart + "_" + bookId + "_" + version;
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    public static String getSyncBookDir(Context context, String publicationDepart, String version, int bookId) {

        // Sync data gets its own folder under /book/sync, named with the same
        // publisher_bookId_version pattern.
        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/sync/book_" + publicationDepart + "_" + bookId + "_" + version;
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    /**
     * app内部/sdcard /data/{bundle}/files/book/download/book_{独立id}/{独立page}.png"
     *
     * @param context
     * @param bookId
     * @param pageId
     * @return
     */
    public static String getDownloadBookPagePath(Context context, int bookId, int pageId) {
        // Pages keyed by id alone live in the book_{id} folder, which is separate from the
        // publisher-keyed folder that getBackgroundPath uses.
        return getDownloadBookDir(context, bookId) + "/" + pageId + ".png";
    }

    /**
     * app内部/sdcard /data/{bundle}/files/book/download/book_{出版社}_{独立id}_{版本号}/{独立page}.png"
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @param pageId
     * @return
     */
    public static String getBackgroundPath(Context context, String publicationDepart, String version, int bookId, int pageId) {
        return getDownloadBookDirByName(context, publicationDepart, version, bookId) + "/" + pageId + ".png";
    }

    /**
     * app内部/sdcard /data/{bundle}/files/book/pennote/pennote_{出版社}_{独立id}_{版本号}/{独立page}.png
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @param pageId
     * @return
     */
    public static String getNotePath(Context context, String publicationDepart, String version, int bookId, int pageId) {
        // Example: ("pub", "v2", 7, 3) gives filesDir + "/book/pennote/pennote_pub_7_v2/3.png";
        // the slash before 3 comes from getPennoteDir.
        return getPennoteDir(context, publicationDepart, version, bookId) + pageId + ".png";
    }

    /**
     * app内部/sdcard/data/{bundle}/files/book/picture/picture_{出版社}_{独立id}_{版本号}/{独立page}.png
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @param pageId
     * @return
     */
    public static String getPicturePath(Context context, String publicationDepart, String version, int bookId, int pageId) {
        return getPictureDir(context, publicationDepart, version, bookId) + "/" + pageId + ".png";
    }


    /**
     * app内部存储 /data/{bundle}/files/book/component/component_{出版社}_{独立id}_{版本号}
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @return
     */
    public static String getComponentDir(Context context, String publicationDepart, String version, int bookId) {

        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/component/component_" + publicationDepart + "_" + bookId + "_" + version;
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取笔记存储路径
     *
     * @param context
     * @param bookId
     * @return
     */
    public static String getPennoteDirById(Context context, int bookId) {

        // Ends with a slash, like getPennoteDir, so a file name can be appended directly.
        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/pennote/pennote_" + bookId + "/";
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    public static String getPictureDirById(Context context, int bookId) {

        String dirPath = context.getFilesDir().getAbsolutePath() + "/book/picture/picture_" + bookId;
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    /**
     * app内部/sdcard /data/{bundle}/files/book/component/component_{出版社}_{独立id}_{版本号}/{独立page}.png
     *
     * @param context
     * @param publicationDepart
     * @param bookId
     * @param version
     * @param pageId
     * @return
     */
    public static String getFullImagePath(Context context, String publicationDepart, String version, int bookId, int pageId) {
        return getComponentDir(context, publicationDepart, version, bookId) + "/" + pageId + ".png";
    }

    public static String getPictureFilePath(Context context, int bookId, int pageId) {

        // getPictureDirById returns no trailing slash, hence the "/" here: bookId 4 and pageId 9
        // give ".../book/picture/picture_4/9.png".
        return getPictureDirById(context, bookId) + "/" + pageId + ".png";
    }
    public static String getShareImagePath(Context context, int bookId, int pageId) {
        // Unlike the other paths, this one lies in the shared public Pictures folder rather than
        // private app storage; the name joins both ids, so bookId 12 and pageId 5 give "12_5.png".
        String filePathA = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/book/share";
        File shareFileDir = new File(filePathA);

        if (!shareFileDir.exists()) {
            shareFileDir.mkdirs();
        }
        String sharePicturePath = filePathA + "/" + bookId + "_" + pageId + ".png";
        return sharePicturePath;
    }


    // 可读写外部存储下的应用目录，不可写时返回空串
    public static String getExternalRalsatoDir(Context context) {
        // Two checks apply: the storage root must be writable before the folder is built at all,
        // and the folder itself must still be writable after mkdirs.
        File extStorageDir = Environment.getExternalStorageDirectory();
        String msg = " extStorageDir " + extStorageDir.getAbsolutePath();

        File diskCacheDir = null;
        if (extStorageDir.canWrite()) {
            diskCacheDir = new File(extStorageDir.getPath() + "/acmeapp");
        }

        if (diskCacheDir != null) {
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
            if (diskCacheDir.canWrite()) {
                return diskCacheDir.getPath();
            }
        }
        return "";
    }

    public static String getPdfShareDir(Context context, String pdfName, int bookVersionId) {
        // The folder name joins pdfName and bookVersionId, and the path ends in "/share/" so a
        // file name can be appended directly.
        String dirPath = TEMP_DIR_PATH + "/pdf/pdf_" + pdfName + "_" + bookVersionId + "/share/";
        File filePath = new File(dirPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

    public static String getImageMimeType(Bitmap.CompressFormat format) {
        Logger.i("getMimeType CompressFormat = " + format);
        // Only JPEG maps to "jpeg"; PNG and every other format fall through to "png", and a null
        // format throws NullPointerException at the switch.
        switch (format) {
            case JPEG:
                return "jpeg";
            case PNG:
            default:
                return "png";
        }
    }

    public static String createImageFileName(Context context, Bitmap.CompressFormat format) {
        String extStorageDir = PathUtils.getExternalAppCachePath();

        // If the subfolder under the external cache is not writable, extStorageDir keeps the cache
        // path itself and the file is placed there.
        File diskCacheDir = new File(extStorageDir + "/acmeapp");
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        if (diskCacheDir.canWrite()) {
            extStorageDir = diskCacheDir.getPath();
        }

        // Create an image file name
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        // The pattern has one-second resolution in the default time zone, so two calls within the
        // same second return the same path; the name is "recognition", then the 15-character
        // stamp, then the extension from getImageMimeType.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStampStr = simpleDateFormat.format(date);
        String imageFileName = "recognition" + timeStampStr + "." + getImageMimeType(format);

        return extStorageDir + "/" + imageFileName;
    }

    public static String getPdfDir(Context context, String pdfName, int bookVersionId) {
        // Uses the same pdf_{name}_{id} folder name as getPdfShareDir, but under getFilesDir
        // instead of the temp folder and with no share subfolder.
        String dirPath = context.getFilesDir().getAbsolutePath() + "/pdf/pdf_" + pdfName + "_" + bookVersionId + "/";
        File filePath = new File(dirPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return dirPath;
    }

}
