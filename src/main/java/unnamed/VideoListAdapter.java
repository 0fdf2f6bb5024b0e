/*
 * Binds each MicroClassInfo to a video row: a cover that Glide loads from its URL, title, author,
 * duration, issue time and a share button. Taps on the share button go to the adapter's
 * child-click listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartwriting.R;

import java.util.List;
import java.util.Locale;

/**
 * 云端微视频列表：封面（服务器地址）、标题、作者、时长、发布时间和分享按钮，滑到底时加载下一页。
 */
public class VideoListAdapter extends BaseItemAdapter<MicroClassInfo, ItemViewHolder> {

    public VideoListAdapter(Context context, List<MicroClassInfo> data) {
        super(R.layout.item_video_list, data);
        mContext = context;
    }

    @Override
    public void convert(ItemViewHolder holder, MicroClassInfo item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        Glide.with(mContext).load(item.getCoverUrl()).into(cover);
        // Duration seconds show as minutes:seconds with no hour field: 125 gives "02:05" and 3725
        // gives "62:05". issueTime times 1000 goes to TimeUtils as milliseconds.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getAuthorName())
                .setText(R.id.tv_duration, String.format(Locale.getDefault(), "%02d:%02d", item.getDuration() / 60, item.getDuration() % 60))
                .setText(R.id.tv_time, TimeUtils.getDateTime(String.valueOf(item.getIssueTime() * 1000)))
                .addOnClickListener(R.id.iv_share);
    }
}
