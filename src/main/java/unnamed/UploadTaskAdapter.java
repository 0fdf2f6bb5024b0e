/*
 * Binds each UploadTask row from its Progress and from the MicroClassInfo carried in
 * progress.extra1. The first bind of a task registers a RowListener under LISTENER_TAG and records
 * the task in registered. Later progress events find the row whose task shares that Progress
 * object and refresh it. release unregisters every recorded task; until it runs, the tasks keep
 * calling into this adapter.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartwriting.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 上传队列：每个未完成的上传任务一行，显示视频信息、进度、速度、状态和操作按钮（上传中可暂停，
 * 失败可重试，暂停可继续）；编辑模式下显示勾选框。任务的进度变化即时刷新所在行。
 */
public class UploadTaskAdapter extends BaseItemAdapter<UploadTask<?>, ItemViewHolder> {

    /**
     * Tag shared by every RowListener; unRegister in release removes listeners by this tag.
     */
    private static final String LISTENER_TAG = "UploadTaskAdapter";

    private boolean editMode;
    /**
     * Tasks that already have a listener, so binding a row again does not register a second one.
     */
    private final List<UploadTask<?>> registered = new ArrayList<>();

    public UploadTaskAdapter(List<UploadTask<?>> data) {
        super(R.layout.item_file_upload, data);
    }

    /** 上传记录中还没有完成的任务 */
    public static List<UploadTask<?>> restoreTasks() {
        return OkUpload.restore(UploadManager.getInstance().getUploading());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** 不再收听各任务的进度 */
    public void release() {
        for (UploadTask<?> task : registered) {
            task.unRegister(LISTENER_TAG);
        }
        registered.clear();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void convert(ItemViewHolder holder, UploadTask<?> task) {
        // A task stays registered until release, even after its row scrolls away.
        if (!registered.contains(task)) {
            registered.add(task);
            ((UploadTask) task).register(new RowListener());
        }
        Progress progress = task.progress;
        // The cast requires extra1 to hold a MicroClassInfo.
        MicroClassInfo info = (MicroClassInfo) progress.extra1;
        ImageView cover = holder.getView(R.id.fileConver);
        // A task with no local cover file name gets an empty image.
        cover.setImageBitmap(info.getLocalCoverFileName() == null ? null : BitmapFactory.decodeFile(info.getLocalCoverFileName()));
        ProgressBar bar = holder.getView(R.id.pbProgress);
        bar.setMax(100);
        // fraction (0 to 1) becomes a whole percent, truncated: 0.456 shows 45.
        bar.setProgress((int) (progress.fraction * 100));
        // Until the total size is known, the size of the file at progress.tag is shown instead;
        // File.length gives 0 for a missing file.
        long size = progress.totalSize > 0 ? progress.totalSize : new java.io.File(progress.tag).length();
        // issueTime times 1000 goes to TimeUtils as milliseconds. Duration seconds show as
        // minutes:seconds, so 125 gives "02:05".
        holder.setText(R.id.name, info.getTitle())
                .setText(R.id.time, TimeUtils.getDateTime(String.valueOf(info.getIssueTime() * 1000)))
                .setText(R.id.duration, String.format(Locale.getDefault(), "%02d:%02d", info.getDuration() / 60, info.getDuration() % 60))
                .setText(R.id.fileSize, Formatter.formatFileSize(mContext, size))
                .setText(R.id.rates, mContext.getString(R.string.upload_rate, Formatter.formatFileSize(mContext, progress.speed)))
                .setText(R.id.tvProgress, String.format(Locale.getDefault(), "%d%%", (int) (progress.fraction * 100)))
                .setText(R.id.uploadState, mContext.getString(stateText(progress.status)))
                .setText(R.id.tv_success_button, mContext.getString(actionText(progress.status)))
                .setItemState(R.id.cbCheckBox, editMode)
                .setChecked(R.id.cbCheckBox, info.isChecked())
                .addOnClickListener(R.id.tv_success_button);
    }

    /**
     * Maps the task status to its label; any status not listed shows the none label.
     */
    private static int stateText(int status) {
        switch (status) {
            case Progress.WAITING:
                return R.string.upload_state_waiting;
            case Progress.LOADING:
                return R.string.upload_state_loading;
            case Progress.PAUSE:
                return R.string.upload_state_paused;
            case Progress.ERROR:
                return R.string.upload_state_error;
            case Progress.FINISH:
                return R.string.upload_finished;
            default:
                return R.string.upload_state_none;
        }
    }

    /**
     * The button label names the action a tap should take: pause while loading, retry after an
     * error, resume when paused. Any other state shows the waiting label.
     */
    private static int actionText(int status) {
        switch (status) {
            case Progress.LOADING:
                return R.string.upload_pause;
            case Progress.ERROR:
                return R.string.upload_reset;
            case Progress.PAUSE:
                return R.string.upload_resume;
            default:
                return R.string.upload_state_waiting;
        }
    }

    /** 任务的变化刷新所在行 */
    private class RowListener extends UploadListener<Object> {
        RowListener() {
            super(LISTENER_TAG);
        }

        /**
         * Compares each task's Progress by reference. The header count is added because header
         * views come before data rows in adapter positions.
         */
        private void changed(Progress progress) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).progress == progress) {
                    notifyItemChanged(i + getHeaderLayoutCount());
                }
            }
        }

        @Override
        public void onStart(Progress progress) {
            changed(progress);
        }

        @Override
        public void onProgress(Progress progress) {
            changed(progress);
        }

        @Override
        public void onError(Progress progress) {
            changed(progress);
        }

        @Override
        public void onFinish(Object o, Progress progress) {
            changed(progress);
        }

        /**
         * Removal refreshes no row; the data list is left to its owner.
         */
        @Override
        public void onRemove(Progress progress) {
        }
    }
}
