/*
 * Runs a full-screen camera screen that captures or picks a photo, lets the user crop it, and
 * writes the result to the file named by the "dir" and "filename" intent extras. A capture comes
 * back as JPEG bytes in onCameraStopped, which saves the raw picture, scales it and hands it to
 * the crop view. A gallery pick goes through openPicDepot and onActivityResult instead, decoding
 * at reduced size and rotating before cropping. startCropper or startCropperFromAsk then rotates
 * the crop back, saves it to file and returns its path to the caller. Between onResume and onPause
 * an accelerometer listener asks the preview to refocus whenever the phone moves.
 */
package com.ralsato.commonlibrary.carmera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.carmera.camera.CameraPreview;
import com.ralsato.commonlibrary.carmera.camera.FocusView;
import com.ralsato.commonlibrary.carmera.cropper.CropImageView;
import com.ralsato.commonlibrary.carmera.utils.Utils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 1、传递文件地址和地址名字
 * 2、根据相关的信息
 * 进行拍照
 * DEMO:
 * <p>
 * Intent intent = new Intent(TestActivity.this,TakePhoteActivity.class);
 * intent.putExtra(Contants.filename,imagefilName);
 * intent.putExtra(Contants.dir,path);
 * startActivity(intent);
 * <p>
 * 裁减拍照后的图片
 */
public class TakePhoteActivity extends Activity implements CameraPreview.OnCameraStatusListener, SensorEventListener {
    public static final String TAG = "TakePhoteActivity";
    public ImageView iv_openBrightness;
    /**
     * Tracks whether torch mode was last switched on; openBrightness flips it and picks the
     * matching icon from it.
     */
    public boolean isOpenBrightness = false;

    /**
     * Target of every save, built in onCreate from the two path extras; it stays null when the
     * intent carries no extras.
     */
    public File file;
    public CameraPreview mCameraPreview;
    public CropImageView mCropImageView;
    public LinearLayout mCropperLayout;
    public RelativeLayout mTakePhotoLayout;

    public String pathName;
    public String pathDir;

    public Bitmap bitmapDepot;

    /**
     * Request code for the gallery pick; onActivityResult acts only when this code comes back.
     */
    public final static int OPEN_DEPOT = 20160224;
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final String PATH = Environment.getExternalStorageDirectory()
            .toString() + "/AndroidMedia/";

    /**
     * Set once a gallery picture decodes, so startCropper takes its RESULT_OK branch even when
     * both path extras are empty.
     */
    public boolean isFromDepot = false;

    /**
     * Keeps the hint animations in onResume from running again each time the activity comes back
     * to the foreground.
     */
    public boolean isRotated = false;

    /**
     * Swaps from the camera controls to the crop controls; showTakePhotoLayout is its reverse.
     */
    private void showCropperLayout() {
        mTakePhotoLayout.setVisibility(RelativeLayout.GONE);
        mCropperLayout.setVisibility(RelativeLayout.VISIBLE);
        mCameraPreview.start();
        ViewGroup.LayoutParams params = mCropperLayout.getLayoutParams();
        String layoutInfo = "mCropperLayout width:" + params.width + "mCropperLayout Height:" + params.height;
    }

    private void showTakePhotoLayout() {
        mTakePhotoLayout.setVisibility(RelativeLayout.VISIBLE);
        mCropperLayout.setVisibility(LinearLayout.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_take_photo);

        // Without extras pathDir, pathName and file all stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pathName = extras.getString("filename");
            pathDir = extras.getString("dir");
            file = new File(pathDir, pathName);
        }

        mCropImageView = findViewById(R.id.CropImageView);
        mCameraPreview = findViewById(R.id.cameraPreview);

        FocusView mFocusView = findViewById(R.id.view_focus);
        mTakePhotoLayout = findViewById(R.id.take_photo_layout);
        mCropperLayout = findViewById(R.id.cropper_layout);
        iv_openBrightness = findViewById(R.id.iv_brightness);
        mCameraPreview.setFocusView(mFocusView);
        mCameraPreview.setOnCameraStatusListener(this);

        mCropImageView.setGuidelines(2);

