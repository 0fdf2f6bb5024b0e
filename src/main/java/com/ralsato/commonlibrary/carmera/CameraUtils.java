/*
 * Starts a photo-taking activity and sends the photo's path on to another screen. openCamera picks
 * a flow by type. The question flow saves into a CacheImage folder on external storage and uses
 * request code 520. The answer flow saves into an AnswerImg folder under app-private files, uses
 * request code PHOTOHRAPH and remembers the expected path in url. handleOnActivityResult handles
 * only the PHOTOHRAPH result, passing the path to a given class through
 * SystemUtils.switchActivity.
 */
package com.ralsato.commonlibrary.carmera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ralsato.commonlibrary.carmera.cropper.SystemUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CameraUtils {
    public static final String TAG = "CameraUtils";
    public static final int PHOTOHRAPH = 3;// 拍照
    public String url = null;
    public String cameraPath;

    public static final int REQUEST_FROM_ALBUM = 101;   // 相册
    public static final int REQUEST_FROM_CAMERA = 102;  // 拍摄

    public static final int TYPE_CAMERA_TAKE_PHOTO = 55; // 界面拍照
    public static final int TYPE_CAMERA_INPUT_FILE = 56; // h5调用拍照
    public static final int TYPE_CAMERA_FROM_ALBUM = 57; // 照相和相册

    public static final int TYPE_ASK_QUESTION = 1;
    public static final int TYPE_CAMERA_QUESTION = 2;

    public static final int PHOTORESOULT = 4;  // 结果

    /**
     * The host activity, which both launches the camera screens and receives their results.
     */
    public Activity mContext;

    public CameraUtils(Activity context) {
        mContext = context;
    }

    /**
     * 创建一个保存图片的路径
     */
    private String getOutputMediaFileUri() {
        // 获取画面目录
        File mediaStorageDir = new File(CacheConfigure.getAnswerCamera(mContext));
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // 保存图片名称
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + date + ".jpg");
        String absolutePath = mediaFile.getPath();
        return absolutePath;
    }

    /**
     * 打开相机[答疑]
     */
    private void openCameraBak() {
        try {
            String folder_name = "AnswerImg";
            File file = new File(mContext.getFilesDir() + File.separator + folder_name);
            if (!file.exists()) {
                file.mkdirs();
            }
            // A 14-digit timestamp plus ".jpg" becomes the file name, and the name and directory
            // are sent to the camera activity as separate extras.
            String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + ".jpg";
            // Keeps the full expected path so handleOnActivityResult can fall back to it when the
            // result carries no path.
            url = file.getAbsolutePath() + File.separator + filename;
            Intent intent = new Intent(mContext, TakePhoteActivity.class);
            intent.putExtra("filename", filename);
            intent.putExtra("dir", file.getAbsolutePath());
            mContext.startActivityForResult(intent, PHOTOHRAPH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相机[提问]
     */
    private void openCameraByAsk() {
        Intent intent = new Intent(mContext, TakePhoteActivity.class);
        String packageName = mContext.getPackageName();
        String[] packages = packageName.split("\\.");
        File fileFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                packages[packages.length - 1] + File.separator + "CacheImage");

        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + ".jpg";
        String absolutePath = fileFolder.getAbsolutePath();
        intent.putExtra("filename", fileName);
        intent.putExtra("dir", absolutePath);
         // Request code 520 has no case in handleOnActivityResult, so that method ignores this
         // flow's result.
         mContext.startActivityForResult(intent,520);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data, Class<?> cls) {
        // 可能没拍就直接回退
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        Map<String, String> map;
        switch (requestCode) {
            case PHOTOHRAPH:
                map = new HashMap<>();
                String path = "";
                Bundle extras = data.getExtras();
                if (null != extras) {
                    // The "depotpath" extra from the result is preferred, and a missing or empty
                    // value falls back to url.
                    path = (String) extras.get("depotpath");
                }
                if (!TextUtils.isEmpty(path)) {
                    map.put("path", path);
                } else {
                    // url is only set by openCameraBak, so it is still null here if that method
                    // never ran on this instance.
                    map.put("path", url);
                }
                SystemUtils.switchActivity(mContext, cls, map);
                break;
        }
    }

    /**
     * 打开相机
     */
    public void openCamera(int type) {
        // Types other than TYPE_ASK_QUESTION and TYPE_CAMERA_QUESTION do nothing.
        switch (type) {
            case TYPE_ASK_QUESTION:     // 打开相机[提问]
                openCameraByAsk();
                break;
            case TYPE_CAMERA_QUESTION:  // 打开相机[答疑]
                openCameraBak();
                break;
        }
    }

    public void openCamera(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // The result arrives with REQUEST_FROM_CAMERA, which handleOnActivityResult does not
        // handle.
        mContext.startActivityForResult(intent, REQUEST_FROM_CAMERA);
    }
}
