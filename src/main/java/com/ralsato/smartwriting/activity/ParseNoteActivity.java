/*
 * Shows a handwritten note image whose path comes in the "OCR_PATH_KEY" extra, sends that file to
 * a handwriting OCR service, and puts the recognized lines into an editable field that the copy
 * button copies to the clipboard. initData reads the path, previews the image and calls
 * startRecognition, which leads into recognizeText. recognizeText starts a prompt animation
 * through message 10007 on the weak handler, then posts the signed multipart request with this
 * activity as listener. onFinish or onFaileure later clear the handler's messages and show the
 * result or an error, with parseOcrResult turning the response JSON into text.
 */
package com.ralsato.smartwriting.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.UI.utils.ClipboardUtils;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.raw.HttpRawUtils;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthSigner;
import com.bumptech.glide.Glide;

/**
 * 笔记识别界面
 */
public class ParseNoteActivity extends UmengFBaseActivity implements HttpRawUtils.FileUploadListener {

    // OCR 服务凭据（占位值）
    private static final long OCR_APP_ID = 0L;
    private static final String OCR_SECRET_ID = "YOUR_SECRET_ID";
    private static final String OCR_SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Set only by initData; recognizeText builds the uploaded File from it, so it must be set
     * before recognition starts.
     */
    public String imagePath;

    /**
     * Static, so the animation step carries over between instances of this screen; only its value
     * modulo 3 is used.
     */
    public static int dotIndex = 0;

    /**
     * Indexes 0 to 2 are animation frames and index 3 is the result heading; initView overwrites
     * all four from string resources, and being static the overwrite is shared by every instance.
     */
    public static String[] loadingTexts = new String[]{"正在识别中...", "正在识别中..", "正在识别中.", "识别结果："};
    @BindView(R.id.iv_noteimage)
    public ImageView mivNotePic;
    @BindView(R.id.tv_ocr_result)
    public EditText mtvOcrResult;
    @BindView(R.id.btn_Copy)
    public Button mbtnCopy;
    @BindView(R.id.tv_prompt)
    public TextView mtvPrompt;

    /**
     * Each 10007 message shows the next frame and reposts itself after 300 ms, so the loop runs
     * until its messages are removed or the activity is finishing.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10007) {
                if (!isFinishing()) {
                    // dotIndex++ % 3 cycles the frames, e.g. dotIndex 0, 1, 2, 3 shows indexes 0,
                    // 1, 2, 0, so the animation never shows index 3.
                    mtvPrompt.setText(loadingTexts[dotIndex++ % 3]);
                    MessageUtil.SendDelayedMSG(handler.getHandler(), 10007, 300);
                }
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_parse_note;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    /**
     * Sends the app id as a form field, the image as the "image" file part, and host and
     * authorization headers, the latter from AuthSigner.sign with the id and secret pair. An
     * exception while building or sending is caught here and reported with a toast; the HTTP
     * outcome arrives later through onFinish or onFaileure.
     */
    public final void recognizeText() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_id", OCR_APP_ID);

            HashMap<String, File> files = new HashMap<>();
            File file = new File(imagePath);
            files.put("image", file);

            final HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("host", "recognition.image.myqcloud.com");

            new AuthSigner();

