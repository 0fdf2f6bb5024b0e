/*
 * Hosts a crop screen around a CropFragment. createIntent puts an image Uri in the "imageFile"
 * extra, and initView reads that extra back and hands it to the fragment, which it adds to the
 * container view. finishWithResult sends a Uri back to the caller under the same key with
 * RESULT_OK, so all three places must keep that key identical.
 */
package com.ralsato.crop_image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.ralsato.commonlibrary.UI.Activity.FBaseActivity;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.smartbooklib.R;

import unnamed.CropFragment;
import androidx.fragment.app.FragmentTransaction;

public class BasicActivity extends FBaseActivity {

    public static Intent createIntent(Activity from, Uri imageFile) {
        Intent intent = new Intent(from, BasicActivity.class);
        intent.putExtra("imageFile", imageFile);
        return intent;
    }

    /**
     * Once finishing has begun this returns at once, so a second call cannot overwrite the result
     * that is already set.
     */
    public void finishWithResult(Uri imageFile) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("imageFile", imageFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_basic;
    }

    @Override
    public void initData(Bundle saveInstanceState) {}

    @Override
    public void initView(Bundle saveInstanceState) {

        StatusBarHelper.setStatusBarLightMode(this, Color.WHITE);

        Intent intent = getIntent();
        // getParcelableExtra yields null when the extra is absent, and that null reaches
        // CropFragment.newInstance unchanged.
        Uri imageFile = intent.getParcelableExtra("imageFile");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The container id must exist in the activity_crop_basic layout, or the fragment
        // transaction fails when it runs.
        transaction.add(R.id.container, CropFragment.newInstance(imageFile));
        transaction.commit();
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }
}
