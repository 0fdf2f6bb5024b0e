/*
 * Fixed two-page adapter: page 0 is the local tab, any other position is the cloud tab, and titles
 * come from app string resources.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.fragment.MyVideoLocalTabFragment;
import com.ralsato.smartwriting.fragment.MyVideoRemoteTabFragment;

/**
 * 我的视频的两页：本地视频和云端视频。getLocalFragment/getRemoteFragment 返回页面上显示的那两个
 * 实例（恢复时由 FragmentManager 找回的也算）。
 */
public class MyVideoPagerAdapter extends FragmentPagerAdapter {

    private Fragment localFragment;
    private Fragment remoteFragment;

    public MyVideoPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the other stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager holds no fragment for the position, so a restored
        // pager reuses the old instances instead.
        return position == 0 ? new MyVideoLocalTabFragment() : new MyVideoRemoteTabFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass returns either the existing or the newly created fragment, so recording
        // it here captures the one actually shown; each field stays null until its page is
        // instantiated.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            localFragment = fragment;
        } else {
            remoteFragment = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ApplicationUtils.getApp().getString(position == 0 ? R.string.my_video_tab_local : R.string.my_video_tab_cloud);
    }

    public Fragment getLocalFragment() {
        return localFragment;
    }

    public Fragment getRemoteFragment() {
        return remoteFragment;
    }
}
