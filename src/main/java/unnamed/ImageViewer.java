/*
 * Shows a list of image file paths full screen, one per page, on a black background. The nested
 * builder packs the paths, start index and indicator flag into the launching Intent, and onCreate
 * reads them back under the same three keys. The view tree is built in code, and each page decodes
 * its file into an ImageView when the pager asks for it. A page-change listener keeps the
 * bottom-centred "n/m" text in step with the current page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Full-screen pager over image files, opened through its builder; an optional "n/m" indicator
 * shows the position.
 */
public class ImageViewer extends Activity {

    /**
     * The builder and onCreate share these keys; if one side changes a key, that value falls back
     * to its default on read (empty list, index 0, indicator shown).
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_INDICATOR = "showIndicator";

    public static ImageViewerBuilder builder() {
        return new ImageViewerBuilder();
    }

    public static class ImageViewerBuilder {
        private ArrayList<String> images = new ArrayList<>();
        private int position;
        /**
         * Defaults to true, the same default onCreate uses when the extra is absent.
         */
        private boolean showIndicator = true;

        public ImageViewerBuilder setImages(ArrayList<String> images) {
            this.images = images;
            return this;
        }

        public ImageViewerBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public ImageViewerBuilder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageViewer.class);
            intent.putStringArrayListExtra(EXTRA_IMAGES, images);
            intent.putExtra(EXTRA_POSITION, position);
            intent.putExtra(EXTRA_INDICATOR, showIndicator);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, so the adapter reports zero pages instead of
        // reading null.
        final ArrayList<String> paths = images == null ? new ArrayList<>() : images;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        ViewPager pager = new ViewPager(this);
        TextView indicator = new TextView(this);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setVisibility(getIntent().getBooleanExtra(EXTRA_INDICATOR, true) ? View.VISIBLE : View.GONE);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageViewer.this);
                // The file is decoded each time the page is created; destroyItem drops pages that
                // leave the pager's window, so revisiting one decodes the file again.
                image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + paths.size());
            }
        });
        // Clamps the requested index into 0..size-1: with 5 images, 7 gives min(7,4)=4 and -2
        // gives max(0,-2)=0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), paths.size() - 1));
        pager.setCurrentItem(position);
        // Set directly because selecting page 0, which is already current, fires no
        // onPageSelected; index 4 of 5 shows "5/5".
        indicator.setText((position + 1) + "/" + paths.size());
        setContentView(root);
    }
}
