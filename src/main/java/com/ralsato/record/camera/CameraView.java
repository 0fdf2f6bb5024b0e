/*
 * Shows a live camera preview in a floating window that can be moved, resized from one corner and
 * pinch-scaled. open() reads the saved camera facing and opens a matching camera with an NV21
 * preview. The preview goes to an offscreen SurfaceTexture, and each frame arrives in
 * onPreviewFrame, where RenderScript converts it into the shared previewBitmap. That bitmap is
 * posted to previewView (rotated in portrait) and handed to cameraChangeCallback, and drawPreview
 * can paint it onto another canvas. Layout changes are written back through
 * layoutHelper.saveCameraRect, and accelerometer readings trigger an autofocus shortly after
 * shaking stops.
 */
package com.ralsato.record.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsato.commonlibrary.UI.statusBar.NotchPhoneUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

import java.io.IOException;
import java.util.Calendar;

import unnamed.BitmapListener;
import unnamed.CameraCanvasPrefs;
import unnamed.CameraChangeCallback;
import unnamed.CameraHelper;
import unnamed.DelayTimer;
import unnamed.ImageUtils;

/**
 * Serves as its own Camera.PreviewCallback and accelerometer listener. Both are live only between
 * open() and stop().
 */
public class CameraView extends RelativeLayout implements Camera.PreviewCallback, SensorEventListener {
    public ImageView previewView;
    /**
     * ARGB_8888 frame of previewWidth x previewHeight, recreated by initRenderScript.
     * onPreviewFrame overwrites this same bitmap on every frame, so anyone holding the reference
     * sees it change.
     */
    public Bitmap previewBitmap;
    public RenderScript renderScript;
    public ScriptIntrinsicYuvToRGB yuvToRgb;
    /**
     * Byte input sized for one NV21 frame: width*height luma bytes plus half as many chroma bytes.
     * For example, 640x480 needs 460800 bytes and 1920x1080 needs 3110400.
     */
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    public CameraChangeCallback cameraChangeCallback;

    public BitmapListener cutImageListener;

    /**
     * Set to true only when a frame has been passed to a non-null cameraChangeCallback.
     */
    public boolean hasPreviewFrame;
    /**
     * Raised when a shake ends. lastFocusTime then holds that moment, and autofocus fires on the
     * first sensor event more than 500 ms later.
     */
    public boolean focusPending = false;
    /**
     * Corner grabbed at ACTION_DOWN: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1
     * none. Only 2 changes moveView's behaviour, turning a drag into a resize.
     */
    public int touchRegion = -1;
    public long lastFocusTime = 0;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public int lastSensorX;  //最近一次加速度传感器X轴数值
    public int lastSensorY;
    public int lastSensorZ;
    /**
     * Magnitude of the previous per-axis change. Comparing it with the current one against 1.4
     * detects the moment shaking ends.
     */
    public double lastMagnitude;
    //现在时刻
    public Calendar calendar;

    public enum Facing {
        FRONT, BACK
    }

    /**
     * Requested preview sizes per screen orientation. They are static and shared by every
     * instance, and openCamera replaces previewWidth/previewHeight with the size actually chosen.
     */
    public static int portraitPreviewWidth = 640;
    public static int portraitPreviewHeight = 480;

    public static int landscapePreviewWidth = 1920;
    public static int landscapePreviewHeight = 1080;

    /**
     * Size of the camera frame as delivered, not as shown. In portrait the image is rotated for
     * display, so its on-screen aspect is previewHeight:previewWidth.
     */
    public int previewWidth;
    public int previewHeight;
    public long previousFrameTime;
    public long frameTimeMillis;

    /**
     * Texture name backing mSurfaceTexture, which the camera needs as a preview target. The
     * visible image is built from the preview callback instead.
     */
    public int texOesName;
    public Camera mCamera;
    /**
     * Index of the camera opened by getDefaultCamera, -1 until one is found. It is passed to
     * CameraHelper.getCameraDisplayOrientation.
     */
    public int cameraId = -1;

    public int  targetFps;

    /**
     * DRAG moves or corner-resizes the window, and ZOOM pinch-scales it. In NONE, move events
     * change nothing until the next ACTION_DOWN.
     */
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_ZOOM = 2;
    public int touchMode = TOUCH_MODE_NONE;
    /**
     * Finger position at ACTION_DOWN and at the last handled move, in this view's own coordinates.
     * These shift whenever the view itself moves.
     */
    public float touchDownX;
    public float touchDownY;
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Finger spacing at the previous pinch step. Each move scales by the ratio to it and then
     * replaces it, so successive steps compound.
     */
    public float startPinchDistance;

    public PointF pinchCenter = new PointF();
    public float pinchDistance;