        // 获取传感器管理器
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 根据传感器类型，获取对应的传感器
        mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }


    @Override
    public void onCameraError() {
        this.finish();
    }

    /**
     * Decodes the captured JPEG bytes, writes them to pathDir/pathName, then shows a scaled copy
     * in the crop view.
     */
    @Override
    public void onCameraStopped(byte[] data) {
        //把拍照后的图片回调回来，显示出来
        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);

        try {
            // The raw capture is saved only while external storage is mounted; without it no file
            // is written, but the method still goes on to show the cropper.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(pathDir);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent directories of pathDir.
                    dir.mkdirs();
                }
                ImageCompress.saveImageToFile(new File(pathDir, pathName).getAbsolutePath(), photo);
            }

            // Scaling happens after the save, so the file keeps the full decoded size while the
            // crop view gets the smaller copy.
            photo = ImageCompress.compressImageScale(photo, 1080.0F, 1920.0F);

            //处理一下拍照后竖屏展示的bitmap
            if (file.exists()) {
                // EXIF is read from the file just saved. For a landscape bitmap such as 1920x1080
                // the orientation is set to ROTATE_90, but only in this object, because
                // saveAttributes is never called.
                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                if (photo.getHeight() < photo.getWidth()) {
                    exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                }
                mCropImageView.setImageBitmap(photo,exifInterface);
            }
            // Reached even when the file check above fails, in which case the crop view is not
            // given the new photo.
            showCropperLayout();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }


    public void close(View v) {
        this.finish();
    }

    /**
     * Drops back to the camera controls without saving anything.
     */
    public void closeCropper(View v) {
        showTakePhotoLayout();
    }

    /**
     * Reached from startCropper only when no gallery picture was loaded and both path extras are
     * empty; it reports the saved path under "ask_camera" with result code 543.
     */
    private void startCropperFromAsk() {
        CropperImage croppedImage = mCropImageView.getCroppedImage();
        Bitmap croppedBitmap = croppedImage.getBitmap();

        //竖式摄影并截屏
        croppedBitmap = Utils.rotate(croppedBitmap, -90);
        // The unrotated bitmap is read back from the crop result and recycled here. The rotated
        // copy in croppedBitmap is what gets saved, and it is recycled only after setResult.
        Bitmap bitmap = croppedImage.getBitmap();
        bitmap.recycle();
        croppedImage.setBitmap(null);
        // The flag decides between handing back the path and RESULT_CANCELED, so a failed write
        // never reports a file.
        boolean saved = false;
        try {
            ImageCompress.saveImageToFile(file.getAbsolutePath(), croppedBitmap);
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (saved) {
            Intent intent = new Intent().putExtra("ask_camera", file.getAbsolutePath());
            setResult(543, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Only the path string goes into the result intent, so the bitmap can be recycled once the
        // result is set.
        croppedBitmap.recycle();
        finish();
    }

    /**
     * 摄影
     *
     * @param v
     */
    public void takePhoto(View v) {
        // Starts a capture; the picture bytes are then handled in onCameraStopped.
        if (mCameraPreview != null) {
            mCameraPreview.takePicture();
        }
    }

    /**
     * 打开相册
     *
     * @param view
     */
    public void openPicDepot(View view) {
        // ACTION_PICK on the external image store lets the user choose a picture, which returns in
        // onActivityResult under OPEN_DEPOT.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(getAlbum, OPEN_DEPOT);
    }

    /***
     * 拍照后，或选择相册后裁剪图片并保存的动作
     *
     * @param v
     */
    public void startCropper(View v) {
        // Having either path extra, or a gallery picture loaded, is enough for this branch; only
        // when all three are absent does the ask variant run.
        if (isFromDepot || !TextUtils.isEmpty(pathDir) || !TextUtils.isEmpty(pathName)) {
            CropperImage image = mCropImageView.getCroppedImage();
            Bitmap bitmap = image.getBitmap();
            //竖式摄影并截屏
            bitmap = Utils.rotate(bitmap, -90);
            boolean saved = false;
            try {
                ImageCompress.saveImageToFile(file.getAbsolutePath(), bitmap);
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Detaches the bitmap from the crop result before it is recycled below.
            image.setBitmap(null);
            if (saved) {
                Intent intent = new Intent();
                intent.putExtra("depotpath", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            bitmap.recycle();
            finish();
        } else {
            startCropperFromAsk();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no intent, so nothing changes and the camera layout stays.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case OPEN_DEPOT:
                String path = FileUtils.getRealPathFromURI(TakePhoteActivity.this, data.getData());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                // The picture is decoded at a power-of-two reduction that still covers 1080x1920,
                // and scaling to 1080x1920 happens afterwards.
                options.inSampleSize = 1;
                // Doubles the sample size while the next halving still covers 1920 on the long
                // side and 1080 on the short side. For a 4000x3000 picture, size 2 gives
                // 2000x1500, which passes, and size 4 gives 1000, which fails, so it decodes at
                // 2000x1500.
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1920
                        && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1080) {
                    options.inSampleSize *= 2;
                }
                bitmapDepot = BitmapFactory.decodeFile(path, options);
                // An undecodable path leaves isFromDepot unchanged and the layout untouched.
                if (bitmapDepot == null) {
                    break;
                }
                isFromDepot = true;
                bitmapDepot = ImageCompress.compressImageScale(bitmapDepot, 1080.0F, 1920.0F);
                // Turned by 90 degrees for display; startCropper turns it back by 90 degrees when
                // saving.
                bitmapDepot = Utils.rotate(bitmapDepot, 90);
                mCropImageView.setImageBitmap(bitmapDepot);
                showCropperLayout();
                break;
        }
    }


    public Sensor mAccel;
    public SensorManager mSensorManager;
    public float mLastX = (float) 0.0, mLastY = (float) 0.0, mLastZ = (float) 0.0;
    public boolean mInitialized = false;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer values on the x, y and z axes.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The first event seeds the last values, so it gives zero deltas and never triggers a
        // refocus.
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }

        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);
        // A change above 0.8 on any axis between two consecutive events counts as movement. For
        // example, x going from 0.1 to 1.0 gives a delta of 0.9 and triggers setFocus.
        if (deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8) {
            if(this.mCameraPreview!=null)  {
                mCameraPreview.setFocus();
            }
        }
        // Storing every sample makes each check compare against the previous event only, so slow
        // drift never adds up to a refocus.
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void openBrightness(View view) {
        if (mCameraPreview == null) {
            return;
        }
        //判断是否支持闪光灯
        boolean isSupportFlash = false;
        // Returns without any change when the system reports no camera flash feature.
        FeatureInfo[] infos = ApplicationUtils.getApp().getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo info : infos) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                isSupportFlash = true;
                break;
            }
        }
        if (!isSupportFlash) {
            return;
        }
        //开启闪光灯
        Camera mPreviewCamera = mCameraPreview.getInstance();
        Camera.Parameters parameters = mPreviewCamera.getParameters();
        // Each call alternates between torch and off, and updates isOpenBrightness and the icon
        // together so they stay in step with the camera parameters.
        if (isOpenBrightness) {
            isOpenBrightness = false;
            iv_openBrightness.setImageResource(R.drawable.ic_brightness_normal);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mPreviewCamera.setParameters(parameters);
        } else {
            isOpenBrightness = true;
            iv_openBrightness.setImageResource(R.drawable.ic_brightness_select);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mPreviewCamera.setParameters(parameters);
        }
    }


    @Override
    public void onPause()   {
        super.onPause();
        // Stops sensor events while the screen is not visible; onResume registers the listener
        // again.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onResume()   {
        super.onResume();
        // Turns the capture hint 90 degrees after an 800 ms delay over 1000 ms. It also rotates
        // the crop hint and then shifts it 50 pixels left, each step lasting 10 ms.
        if(isRotated==false)    {
            TextView hintView = findViewById(R.id.hint);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(hintView,"rotation",0.0f,90.0f);
            rotation.setStartDelay(800);
            rotation.setDuration(1000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();

            View cropHint = findViewById(R.id.crop_hint);
            ObjectAnimator crop_rotation = ObjectAnimator.ofFloat(cropHint,"rotation",0.0f,90.0f);
            ObjectAnimator crop_translationX = ObjectAnimator.ofFloat(cropHint,"translationX",0.0f,-50f);
            AnimatorSet animatorSet = new AnimatorSet();
            // The crop hint's rotation finishes before its leftward shift starts.
            animatorSet.play(crop_rotation).before(crop_translationX);
            animatorSet.setDuration(10);
            animatorSet.start();
            isRotated = true;
        }

        // Registered on every resume to match the unregister in onPause.
        mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
    }
}
