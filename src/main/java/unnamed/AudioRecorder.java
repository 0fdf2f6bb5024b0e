/*
 * Records audio into an mp3 file whose folder is built from subject, section and page codes under
 * external storage. start resolves the path through prepareFilePath and hands it to the encoder.
 * On first use it creates a RecordController over that encoder and handler, then starts it. pause,
 * resume and stop delegate to that controller and keep the recording flag in step. The path is
 * cached in filePath, so every start reuses the same file until reset clears the controller and
 * all path fields.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.ralsato.commonlibrary.system.ToastUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    public AudioEncoder encoder;
    public RecordController controller;
    public Context context;
    public String filePath = null;
    public Handler handler;
    public boolean recording = false;
    public String fileName;
    public String folderPath;

    public String getFileName() {
        return fileName;
    }

    public String getRecordDir() {
        return folderPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public AudioRecorder(Context context, Handler handler) {
        this.context = context;
        this.encoder = new AudioEncoder();
        this.handler = handler;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Returns the cached path when one exists. Otherwise it builds
     * <storage>/example_maker/book{subject}/{section}/page{page}, creates that folder and appends
     * a millisecond-timestamp file name; codes 3, 2, 5 give .../book3/2/page5/<millis>.mp3. It
     * returns an empty string when storage is not mounted. It returns null if getCanonicalPath
     * fails, because filePath is only set after that call.
     */
    public final String prepareFilePath(String subjectCode, String sectionCode, String page) {
        if (this.filePath != null)
            return this.filePath;

        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File sdCardDir = Environment.getExternalStorageDirectory();
                String filePath = sdCardDir.getCanonicalPath().toString() + "/example_maker/book" + subjectCode + "/" + sectionCode + "/page" + page;
                this.filePath = filePath;
                // folderPath keeps the directory alone, while filePath gets the file name appended
                // below.
                this.folderPath = filePath;
                File destDir = new File(filePath);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                this.fileName=String.valueOf(System.currentTimeMillis());
                this.filePath += "/" + this.fileName + ".mp3";
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            return "";
        }
        return this.filePath;
    }

    public void pause() {
        if (this.controller != null) {
            this.controller.pause();
            this.recording = false;
        }
    }

    /**
     * Only drops references; it neither stops the controller nor clears the recording flag.
     */
    public void reset() {
        this.controller= null;
        this.fileName= null;
        this.folderPath= null;
        this.filePath= null;
    }

    public void resume() {
        if (this.controller != null) {
            this.controller.resume();
            this.recording = true;
        }
    }

    public void stop() {
        if (this.controller != null) {
            this.controller.stop();
        }
        this.recording = false;
    }

    public void start(String subjectCode, String sectionCode, String page) {
        String filePath = this.prepareFilePath(subjectCode, sectionCode, page);
        if (filePath == null || filePath.isEmpty()) {
            ToastUtils.showToast(this.context, "没有设备无法录音!");
            return;
        }

        this.encoder.setOutputPath(filePath);
        if (this.controller == null) {
            this.controller = new RecordController(this.encoder, this.handler);
        }

        try {
            this.controller.start();
            this.recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.recording = false;
        }
    }
}
