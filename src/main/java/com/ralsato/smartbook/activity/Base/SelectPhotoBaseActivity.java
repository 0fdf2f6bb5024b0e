/*
 * Lets a screen get a square cropped photo, either picked from the gallery or taken with the
 * camera, and posts the result to a Handler that the subclass supplies. showPhotoChoosePopup shows
 * a bottom sheet. Its buttons are handled in onClick, which asks PermissionHelper for camera or
 * storage permission. The launchers use fixed request codes 0 to 5, and onActivityResult
 * dispatches on them. Gallery picks go to the system crop action (0) or to the BasicActivity
 * cropper (1). Camera shots go to the system crop (4) or to the cropper (5). Each crop path ends
 * by sending a message (result codes 2 and 3). The fields imagePath and imageFile carry paths from
 * a launch to its result.
 */
package com.ralsato.smartbook.activity.Base;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.system.PathUtils;
import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.crop_image.BasicActivity;
import com.ralsato.smartbooklib.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BookPaths;
import unnamed.ConfirmCallback;
import unnamed.PermissionHelper;

public abstract class SelectPhotoBaseActivity extends UmengFBaseActivity implements View.OnClickListener {
    // 图片文件
    public File imageFile;
    /**
     * Path of the camera output file. startCamera sets it, and it is read again when result 4 or 5
     * arrives.
     */
    public String imagePath;
    /**
     * A new popup is created on every showPhotoChoosePopup call. onClick dismisses it, so clicks
     * must come from the popup's own views.
     */
    public PopupWindow popupWindow;
    public TextView galleryText;
    public TextView takePhotoText;
    public TextView cancelText;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, and imagePath and imageFile keep their values.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Codes 0 and 1 come from startGalleryPick, 4 and 5 from startCamera, 2 from startCrop,
        // and 3 from the BasicActivity launches.
        switch (requestCode) {
            case 0:
                handlePickedImage(data);
                break;
            case 1:
                cropPickedImage(data, getGalleryRequestCode(), getCameraRequestCode());
                break;
            case 2:
                sendCameraImage(data);
                break;
            case 3:
                handleCropResult(data);
                break;
            case 4:
                cropImageFile(imagePath);
                break;
            case 5:
                openCropEditor(imagePath);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the BasicActivity cropper on a file path and does nothing if the file is missing. Its
     * result comes back under code 3 and goes to handleCropResult.
     */
    public final void openCropEditor(final String croppedPhotoPath) {
        if (!FileUtils.isFileExists(croppedPhotoPath)) {
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?       //如果在Android7.0以上,使用FileProvider获取Uri
                FileProvider.getUriForFile(ApplicationUtils.getApp(), ApplicationUtils.getApp().getPackageName() + ".fileprovider", new File(croppedPhotoPath)) : Uri.fromFile(new File(croppedPhotoPath));
        Intent intent = BasicActivity.createIntent(this, uri);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both photo choices close the popup first, then ask PermissionHelper for the matching
        // permission using the subclass's request code. Cancel only closes the popup.
        if (id == R.id.tv_take_photo) {
            popupWindow.dismiss();
            PermissionHelper.requestCameraPermission(this, getPermissionRequestCode());
        } else if (id == R.id.tv_gallery) {
            popupWindow.dismiss();
            PermissionHelper.requestStoragePermission(this, getPermissionRequestCode());
        } else if (id == R.id.tv_cancel) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to PermissionHelper along with the request code that onClick used.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Passed to cropPickedImage, together with the gallery code, when result 1 arrives.
     */
    public abstract int getCameraRequestCode();

    public abstract int getGalleryRequestCode();

    /**
     * Shared by the camera permission request and the storage permission request.
     */
    public abstract int getPermissionRequestCode();

    /**
     * Receives message 12021 or 12022 carrying the cropped image, and 12016 carrying a file name.
     */
    public abstract Handler getMessageHandler();

    public void startGalleryPick(int galleryRequestCode) {
        // The argument only picks a route. A value of 1 launches with request code 0 (system crop
        // via handlePickedImage); any other value launches with 1 (BasicActivity cropper via
        // cropPickedImage). For example, startGalleryPick(1) starts the picker with code 0.
        galleryRequestCode = galleryRequestCode == 1 ? 0 : 1;
        // Before KitKat the picker uses GET_CONTENT. From KitKat on it uses OPEN_DOCUMENT with the
        // openable category. Both are limited to image types.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            getAlbum.setType("image/*");
            startActivityForResult(getAlbum, galleryRequestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, galleryRequestCode);
        }
    }

    /**
     * Hands the picked content uri straight to the BasicActivity cropper. A null intent or a null
     * uri ends the flow silently.
     */
    public final void cropPickedImage(final Intent data, final int picTureCode, final int cameraCode) {
        if (data == null || data.getData() == null) {
            return;
        }
        Intent intent = BasicActivity.createIntent(this, data.getData());
        startActivityForResult(intent, 3);
    }

    public void startCamera(int cameraRequest) {
        //创建intent，打开照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The capture always goes to image.jpg in the external app data directory, so each shot
        // overwrites the previous one. imagePath is assigned before the directory check, so it
        // changes even when the camera is never launched.
        String crop_path = PathUtils.getExternalAppDataPath();
        imagePath = crop_path + File.separator + "image.jpg";
        File crop_file = new File(imagePath);
        if (!FileUtils.createOrExistsDir(crop_path)) {
            return;
        }
        Uri cropUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?       //如果在Android7.0以上,使用FileProvider获取Uri
                FileProvider.getUriForFile(ApplicationUtils.getApp(), ApplicationUtils.getApp().getPackageName() + ".fileprovider", crop_file) : Uri.fromFile(crop_file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // A value of 1 selects result 4 (system crop via cropImageFile). Any other value selects 5
        // (BasicActivity cropper via openCropEditor).
        if (cameraRequest == 1) {
            startActivityForResult(intent, 4);
        } else {

            startActivityForResult(intent, 5);
        }
    }


    /**
     * Ends the system crop flow (code 2) by posting imageFile as message 12021. imageFile is the
     * output target that startCrop chose. Nothing is sent while it is null.
     */
    public void sendCameraImage(final Intent data) {
        if (imageFile != null) {
            MessageUtil.SendMSG(getMessageHandler(), 12021, imageFile);
        }
    }

    /**
     * Starts the system crop on the uri picked from the gallery, with result code 2.
     */
    public final void handlePickedImage(final Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        // The resolved uri is not used; cropping starts from the picked uri
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(this, ApplicationUtils.getApp().getPackageName() + ".fileprovider", new File(data.getData().getPath())) : data.getData();
        startCrop(data.getData());
    }

    /**
     * Turns the camera output path into a uri and hands it to the system crop. On Android 7.0 and
     * later the uri comes from FileProvider. A missing file ends the flow.
     */
    public final void cropImageFile(final String imagePath) {
        if (!FileUtils.isFileExists(imagePath)) {
            return;
        }
        Uri uri = Uri.fromFile(new File(imagePath));
        Uri uri2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?       //如果在Android7.0以上,使用FileProvider获取Uri
                FileProvider.getUriForFile(this, ApplicationUtils.getApp().getPackageName() + ".fileprovider", new File(uri.getPath())) : uri;
        startCrop(uri2);
    }

    /**
     * Inserts a new MediaStore image entry to receive the crop output, and points imageFile at the
     * matching file under the public Pictures/acmebooks directory. Names are "crop" plus a
     * yyyyMMdd_HHmmss timestamp plus ".JPEG", so two calls within the same second produce the same
     * name.
     */
    public final Uri createImageUri(Context mContext) {
        String path = BookPaths.getExternalRalsatoDir(mContext);
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time = sdf.format(date);
        String nameDescription = "crop" + time + ".JPEG";
        String imageName = "crop" + time + ".JPEG";
        String dirPrefix = "";
        if (!StringUtils.isEmpty(path)) {
            dirPrefix = path + "/";
        }
        String childpath = dirPrefix + imageName;
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/acmebooks/" + imageName;
        imageFile = new File(fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, nameDescription);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        values.put(MediaStore.Images.Media.TITLE, time);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/acmebooks");
        // On Android 10 and later the entry is placed by relative path. Earlier versions get a
        // DATA path built from the BookPaths directory, or just the file name when that directory
        // is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/acmebooks");
        } else {
            values.put(MediaStore.Images.Media.DATA, childpath);
        }
        // The uri comes straight from ContentResolver.insert and is null if the insert fails.
        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;

    }

    /**
     * Launches the platform crop action for a square 150 by 150 result, with circle crop
     * requested.
     */
    public final void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants let the crop app open FileProvider uris and write its output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("circleCrop", true);
        // On Android 11 and later the output goes to a new MediaStore entry. Earlier versions use
        // a png named after the current milliseconds in the app cache directory. Both branches set
        // imageFile, which sendCameraImage posts when code 2 returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Uri imageUri = createImageUri(this);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            imageFile = new File(PathUtils.getExternalAppCachePath(), System.currentTimeMillis() + ".png");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        // If no app handles the crop action, the exception is logged and a toast is shown. No
        // result arrives in that case.
        try {
            startActivityForResult(intent, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(ApplicationUtils.getApp(), "未找到剪切程序，自动剪切");

        }
    }

    /**
     * Posts a non-empty file name as message 12016. Null or empty names are ignored.
     */
    public void sendImageFileName(final String imageFileName) {
        if (TextUtils.isEmpty(imageFileName)) {
            return;
        }
        String info = "imageFileName3 " + imageFileName;
        MessageUtil.SendMSG(getMessageHandler(), 12016, imageFileName);
    }

    /**
     * Ends the BasicActivity crop flow (code 3) by reading the Uri stored under the extra key
     * imageFile and posting it as message 12022. If the result has no extras, nothing is sent.
     */
    public void handleCropResult(Intent result) {
        if (result == null) {
            return;
        }
        Bundle extras = result.getExtras();
        if (extras != null) {
            Uri imageFile = extras.getParcelable("imageFile");
            String info = "returnCropOtherImage path is " + imageFile.getPath();
            MessageUtil.SendMSG(getMessageHandler(), 12022, imageFile);
        }
    }

    /**
     * Builds the photo source sheet and shows it at the bottom of the window. The activity is
     * dimmed to 70% opacity until the sheet is dismissed.
     */
    public void showPhotoChoosePopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //根据布局文件pop_photo_choose.xml生成视图对象
        View layout = inflater.inflate(R.layout.pop_photo_choose, null);
        //获取当前Activity的布局Window
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // In landscape the sheet takes 60% of the screen width; for example, 1920 px gives 1152.
        // In portrait it spans the full width.
        if (ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            int width = (int) (ScreenUtils.getScreenWidth(ApplicationUtils.getApp()) * 0.6);
            this.popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //调节透明度
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);


        //设置能否点击外面和返回键消失
        popupWindow.setFocusable(true);
        //实例化一个颜色都全透明
        ColorDrawable dw = new ColorDrawable(0xff0000);
        popupWindow.setBackgroundDrawable(dw);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //设置显示的位置为底部居中
        popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        // The views are looked up after the sheet is shown. All three buttons send their clicks to
        // onClick.
        galleryText = (TextView) layout.findViewById(R.id.tv_gallery);
        takePhotoText = (TextView) layout.findViewById(R.id.tv_take_photo);
        cancelText = (TextView) layout.findViewById(R.id.tv_cancel);

        //给为每一个按钮设置点击事件
        galleryText.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        //设置popWindow的消失监听
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, including the dismissals done in
                // onClick.
                WindowManager.LayoutParams wl = SelectPhotoBaseActivity.this.getWindow().getAttributes();
                wl.alpha = 1.0f;
                SelectPhotoBaseActivity.this.getWindow().setAttributes(wl);
            }
        });
    }


    //显示拍照权限申请引导对话框
    public void showCameraPermissionDialog() {
        // Both buttons only close the dialog.
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_photo_camera)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> {
                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * The positive button calls proceed on the given callback and the negative button calls
     * cancel.
     */
    public void showAlbumPermissionDialog(ConfirmCallback confirmCallback) {
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_photo_album)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> {
                    confirmCallback.proceed();
                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                    confirmCallback.cancel();
                })
                .show();
    }

    //相机权限被拒绝回调
    public void showCameraDeniedToast() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_photo_camera_denied);
    }

    //图库权限被拒绝回调
    public void showAlbumDeniedToast() {
        ToastUtils.showToast(getApplicationContext(), R.string.permission_photo_album_denied);
    }

    /**
     * As with the camera dialog, neither button runs any action.
     */
    public void showStoragePermissionDialog() {
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_photo_storage)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> {
                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Routes the two buttons to proceed and cancel, like showAlbumPermissionDialog.
     */
    public void showCameraConfirmDialog(final ConfirmCallback confirmCallback) {
        AlertDialog.newBuilder(this)
                .setMessage(R.string.permission_photo_camera_confirm)
                .setPositiveButton(R.string.permission_next, (dialog, which) -> {
                    confirmCallback.proceed();
                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                    confirmCallback.cancel();
                })
                .show();
    }
}
