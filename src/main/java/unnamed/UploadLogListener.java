/*
 * Turns upload events into app-wide broadcasts and records a status number per tag through
 * MicroClassDao. The numbers are 1 on start, 2 on each progress event, 4 on error, 5 on finish and
 * -1 on remove. Finish and remove also broadcast how many tasks in the OkUpload task map are not
 * finished. Every broadcast goes through sendBroadcastWithExtras, which copies string extras into
 * an Intent sent from the application instance.
 */
package unnamed;

import android.content.Intent;

import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;

import java.util.HashMap;
import java.util.Map;

public class UploadLogListener<T> extends UploadListener<T>
{

    public UploadLogListener()
    {
        super("LogUploadListener");
    }

    // 发送带参数的广播
    public final void sendBroadcastWithExtras(String action, Map<String, String> extras)
    {
        Intent intent = new Intent(action);
        // A null map sends the action with no extras.
        if (extras != null)
        {
            for (Map.Entry<String, String> entry : extras.entrySet())
            {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        PregnantApplication.instance.sendBroadcast(intent);
    }


    @Override
    public void onError(final Progress progress)
    {
        String ERROR = "onError service tag: " + progress.tag;
        progress.exception.printStackTrace();
        Map<String, String> extras = new HashMap<>();
        // Keys are spelled UPLAOD_, and receivers of these actions must use the same spelling.
        extras.put("UPLAOD_TAG", progress.tag);
        extras.put("UPLAOD_ERROR", progress.exception.getMessage());

        sendBroadcastWithExtras("ACTION_UPLAOD_ERROR", extras);
        MicroClassDao.updateMicroClassInfoByTag(progress.tag, 4L);
    }

    @Override
    public void onFinish(T data, Progress progress)
    {
        String FINISH = "onFinish service: " + progress;


        Map<String, String> extras = new HashMap<>();
        extras.put("UPLAOD_TAG", progress.tag);
        sendBroadcastWithExtras("ACTION_UPLAOD_FINISHED", extras);
        MicroClassDao.updateMicroClassInfoByTag(progress.tag, 5L);
        updateUploadCount();
    }

    @Override
    public void onProgress(Progress progress)
    {
        String PROGRESS = "onProgress service: " + progress;
        String progressTag = "onProgress service tag: " + progress.tag;

        Map<String, String> extras = new HashMap<>();
        extras.put("UPLAOD_TAG", progress.tag);
        // The percentage is sent as a double string. For example, 512 of 2048 bytes gives "25.0".
        extras.put("UPLAOD_PROGRESS", String.valueOf(progress.currentSize * 100.0 / progress.totalSize));
        extras.put("UPLAOD_SPEED", String.valueOf(progress.speed));

        sendBroadcastWithExtras("ACTION_UPLAOD_PROGRESS", extras);
        // Runs on every progress event, so the stored status is rewritten each time.
        MicroClassDao.updateMicroClassInfoByTag(progress.tag, 2L);
    }

    @Override
    public void onRemove(Progress progress)
    {
        String REMOVE = "onRemove service: " + progress;

        Map<String, String> extras = new HashMap<>();
        // Remove puts the tag under its own key, not UPLAOD_TAG.
        extras.put("UPLAOD_REMOVE", progress.tag);
        sendBroadcastWithExtras("ACTION_UPLAOD_REMOVE", extras);
        // The count is broadcast before the status is set to -1.
        updateUploadCount();
        MicroClassDao.updateMicroClassInfoByTag(progress.tag, -1L);
    }

    @Override
    public void onStart(Progress value)
    {
        String START = "onStart service: " + value;
        MicroClassDao.updateMicroClassInfoByTag(value.tag, 1L);
    }

    // Broadcasts the number of upload tasks that are not finished yet
    public final void updateUploadCount()
    {
        Map<String, String> extras = new HashMap<>();
        // Starts from every task in the map and subtracts each one whose status is FINISH. For
        // example, 3 tasks with 1 finished broadcasts "2".
        int count = OkUpload.getInstance().getTaskMap().size();
        String ALL = "updateUploadCount all count=" + count;
        for (Map.Entry<String, UploadTask<?>> entry : OkUpload.getInstance().getTaskMap().entrySet())
        {
            // Requires every task's extra1 to be a MicroClassInfo, since it is cast to one below.
            UploadTask<MicroClassInfo> task = (UploadTask<MicroClassInfo>) entry.getValue();
            String info = "MicroClassInfo信息：" + ((MicroClassInfo) task.progress.extra1).toString();
            String status = "MicroClassInfo status：" + task.progress.status;
            if (task.progress.status == Progress.FINISH)
            {
                count--;
            }
        }

        extras.put("UPLAOD_COUNT", String.valueOf(count));
        sendBroadcastWithExtras("ACTION_UPLAOD_COUNT", extras);
        String COUNT = "updateUploadCount count=" + count;
    }
}