            String authorization = AuthSigner.sign(OCR_APP_ID, OCR_SECRET_ID, OCR_SECRET_KEY, "", 5000L, "");
            headers.put("authorization", authorization);
            // Started before the upload so it runs while the request is in flight; both result
            // callbacks remove it.
            MessageUtil.SendMSG(handler.getHandler(), 10007, null);
            // The endpoint can be replaced through the "smartwriting.ocr" system property;
            // otherwise the built-in handwriting endpoint is used.
            HttpRawUtils.doPostFile(System.getProperty("smartwriting.ocr", "https://recognition.image.myqcloud.com/ocr/handwriting"), headers, params, files, this);

        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), "发生异常，识别失败，请重试！");
        }
    }

    public final void startRecognition() {
        mtvPrompt.setText(R.string.str_ocr_loading);
        recognizeText();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);

        mTitleBar = findViewById(R.id.task_head_bar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        loadingTexts[0] = getString(R.string.str_ocr_loading);
        loadingTexts[1] = getString(R.string.str_ocr_loading_1);
        loadingTexts[2] = getString(R.string.str_ocr_loading_2);
        loadingTexts[3] = getString(R.string.str_ocr_result);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra("OCR_PATH_KEY");
        // Without a path there is nothing to recognize, so the screen closes before decoding or
        // uploading.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        Glide.with(this).load(bitmap).into(mivNotePic);
        startRecognition();
    }

    @OnClick({R.id.btn_Copy})
    public void onClickView(View view) {
        // The field is read at click time, so edits the user made to the recognized text are
        // copied too.
        switch (view.getId()) {
            case R.id.btn_Copy:
                //复制识别文本到剪切板
                ClipboardUtils.copyText(this, mtvOcrResult.getText());
                ToastUtils.showToast(getApplicationContext(), R.string.str_copy_success);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.cancleRequest(this, 10006);
        // Removing all messages ends the animation loop, so no 10007 message touches the views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A missing "code" counts as 0 and a non-zero code is thrown with the response's "message",
     * which onFinish shows; a missing "data" gives "". Each element of data.items that has
     * "itemstring" is appended with a newline, e.g. items
     * [{"itemstring":"ab"},{"x":1},{"itemstring":"cd"}] give "ab\ncd\n". A JSONException, such as
     * a non-JSON body or data without "items", is caught and the text built so far is returned.
     */
    public final String parseOcrResult(String result) throws Exception {
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject object = new JSONObject(result);
            int code = object.has("code") ? object.getInt("code") : 0;
            String msg = object.has("message") ? object.getString("message") : "";
            if (code != 0) {
                throw new Exception(msg);
            }
            if (!object.has("data")) {
                return "";
            }
            object = object.getJSONObject("data");
            JSONArray items = object.getJSONArray("items");
            for (int i = 0, count = items.length(); i < count; i++) {
                object = items.getJSONObject(i);
                if (object.has("itemstring")) {
                    Object text = object.get("itemstring");
                    sb.append(text).append("\n");
                }
            }
            final String words = "words:" + sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Stops the animation first, whatever the outcome. An HTTP status other than 200 shows the
     * status in the error prompt. On 200 the result heading is shown, and the text field is filled
     * only when the parsed text is non-empty, so earlier text stays on an empty result. A service
     * error code thrown by the parser shows its message in the error prompt.
     */
    @Override
    public void onFinish(int code, String result, Map<String, List<String>> headers) {
        String log = "onFinish  code=" + code + "  res=" + result;

        handler.removeCallbacksAndMessages(null);
        if (code != 200) {
            mtvPrompt.setText(String.format(getString(R.string.str_ocr_error_tips), String.valueOf(code)));
            return;
        }

        try {
            mtvPrompt.setText(loadingTexts[3]);

            // A body that is not JSON parses to "" here, so the result heading shows while the
            // field keeps its earlier text.
            String words = parseOcrResult(result);
            if (!TextUtils.isEmpty(words)) {
                mtvOcrResult.setText(words);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mtvPrompt.setText(String.format(getString(R.string.str_ocr_error_tips), e.getMessage()));
        }
    }

    @Override
    public void onProgress(String fileKey, long pro, double precent) {
        String flog = "fileKey=" + fileKey;
        String log = "progress  pro=" + pro + "  precent=" + precent;
    }

    @Override
    public void onFaileure(int code, Exception e) {
        String log = "onFaileure  code=" + code + "  e=" + e.getMessage();
        // Stops the animation as onFinish does, then shows the exception's message in the error
        // prompt.
        handler.removeCallbacksAndMessages(null);
        mtvPrompt.setText(String.format(getString(R.string.str_ocr_error_tips), e.getMessage()));
    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
