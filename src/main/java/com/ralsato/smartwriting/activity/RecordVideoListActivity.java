/*
 * Shows the current user's recorded videos from a lazily loaded database list and lets the user
 * play, share or delete them. initData queries the list first, then builds the RecyclerView
 * adapter on it and switches between the list and an empty layout. The title bar's right button
 * flips editMode. While it is on, item and share-button taps toggle selection instead of playing
 * or sharing, and a bottom bar offers select-all and delete. lazyList, selectedItems, editMode and
 * each item's checked flag are shared by these handlers and have to stay in step. Deleting removes
 * rows and files, closes the old lazy list and queries a fresh one, which onDestroy closes too.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.sharesdk.ShareByOS;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.activity.PlayVideoActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartwriting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseItemAdapter;
import org.greenrobot.greendao.query.LazyList;
import unnamed.MicroClassAdapter;
import unnamed.UserInfoProvider;

public class RecordVideoListActivity extends UmengFBaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_empty_layout)
    public LinearLayout mrlEmptyLayout;
    @BindView(R.id.re_history)
    public RecyclerView mRecycleView;
    @BindView(R.id.ll_root)
    public LinearLayout mRootView;
    @BindView(R.id.ll_delete)
    public LinearLayout mllDelete;

    public MicroClassAdapter adapter;
    /**
     * Path of the last temporary copy made for sharing. It is also stored under the preference key
     * ShareVideoTemp so the next share can clear it out first.
     */
    public String sharePath;

    /**
     * Maps message codes to UI actions: 100001 dismisses the progress dialog, 101002 re-evaluates
     * list versus empty layout, and 101005 turns off adapter editing. Every message is reported as
     * handled, including unknown codes.
     */
    public  class HandlerFor100001 implements  Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 100001:
                    RecordVideoListActivity.this.dismissProgressDialog();
                    break;
                case 101002:
                    RecordVideoListActivity.this.updateListVisibility();
                    break;
                case 101005:
                    disableAdapterEditing();
                    break;
            }
            return true;
        }
    }

    public RecordVideoListActivity() {
        new WeakHandler(new HandlerFor100001());
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The lazy list has to exist before initRecyclerView, because the adapter is built
        // directly on it. It holds an open query, so it is closed in onDestroy and before every
        // re-query in deleteSelectedItems.
        lazyList = MicroClassDao.queryAllLazyByUid(UserInfoProvider.getUserInfo(this).getId());


        //初始化recyclerview
        initRecyclerView();
        initListExtras();

        updateListVisibility();





    }

    /**
     * Creates the adapter over lazyList and wires up two click paths. Both check editMode first,
     * so in edit mode a tap anywhere on a row, including its share button, only toggles that row's
     * selection.
     */
    public final void initRecyclerView() {
        //设置历史列表
        adapter = new MicroClassAdapter(this, lazyList);
        adapter.setAnimationMode(5);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                //如果是编辑状态,则下面为选择状态
                //如果不是编辑状态,则播放,跳转到播放界面
                int titlePosition = position;

                Map<String, Object> map;
                if (editMode) {
                    toggleItemSelected(titlePosition);
                } else {
                    //播放视频
                    //播放格式是视频格式
                    map = new HashMap<>();
                    // PlayVideoActivity receives the stored video file name as videoID and the
                    // item title as videoName.
                    map.put("videoID",lazyList.get(titlePosition).getVideoFileName());
                    map.put("videoName",lazyList.get(titlePosition).getTitle());
                    IntentUtils.switchActivity(RecordVideoListActivity.this, PlayVideoActivity.class, map);

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                //如果是编辑状态,则下面为选择状态
                //如果不是编辑状态，则分享
                int titlePosition = position;
                if (editMode) {
                    toggleItemSelected(titlePosition);
                } else {
                    switch (view.getId()) {
                        case R.id.microclass_share:
                            //这里生成临时分享文件
                            if (isFastClick()) {
                                break;
                            }
                            UserInfoProvider.getUserInfo(RecordVideoListActivity.this);
                            String sourceFile = lazyList.get(position).getVideoFileName();

                            // The share folder sits under the directory FileUtils.getDirName
                            // returns for the source. If that is /a/b/, the folder is
                            // /a/b/video/share/, and a clip titled Lesson1 is copied to
                            // /a/b/video/share/Lesson1.mp4.
                            String shareFolder = FileUtils.getDirName(sourceFile)+ "video/share/";

                            //删除文件夹的所有文件
                            //先删除缓存 临时文件夹
                            String preTempSharedFileName = (String) SharedPreferencesUtils.getParam(RecordVideoListActivity.this, "ShareVideoTemp", "");
                            // The folder is emptied and the previous copy passed to
                            // deleteFileAndMedia only when an earlier share left a path in
                            // preferences. On the very first share nothing is deleted.
                            if(!TextUtils.isEmpty(preTempSharedFileName)){
                                FileUtils.deleteFilesInDir(shareFolder);
                                ShareByOS.deleteFileAndMedia(RecordVideoListActivity.this,preTempSharedFileName);
                            }

                            //复制为分享临时文件
                            shareFolder = shareFolder+ lazyList.get(position).getTitle()+".mp4";
                            // A failed copy shows a retry toast and stops; nothing is recorded or
                            // shared.
                            if(!FileUtils.copyFile(sourceFile, shareFolder)){
                                ToastUtils.showToast(RecordVideoListActivity.this, R.string.microclass_share_case_try_again);
                                break;
                            }
                            // If the copy cannot be found afterwards, the share stops silently.
                            if(!FileUtils.isFileExists(shareFolder)){
                                break;
                            }
                            // The path is saved in the field and in preferences before sharing, so
                            // the following share can remove this copy.
                            sharePath = shareFolder;
                            SharedPreferencesUtils.setParam(RecordVideoListActivity.this, "ShareVideoTemp", sharePath);

                            ShareByOS.shareVideo(RecordVideoListActivity.this, sharePath);

                            break;

                        default:
                            break;
                    }

                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // 改为白色,表示没有设置颜色，不是颜色是白色
        StatusBarHelper.setStatusBarLightMode(this, -1);




        // The left button closes the screen. The right button switches edit mode, but only when
        // the list has entries.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                RecordVideoListActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // On an empty list edit mode is refused with a toast, so editMode never turns on
                // with nothing to select.
                if (lazyList.size() == 0) {
                    ToastUtils.showToast(getApplicationContext(), R.string.txt_list_empty);
                    return;
                }

                editMode = !editMode;

                // 如果是退出编辑，就需要重新设定数据
                refreshEditMode();


            }
        });

    }

    /**
     * Shows the empty layout and hides both the list and the delete bar when the list has no
     * entries. Otherwise it shows the list and redraws it, and leaves the delete bar's visibility
     * to the edit-mode code.
     */
    public final void updateListVisibility(){

        if (lazyList.size() == 0) {
            mrlEmptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mllDelete.setVisibility(View.GONE);
        } else {
            mrlEmptyLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            adapter.refresh();
        }

    }


    /**
     * True while the list is in selection mode. The click handlers, the title button and the back
     * key all read or flip it, and refreshEditMode must follow every change so the adapter, icon
     * and bottom bar match.
     */
    public boolean editMode = false;

    /**
     * Entering edit mode clears every checked flag and selectedItems, so a selection always starts
     * empty, then shows the bottom bar. Leaving only hides the bar and redraws; the stale checked
     * flags are reset on the next entry.
     */
    public final void refreshEditMode(){
        if (editMode) {
            //编辑
            adapter.setEditMode(true);
            //设置右标题按钮
            mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.iv_microclass_update_shape));
            //取消所有选择
            for (MicroClassInfo info : lazyList) {
                info.setChecked(false);
            }
            selectedItems.clear();
            adapter.refresh();
            //显示编辑区域，设置编辑事件
            initEditViews();
        } else {
            //普通状态
            adapter.setEditMode(false);
            //设置右标题按钮
            mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.iv_microclass_edit_shape));

            hideDeleteLayout();
            adapter.refresh();
            //取消编辑区域，恢复正常显示
        }


    }



    /**
     * Items the user has ticked in edit mode. toggleItemSelected, toggleSelectAll and
     * refreshEditMode keep it matched to the checked flags, and deleteSelectedItems works only
     * from this list.
     */
    public List<MicroClassInfo> selectedItems = new ArrayList<>();
    public LazyList<MicroClassInfo> lazyList;

    public final void initListExtras(){

    }

    public TextView selectText;
    public TextView deleteButton;
    public CheckBox selectAllBox;

    /**
     * Runs on every entry into edit mode. It looks up the bottom-bar views, makes this activity
     * their click handler and resets the label to select_all with the box unchecked.
     * toggleSelectAll reads that label to decide which way to go.
     */
    public final void initEditViews() {
        //显示底部布局
        mllDelete.setVisibility(View.VISIBLE);
        deleteButton = findViewById(R.id.tv_delete);
        selectText = findViewById(R.id.tv_select_all);
        selectAllBox = findViewById(R.id.cb_select);
        selectText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        //设置选中，不选中状态
        selectText.setText(R.string.select_all);
        selectAllBox.setChecked(false);
    }

    public final void hideDeleteLayout() {
        //隐藏底部布局
        mllDelete.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lazy list's open query when the screen is destroyed.
        MicroClassDao.closeLazeList(lazyList);
    }


    /**
     * 更新选择，转化选择
     * 1. 更新数据状态
     * 2. 显示是否全选
     * 3. 刷新状态
     */
    public final void toggleItemSelected(int pos){
        // Flips one item and updates the select-all controls only at the edges. Example with 3
        // items and 2 already ticked: ticking the third makes the count 3 == 3, so the label
        // becomes select_cancel and the box is checked. Unticking down to 0 restores select_all;
        // counts in between leave the label as it was.
        MicroClassInfo curInfo = lazyList.get(pos);
        if (curInfo.isChecked()) {
            curInfo.setChecked(false);
            selectedItems.remove(curInfo);
            if(selectedItems.size()==0){
                selectText.setText(R.string.select_all);
                selectAllBox.setChecked(false);
            }
        } else {
            curInfo.setChecked(true);
            selectedItems.add(curInfo);
            if(selectedItems.size()==lazyList.size()){
                selectText.setText(R.string.select_cancel);
                selectAllBox.setChecked(true);
            }
        }
        adapter.refresh();
    }

    //  全选
    public final void toggleSelectAll() {


        // The direction is chosen by comparing the label text with the two string resources, not
        // by the checkbox state. The contains check keeps an item from being added to
        // selectedItems twice.
        if (selectText.getText().toString().equals(getResources().getString(R.string.select_all))) {
            //改为全选
            for (MicroClassInfo info : lazyList) {
                if(!info.isChecked()){
                    info.setChecked(true);
                    if(!selectedItems.contains(info)){
                        selectedItems.add(info);
                    }
                }
            }

            // The box is set explicitly because a tap on the box also lands here and must end in
            // the same state as the label.
            selectAllBox.setChecked(true);
            adapter.refresh();
            selectText.setText(R.string.select_cancel);
        } else if (selectText.getText().toString().equals(getResources().getString(R.string.select_cancel))) {
            //取消全选
            for (MicroClassInfo info : lazyList) {
                info.setChecked(false);
            }

            selectedItems.clear();
            adapter.refresh();
            selectText.setText(R.string.select_all);
            selectAllBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The label and the checkbox both run toggleSelectAll. Delete asks for confirmation only
        // when at least one item is selected; otherwise a toast asks the user to choose first.
        switch (v.getId()) {
            case R.id.tv_select_all:
                toggleSelectAll();
                break;
            case R.id.cb_select:
                toggleSelectAll();
                break;
            case R.id.tv_delete:
                //如果没有选择就，选择然后再确定
                if (selectedItems.size() == 0) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.select_item_fisrthen_delete));
                    return;
                } else {
                    showDeleteConfirm();
                }
                break;
            default:

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, Back only leaves edit mode and consumes the event. Outside edit mode the
        // back case falls through to default and the superclass handles the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //按下返回建
                if (editMode) {
                    //编辑状态
                    editMode =  !editMode;

                    refreshEditMode();
                    return true;
                }


            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reached through message code 101005 in HandlerFor100001.
     */
    public final void disableAdapterEditing(){
        adapter.setEditable(false);
    }

    public final void deleteSelectedItems(){
        // Each selected item loses its database row by id, then its video file and its cover image
        // file.
        for (MicroClassInfo info : selectedItems) {
            MicroClassDao.deleteMicroClassInfo(info.getId());
           //删除源文件
            FileUtils.deleteFile(info.getVideoFileName());
            FileUtils.deleteFile(info.getLocalCoverFileName());
        }
        // The old lazy list is closed and replaced because it was loaded before the deletions. The
        // adapter is given the new list since it still holds the old reference.
        MicroClassDao.closeLazeList(lazyList);
        lazyList =  MicroClassDao.queryAllLazyByUid(UserInfoProvider.getUserInfo(this).getId());
        adapter.setData(lazyList);
        hideDeleteLayout();
        // Edit mode is left by setting the flag, adapter mode and icon directly, without
        // refreshEditMode. updateListVisibility then shows the empty layout if every item was
        // deleted.
        editMode = false;
        adapter.setEditMode(false);
        mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.iv_microclass_edit_shape));
        updateListVisibility();
    }

    public final void showDeleteConfirm(){

        // Deletion runs only from the positive button; Cancel just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_when_delete_microclass)
                .setMessage(R.string.delete_item_confirm)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //执行确定动作
                        deleteSelectedItems();
                        dialog.dismiss();

                    }
                })
                .show();


    }


    @Override
    public String getUmengPageName() {
        return null;
    }
}