    /**
     * Filled from setPreviewSize's height argument. The default layouts centre the window
     * vertically in the screen area below this offset.
     */
    public int topOffset;

    public int i_DisplayOrientation=0;

    public SurfaceTexture mSurfaceTexture;

    /**
     * Supplies the container sizes used in layout and receives the camera facing and window
     * rectangle through setCameraFacingFront and saveCameraRect.
     */
    public CameraCanvasPrefs layoutHelper;
    public Context context;
    public boolean useFrontCamera;

    public ImageView closeButton;
    public ImageView swapButton;
    public ImageView scaleButton;
    public ImageView cutButton;

    /**
     * Its onTimeout hides the buttons. Every touch and every resetLayout restarts it, so the
     * buttons stay up while the user interacts.
     */
    public DelayTimer hideTimer;
    /**
     * True from open() until stop(). open() uses it to act as a toggle.
     */
    public boolean started;

    /**
     * True while the window is enlarged by zoomIn. Touch dragging and pinch scaling are skipped in
     * that state.
     */
    public boolean zoomedIn;
    /**
     * Passed to Camera.Parameters.setRotation, which affects captured pictures, not preview
     * frames.
     */
    public int i_rotation=0;

    public CameraView(Context context) {
        this(context, null);
    }

    /**
     * Picks the requested preview size from the application's current orientation and inflates the
     * buttons into this view. It also creates the SurfaceTexture that openCamera later hands to
     * the camera.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Facing defaultFacing = Facing.FRONT;

        // Orientation is read from the application's resources, not from this view's context. The
        // same check recurs in every layout and drawing method.
        if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            previewWidth = landscapePreviewWidth;
            previewHeight = landscapePreviewHeight;
        }
        else
        {
            previewWidth = portraitPreviewWidth;
            previewHeight = portraitPreviewHeight;
        }
        targetFps = 20;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_camera_view, this, true);

        this.context = context;

        layoutHelper = new CameraCanvasPrefs(context);

        previewView = findViewById(R.id.preview_camera);

        // SurfaceTexture's constructor requires a texture name, so one is generated here before
        // any camera is opened.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texOesName = textures[0];
        mSurfaceTexture = new SurfaceTexture(texOesName);


        closeButton = findViewById(R.id.preview_close);
        // stop() runs before the callback, so the listener is told after the camera has been
        // released and the view hidden.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                if (cameraChangeCallback != null) {
                    cameraChangeCallback.onCameraClosed();
                }
            }
        });

        swapButton = findViewById(R.id.preview_swap);
        swapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        scaleButton = findViewById(R.id.preview_scale);
        scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleZoom();
            }
        });

        cutButton = findViewById(R.id.preview_cut);
        cutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap comes from previewView's displayed image via ImageUtils, not from the
                // raw previewBitmap.
                if(cutImageListener!=null)
                    cutImageListener.onBitmapReady(ImageUtils.getBitmap(previewView));
            }
        });

        hideTimer = new DelayTimer(2000) {
            @Override
            public void onTimeout() {
                setControlsVisible(false);
            }
        };

        // Only looked up here. open() registers this view for updates and stop() unregisters it.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }
    /**
     * Opens the first camera whose facing matches useFrontCamera and stores its index in the
     * cameraId field. Returns null, leaving the field unchanged, when no camera has that facing.
     * It holds the Camera.class lock, as releaseCamera does, so an open and a release on different
     * threads run one at a time.
     */
    private Camera getDefaultCamera() {
        synchronized (Camera.class) {
            // This local holds the number of cameras, which bounds the loop, and shadows the
            // cameraId field.
            int cameraId = Camera.getNumberOfCameras();
            Camera camera = null;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int id = 0; id < cameraId; id++) {
                Camera.getCameraInfo(id, cameraInfo);
                if (useFrontCamera == true && (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                    camera = Camera.open(id);
                    this.cameraId = id;
                    break;
                } else if (useFrontCamera == false && (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    camera = Camera.open(id);
                    this.cameraId = id;
                    break;
                }
            }
            return camera;
        }
    }

    /**
     * A call while started goes to stop() instead of reopening. Otherwise it restores the saved
     * facing, opens the camera, lays the window out at its default size, shows it and starts
     * accelerometer updates.
     */
    public void open() {

        if (started) {
            stop();
        } else {
            useFrontCamera= layoutHelper.isCameraFacingFront();
            openCamera();
            // Set even when no camera could be opened, so the next call still goes to stop().
            started = true;
            resetLayout();
            setVisibility(View.VISIBLE);

            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Returns at once while a camera is held, so callers wanting a different camera must release
     * first, as switchCamera does. It asks for previewWidth x previewHeight, then overwrites both
     * with the size the helper chose. That way later layout math and the RenderScript buffers
     * match the real frames. initRenderScript runs only after startPreview succeeds inside the
     * same try.
     */
    public final void openCamera() {
        if(mCamera == null)
        {
            mCamera = getDefaultCamera();
            if (mCamera != null) {
                // Calculate best preview size for selected camera
                Camera.Size previewSize = CameraHelper.chooseOptimalPreviewSize(mCamera, previewWidth, previewHeight);


                Camera.Parameters parameters = mCamera.getParameters();

                //设置旋转
                parameters.setRotation(i_rotation);

                //format=NV21
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                // Set frame rate range
                int[] frameRateRange = CameraHelper.chooseFpsRange(targetFps, parameters.getSupportedPreviewFpsRange());
                parameters.setPreviewFpsRange(frameRateRange[0], frameRateRange[1]);

                previewWidth = previewSize.width;
                previewHeight = previewSize.height;


                mCamera.setParameters(parameters);

                // setDisplayOrientation does not rotate the bytes given to onPreviewFrame. That is
                // why portrait frames are rotated by hand before display.
                i_DisplayOrientation = CameraHelper.getCameraDisplayOrientation(cameraId);
                mCamera.setDisplayOrientation(i_DisplayOrientation);

                try {
                    mCamera.setPreviewTexture(mSurfaceTexture);
                    // Frames arrive through this callback. releaseCamera clears it before stopping
                    // the preview.
                    mCamera.setPreviewCallback(this);
                    mCamera.startPreview();
                    initRenderScript();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Switches between the container-filling layout of zoomIn and the small default window of
     * zoomOut.
     */
    public void toggleZoom() {
        if (zoomedIn) {
            zoomOut();
         } else {
            zoomIn();
         }
    }

    public boolean isCameraClosed() {
        return mCamera == null;
    }

    /**
     * Clearing the callback before stopPreview keeps onPreviewFrame from running against a
     * released camera. Setting mCamera to null lets openCamera open again, and a second call with
     * no camera does nothing.
     */
    public final void releaseCamera() {
        synchronized (Camera.class) {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }
    /**
     * Release must come first because openCamera returns early while mCamera is set. The new
     * facing is stored so the next open() starts with it. The new camera is asked for the size the
     * old one ended up with, and initRenderScript reapplies mirroring.
     */
    public void switchCamera(){
        releaseCamera();
        useFrontCamera=!useFrontCamera;
        layoutHelper.setCameraFacingFront(useFrontCamera);
        openCamera();
    }
    /**
     * Shrinks the window to the default size resetLayout uses, leaving leftMargin untouched.
     * Landscape: width is a third of the base container width and height follows the frame aspect,
     * e.g. base 1920 with a 1920x1080 frame gives 640x360. Portrait: height is a quarter of the
     * base container height and width uses the rotated aspect, e.g. base 1600 with 640x480 gives
     * 400 high by 300 wide.
     */
    public final void zoomOut() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();



        float fLayoutWidth;
        float fLayoutHeight;

        if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            Logger.d("CameraView initUI layoutparam getBaseContainerWidth=" + layoutHelper.getBaseContainerWidth() );

            Logger.d("CameraView initUI layoutparam mPreViewHeight=" + previewHeight );
            Logger.d("CameraView initUI layoutparam mPreViewWidth=" + previewWidth );

            fLayoutWidth=layoutHelper.getBaseContainerWidth()/3f;
            fLayoutHeight= previewHeight*(fLayoutWidth/previewWidth);


            params.width= (int)fLayoutWidth;
            params.height=(int)fLayoutHeight;

            Logger.d("CameraView initUI layoutparam width=" + fLayoutWidth );
            Logger.d("CameraView initUI layoutparam Height=" + fLayoutHeight );

            // Places the window's bottom edge at the vertical centre of the screen area below
            // topOffset. For example, screen 1080, topOffset 80 and height 360 give 500+80-360 =
            // 220.
            params.topMargin = (int) ((ScreenUtils.getScreenHeight(context) - topOffset)/2+topOffset-fLayoutHeight);
            setLayoutParams(params);
            // The stored rectangle has a zero origin whatever margins were just set.
            layoutHelper.saveCameraRect(0,0,params.width,params.height);

        }
        else
        {
            fLayoutHeight=layoutHelper.getBaseContainerHeight()/4f;
            fLayoutWidth= previewHeight*(fLayoutHeight/previewWidth);

            params.width= (int)fLayoutWidth;
            params.height=(int)fLayoutHeight;



            params.topMargin = (int) ((ScreenUtils.getScreenHeight(context) - topOffset)/2+topOffset-fLayoutHeight);
            Logger.d("CameraView initUI layoutparam width=" + fLayoutWidth );
            Logger.d("CameraView initUI layoutparam Height=" + fLayoutHeight );


            setLayoutParams(params);
            layoutHelper.saveCameraRect(0,0,params.width,params.height);

        }
        scaleButton.setImageResource(R.mipmap.camera_zoom_out);
        zoomedIn = false;
    }

    /**
     * Enlarges the window to the largest size with the displayed aspect that fits, centred along
     * the spare axis. Landscape fits the whole screen using the frame aspect. Portrait fits the
     * canvas container using the rotated aspect. It does not call saveCameraRect.
     */
    public final void zoomIn() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        float maxWidth = layoutHelper.getCanvasContainerWidth();
        float maxHeight = layoutHelper.getCanvasContainerHeight();

        float fLayoutWidth;
        float fLayoutHeight;

        int width=previewWidth;
        int height=previewHeight;

        if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            int i_ScreenWidth =ScreenUtils.getScreenWidth(context);
            int i_ScreenHeight =ScreenUtils.getScreenHeight(context);

            // A screen wider than the frame makes height the limit. For example, a 2340x1080
            // screen and 1920x1080 frame give 1920x1080 with leftMargin 210; otherwise width is
            // the limit.
            if((i_ScreenWidth * 1.0/i_ScreenHeight)>(previewWidth * 1.0/previewHeight))
            {
                params.height=ScreenUtils.getScreenHeight(context);
                params.width=params.height*previewWidth/previewHeight;
                params.topMargin=0;
                params.leftMargin= (int) ((i_ScreenWidth - params.width)/2f);
            }
            else
            {
                params.width=ScreenUtils.getScreenWidth(context);
                params.height=params.width*previewHeight/previewWidth;
                params.leftMargin=0;
                params.topMargin= (int) ((i_ScreenHeight - params.height)/2f);
            }
        }
        else
        {
            // The frame is shown rotated, so a window maxWidth wide needs height
            // maxWidth*previewWidth/previewHeight. For example, a 1080-wide container with a
            // 640x480 frame needs 1440. If that fits, the window spans the full width; otherwise
            // height is capped at maxHeight and width shrinks by the same ratio.
            fLayoutHeight=width*maxWidth/height;
            if(fLayoutHeight<maxHeight)
            {
                fLayoutWidth=maxWidth;
                params.leftMargin=0;
                params.topMargin= (int) ((maxHeight - fLayoutHeight)/2f);
                params.width= (int)fLayoutWidth;
                params.height=(int)fLayoutHeight;
            }
            else
            {
                fLayoutWidth=height*maxHeight/width;
                fLayoutHeight=maxHeight;
                params.leftMargin= (int) ((maxWidth - fLayoutWidth)/2f);
                params.topMargin=0;
                params.width= (int)fLayoutWidth;
                params.height=(int)fLayoutHeight;
            }

        }


        Logger.d("CameraView zoomOutEx layoutparam width=" + params.width );
        Logger.d("CameraView zoomOutEx layoutparam Height=" + params.height );
        setLayoutParams(params);
        scaleButton.setImageResource(R.mipmap.camera_zoom_in);
        zoomedIn = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs once per preview frame. It converts the NV21 bytes into previewBitmap on the calling
     * thread, then posts display and notification work to the UI thread. inputAllocation must
     * already be sized for the current preview size by initRenderScript. Because previewBitmap is
     * reused, the posted work shows whatever conversion ran last.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {



        final long nowMillis = System.currentTimeMillis();

        // Records the wall-clock time of the latest frame. From the second frame on, both fields
        // hold the same value.
        if (frameTimeMillis == 0) {
            frameTimeMillis = nowMillis;
        } else {
            previousFrameTime = nowMillis;
            frameTimeMillis = nowMillis;
        }

        inputAllocation.copyFrom(data);
        yuvToRgb.forEach(outputAllocation);
        outputAllocation.copyTo(previewBitmap);

        // Landscape frames are shown as they are. In portrait a rotated copy is made: 270 degrees
        // for the front camera and 90 for the back. The front camera's mirroring comes from
        // updateMirror's scaleX on previewView.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                int orientation=ApplicationUtils.getApp().getResources().getConfiguration().orientation;
                if(orientation== Configuration.ORIENTATION_LANDSCAPE){
                    previewView.setImageBitmap(previewBitmap);
                }else if(orientation==Configuration.ORIENTATION_PORTRAIT){
                    final Matrix matrix = new Matrix();
                    if(useFrontCamera){

                        matrix.setRotate(270, previewBitmap.getWidth() / 2f, previewBitmap.getHeight()/2f);
                    }else{
                        matrix.setRotate(90, previewBitmap.getWidth() / 2f, previewBitmap.getHeight()/2f);
                    }
                    Bitmap temBitmap = Bitmap.createBitmap(previewBitmap, 0, 0,
                            previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);

                    previewView.setImageBitmap(temBitmap);
                }

                // The callback receives the unrotated previewBitmap.
                if(cameraChangeCallback!=null) {
                    hasPreviewFrame=true;
                    cameraChangeCallback.onFrame(previewBitmap);
                }
            }
        });
    }

    /*
    * 传感器监听是否相机晃动开启和晃动结束
    * */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events without a sensor are dropped before reading their values.
        if (event.sensor == null) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Truncation to int means changes within one whole unit, such as 9.2 to 9.8, register
            // as zero.
            int sensorX = (int) event.values[0];
            int sensorY = (int) event.values[1];
            int sensorZ = (int) event.values[2];

            //获取当前时间
            long nowTime = (calendar = Calendar.getInstance()).getTimeInMillis();

            //获取两次数值的差值
            int x= Math.abs(lastSensorX - sensorX);
            int y= Math.abs(lastSensorY - sensorY);
            int z= Math.abs(lastSensorZ - sensorZ);

            // Size of the change since the previous event. For example, deltas 1,1,0 give about
            // 1.41, just above the threshold, while a change of 1 on one axis gives 1.0.
            double mMagnitude = Math.sqrt(x * x + y * y + z * z);
            // Only a step from above 1.4 down to 1.4 or less counts as the end of a shake. Each
            // such step restarts the 500 ms wait.
            if(mMagnitude <=1.4 && lastMagnitude>1.4)
            {
                lastFocusTime=nowTime;
                focusPending=true;
            }

            // Fires once per shake, on the first event more than 500 ms after it ended, and only
            // while a camera is held.
            if (focusPending && (nowTime - lastFocusTime) > 500)
            {
                focusPending = false;
                if (mCamera!=null) {
                    // Camera.autoFocus throws RuntimeException on failure, for example when
                    // preview is not running. Catching it lets the readings below still be stored.
                    try {
                        mCamera.autoFocus(null);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }



            // Stored after the checks so the next event compares against this one. The first event
            // after start compares against zeros or against the last reading before stop, so
            // gravity alone usually counts as a shake.
            lastSensorX=sensorX;
            lastSensorY=sensorY;
            lastSensorZ=sensorZ;
            lastMagnitude=mMagnitude;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Every touch shows the buttons and restarts the hide timer, even when zoomed in. Returning
     * true keeps the whole gesture in this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

            setControlsVisible(true);
            hideTimer.restart();

        float x = 0, y = 0;
        // Gestures only act while not zoomed in. Positions come from the first pointer, in this
        // view's coordinates.
        if(zoomedIn==false) {
            // single touch handling
            x = event.getX(0);
            y = event.getY(0);

            // multi touch handling
            int action = event.getAction();

            // Masking removes the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match for any finger.
            switch (action & event.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN://摄像头开始监听触摸的动作
                    touchMode = TOUCH_MODE_DRAG;
                    lastTouchX = x;
                    lastTouchY = y;
                    touchDownX = x;
                    touchDownY = y;
                    touchRegion = getTouchRegion(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                // Lifting any finger ends both drag and pinch. A remaining finger does not drag
                // again until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP://摄像头结束触摸的操作
                    touchMode = TOUCH_MODE_NONE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    startPinchDistance = getPinchDistance(event);
                    // A second finger 10 px or less from the first starts no pinch, which also
                    // keeps the later ratio from dividing by a tiny distance.
                    if (startPinchDistance > 10f) {
                        pinchCenter = getPinchCenter(event);
                        touchMode = TOUCH_MODE_ZOOM;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchMode == TOUCH_MODE_ZOOM) {
                        //get pinch length
                        pinchDistance = getPinchDistance(event);//摄像头进行缩放的动作
                        //get scale factor
                        if (pinchDistance > 10f) {
                            // For example, fingers moving from 200 to 220 px apart give 1.1.
                            // scaleView ignores exactly 1 and anything above 3.
                            float scale = pinchDistance / startPinchDistance;
                            scaleView(scale, scale, pinchCenter.x, pinchCenter.y);
                            startPinchDistance = pinchDistance;
                        }
                    } else if (touchMode == TOUCH_MODE_DRAG) {
                        // Passes this step's delta. For non-corner drags moveView turns it into
                        // the offset of the finger from where it grabbed the view.
                        moveView(x - lastTouchX, y - lastTouchY);
                        lastTouchX = x;
                        lastTouchY = y;
                    }

                    break;
                }



            }

        }

        return true;
    }

    /**
     * Classifies a point by 50 px squares at the corners of the current layout size, tested
     * top-left, top-right, bottom-right, then bottom-left. In a window under 100 px the squares
     * overlap and the earlier test wins. For example, (280, 390) in a 300x400 window is region 2.
     */
    public final int getTouchRegion(float x, float y) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        float width = params.width;
        float height = params.height;

        int region = 0;
        if (x < 50 && y < 50) {
            region = 0;
        } else if (width - x < 50 && y < 50) {
            region = 1;
        } else if (width - x < 50 && height - y < 50) {
            region = 2;
        } else if (x < 50 && height - y < 50) {
            region = 3;
        } else {
            region = -1;
        }

        return region;
    }

    public void setOnCameraChangeCallback(CameraChangeCallback callback) {
        this.cameraChangeCallback = callback;
    }

    public void setOnCutImageListener(BitmapListener listener) {
        this.cutImageListener = listener;
    }

    /**
     * Rebuilds the YUV-to-RGB pipeline for the current previewWidth x previewHeight. The old
     * RenderScript context is destroyed first, then the intrinsic, input buffer, bitmap and an
     * output allocation bound to that bitmap are created. It must run after openCamera has fixed
     * the size, since onPreviewFrame copies whole frames into the input. Mirroring is updated even
     * if creation throws.
     */
    @SuppressLint("NewApi")
    public final void initRenderScript() {
        try {
            if (renderScript != null) {
                renderScript.destroy();
            }
            renderScript = RenderScript.create(context);
            yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
            inputAllocation = Allocation.createSized(renderScript, Element.U8(renderScript), previewWidth * previewHeight * 3 / 2);
            previewBitmap = Bitmap.createBitmap(previewWidth,
                    previewHeight, Bitmap.Config.ARGB_8888);
            outputAllocation = Allocation.createFromBitmap(renderScript, previewBitmap);
            yuvToRgb.setInput(inputAllocation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        updateMirror();
    }


    /**
     * A scaleX of -1 flips previewView horizontally so the front camera reads like a mirror. It is
     * reapplied on each initRenderScript, which is how switchCamera picks up a new facing.
     */
    public final void updateMirror() {
        if (useFrontCamera) {
            previewView.setScaleX(-1);
        } else {
            previewView.setScaleX(1);
        }
    }

    /**
     * Applies the same default size and vertical placement as zoomOut, keeping the current
     * leftMargin. It also shows the buttons and restarts the hide timer, which is how open()
     * starts each session small.
     */
    public final void resetLayout() {
        zoomedIn = false;
        scaleButton.setImageResource(R.mipmap.camera_zoom_out);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        float fLayoutWidth;
        float fLayoutHeight;

        if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            Logger.d("CameraView initUI layoutparam getBaseContainerWidth=" + layoutHelper.getBaseContainerWidth() );

            Logger.d("CameraView initUI layoutparam mPreViewHeight=" + previewHeight );
            Logger.d("CameraView initUI layoutparam mPreViewWidth=" + previewWidth );

            fLayoutWidth=layoutHelper.getBaseContainerWidth()/3f;
            fLayoutHeight= previewHeight*(fLayoutWidth/previewWidth);


            params.width= (int)fLayoutWidth;
            params.height=(int)fLayoutHeight;

            Logger.d("CameraView initUI layoutparam width=" + fLayoutWidth );
            Logger.d("CameraView initUI layoutparam Height=" + fLayoutHeight );

            params.topMargin = (int) ((ScreenUtils.getScreenHeight(context) - topOffset)/2+topOffset-fLayoutHeight)  ;
            setLayoutParams(params);
            layoutHelper.saveCameraRect(0,0,params.width,params.height);

        }
        else
        {
            fLayoutHeight=layoutHelper.getBaseContainerHeight()/4f;
            fLayoutWidth= previewHeight*(fLayoutHeight/previewWidth);

            params.width= (int)fLayoutWidth;
            params.height=(int)fLayoutHeight;


            params.topMargin = (int) ((ScreenUtils.getScreenHeight(context) - topOffset)/2+topOffset-fLayoutHeight)  ;
            Logger.d("CameraView initUI layoutparam width=" + fLayoutWidth );
            Logger.d("CameraView initUI layoutparam Height=" + fLayoutHeight );


            setLayoutParams(params);
            layoutHelper.saveCameraRect(0,0,params.width,params.height);

        }

        setControlsVisible(true);
        hideTimer.restart();



    }
    /**
     * Only the height is kept, as topOffset for the default layouts; the width argument is not
     * stored.
     */
    public void setPreviewSize(int width ,int height) {
        this.topOffset = height;

    }

    /**
     * Handles drags and corner resizes from onTouchEvent. Region 2 grows the width by dx and
     * derives the height from the frame ratio. Any other region moves the window by the finger's
     * offset from its grab point. The position is then clamped to the canvas container, and the
     * top is pulled up to keep the window on screen.
     */
    public final void moveView(float dx, float dy) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        float maxLeft = (layoutHelper.getCanvasContainerWidth() - params.width );
        float maxTop = (layoutHelper.getCanvasContainerHeight()  - params.height );
        float l, t, w, h;

        float leftMargin = (float)params.leftMargin;
        float topMargin= (float)params.topMargin;
        float layoutWidth = params.width;
        float layoutHeight = params.height;
        // Frame height over width, e.g. 480/640 = 0.75, used to keep the resized window's aspect.
        float ratio =  (previewHeight  / (float) previewWidth);
        if( touchRegion==2)
        {
            layoutWidth += dx;
            layoutHeight =   ratio * layoutWidth;

            // A sixth of the container width is the smallest allowed width, e.g. 180 for a
            // 1080-wide container.
            int i_MinWidth=layoutHelper.getCanvasContainerWidth()/6;

            // A step that breaks any limit is dropped entirely rather than clamped, so the window
            // keeps its previous size.
            if( (leftMargin+layoutWidth)>layoutHelper.getCanvasContainerWidth()
                    || (topMargin+layoutHeight)>layoutHelper.getCanvasContainerHeight()
                    || layoutWidth >previewWidth
                    || layoutHeight>previewHeight
                    || layoutWidth <i_MinWidth
                    || layoutHeight <(i_MinWidth*(((float) previewHeight) / ((float) previewWidth))) ) {
                return;
            }

            l = leftMargin;
            t = topMargin;
            w = layoutWidth;
            h = layoutHeight;
        }
        else {
            l = leftMargin;
            t = topMargin;
            w = layoutWidth;
            h = layoutHeight;
        }

        // lastTouchX + dx equals the current x, so this adds the total finger travel since
        // ACTION_DOWN. A resize from the corner keeps the window where it is.
        if (touchRegion != 2) {
        t = t + this.lastTouchY + dy - touchDownY;
        l = l + this.lastTouchX + dx - touchDownX;
        }

        // Keeps the window inside the container. For example, a 1080-wide container with a
        // 300-wide window limits left to 0..780.
        l = l >= 0 ? l : 0;
        l = l <= maxLeft ? l : maxLeft;
        t = t >= 0 ? t : 0;
        t = t <= maxTop ? t : maxTop;

        leftMargin = l;
        topMargin = t;

        int statusBarHeight=0;
        int i_screenHeight = ScreenUtils.getScreenHeight(context) ;
        int i_screenWidth = ScreenUtils.getScreenWidth(context) ;

        // Used only in the portrait check below.
        statusBarHeight = NotchPhoneUtils.getStatusBarHeight(context);

        String strDebugMsg="width="+w+"  height="+h+"  leftMargin="+leftMargin+"  topMargin="+topMargin;

        params.leftMargin = (int)leftMargin;
        params.topMargin=(int)topMargin;

        params.width = (int)w;
        params.height=(int)h;

        // the saved rect uses the top margin before it is kept inside the screen
        int savedTopMargin = params.topMargin;

        // Landscape keeps the bottom edge on screen, and portrait also leaves room for the status
        // bar. For example, screen 2000, status bar 60 and height 400 cap topMargin at 1540.
        if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            if( (params.topMargin+params.height)>i_screenHeight )
                params.topMargin=(i_screenHeight - params.height);
        }
        else
        {
            if( (params.topMargin+params.height+statusBarHeight)>i_screenHeight )
                params.topMargin=(i_screenHeight - params.height-statusBarHeight);
        }
        Logger.d("CameraView moveTo layoutparam width=" +params.width );
        Logger.d("CameraView moveTo layoutparam Height=" +params.height );
        setLayoutParams(params);


        layoutHelper.saveCameraRect(params.leftMargin, savedTopMargin,params.width, params.height);
    }



    /**
     * Scales the window about its own centre by scaleFactorX; scaleFactorY and the pinch point are
     * not used. The scaled size is re-derived from the frame: landscape keeps the scaled width,
     * and portrait keeps the scaled height with the rotated ratio. Margins move by half the size
     * change and are floored at 0, with no upper or minimum bound.
     */
    public final void scaleView(float scaleFactorX, float scaleFactorY, float x, float y) {
        String strDebugMsg="CameraView scaleTo scale="+ scaleFactorX+"   x="+x+"  y="+y;

        // A factor of exactly 1 would change nothing. Factors above 3 are dropped as a single
        // step.
        if (scaleFactorX > 3 || scaleFactorX == 1)
            return;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        strDebugMsg="CameraView scaleTo raw layoutparam width="+params.width+" Height="+params.height;

        float fLeftMargin= params.leftMargin ;
        float fTopMargin=params.topMargin ;
        float fLayoutWidth=params.width ;
        float fLayoutHeight=params.height;

        int scaledWidth=(int)(fLayoutWidth * scaleFactorX);
        params.width=scaledWidth;
        int scaledHeight=(int)(fLayoutHeight * scaleFactorX);
        params.height=scaledHeight;

        if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            params.width = scaledWidth;
            params.height=(int)(previewHeight*((float) scaledWidth/previewWidth));

        }
        else
        {
            params.height = scaledHeight;
            params.width=(int)(previewHeight*((float) scaledHeight/previewWidth));
        }

        // For example, height 400 at top 100 with factor 1.1 gives (400-440)/2+100 = 80, so the
        // window grows equally up and down.
        int i_TopMargin=(int)((fLayoutHeight-(fLayoutHeight * scaleFactorX))/2+fTopMargin);
        params.topMargin=i_TopMargin < 0 ? 0 : i_TopMargin;
        int i_LeftMargin=(int)((fLayoutWidth-(scaleFactorX * fLayoutWidth))/2+fLeftMargin);
        params.leftMargin=i_LeftMargin >= 0 ? i_LeftMargin : 0;



        strDebugMsg="CameraView scaleTo scale fLeftMargin= "+ fLeftMargin+"  fTopMargin="+fTopMargin+"  fLayoutWidth="+fLayoutWidth+" fLayoutHeight="+fLayoutHeight;

        strDebugMsg="CameraView scaleTo dest layoutparam width="+params.width+" Height="+params.height;


        setLayoutParams(params);



        layoutHelper.saveCameraRect(params.leftMargin, params.topMargin, params.width, params.height);
    }



    /**
     * INVISIBLE keeps the buttons' layout space while hidden.
     */
    public final void setControlsVisible(boolean visible) {
        // The cut button is set to GONE whatever visible is.
        closeButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        swapButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        scaleButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        cutButton.setVisibility(GONE);
    }

    /**
     * Midpoint of the first two pointers. The event must contain at least two, or getX(1) throws.
     */
    public static PointF getPinchCenter(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }
    /**
     * Hides the view and stops sensor updates after releasing the camera. The RenderScript objects
     * and previewBitmap stay allocated until the next initRenderScript replaces them.
     */
    public void stop() {
        // Does nothing if the view is not started and no camera is open, including the visibility
        // and listener changes.
        if (!started && isCameraClosed()) {
            return;
        }

        // Cleared first so a later open() takes the opening branch.
        started = false;
        releaseCamera();
        setVisibility(View.GONE);
        sensorManager.unregisterListener(this, accelerometer);
    }

    /**
     * Straight-line distance between the first two pointers, e.g. (0,0) and (60,80) give 100.
     */
    public float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     *
     * 画面布局
     */
    public void drawPreview(Canvas canvas, float zoom) {
        // Paints the latest frame onto another canvas at this view's rectangle in its parent,
        // scaled by zoom and rounded with +0.5. For example, x 100, width 300 and zoom 2 give
        // 200..800. The whole bitmap is the source and rSource is where it lands. Portrait uses
        // the same rotated copy as onPreviewFrame. updateMirror's flip applies to previewView
        // only, so nothing drawn here is mirrored.
        if (previewBitmap != null && zoom > 0) {
            int dx = (int) (getX() * zoom + 0.5);
            int dy = (int) (getY() * zoom + 0.5);
            String strDebugMsg = "dx:" + dx + "  dy:" + dy;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

            int dw = (int) ((getX() + params.width)  * zoom + 0.5);
            int dh = (int) ((getY() + params.height) * zoom + 0.5);


            strDebugMsg = "dw:" + dw + "  dh:" + dh;

            strDebugMsg = "getX:" + getX() + "  getY:" + getY();

            if(ApplicationUtils.getApp().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {

                Rect rSource = new Rect(dx, dy, dw, dh);
                Rect rDest = new Rect(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight());
                canvas.drawBitmap(previewBitmap, rDest, rSource, null);
            }else{
                final Matrix matrix = new Matrix();

                if(useFrontCamera){
                    matrix.setRotate(270, previewBitmap.getWidth() / 2f, previewBitmap.getHeight()/2f);
                }else{
                    matrix.setRotate(90, previewBitmap.getWidth() / 2f, previewBitmap.getHeight()/2f);
                }

                Bitmap temBitmap = Bitmap.createBitmap(previewBitmap, 0, 0,
                        previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
                Rect rSource = new Rect(dx, dy, dw, dh);
                Rect rDest = new Rect(0, 0, temBitmap.getWidth(), temBitmap.getHeight());
                canvas.drawBitmap(temBitmap, rDest, rSource, null);

            }
        }
    }
}
