/*
 * newInstance packs the image Uri into the arguments. onCreateView decodes that image down-sampled
 * and shows it in the crop view, or shows a toast when it cannot, and wires the done button to
 * saveCrop. saveCrop takes the cropped bitmap, writes it to a timestamped file in the external
 * cache (the internal cache when there is none) and hands the file Uri to the host. The host must
 * be a BasicActivity, since saveCrop casts its activity to that type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralsato.commonlibrary.carmera.CropperImage;
import com.ralsato.commonlibrary.carmera.ImageCompress;
import com.ralsato.commonlibrary.carmera.cropper.CropImageView;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.crop_image.BasicActivity;
import com.ralsato.smartbooklib.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用内裁剪：显示 imageFile 指向的图片，点“完成”把裁剪框内的部分存为缓存目录下的 JPEG，
 * 以文件 Uri 交回 BasicActivity。
 */
public class CropFragment extends Fragment {

    /**
     * Upper bound, in pixels, for the longer side of the decoded image.
     */
    private static final int MAX_SIDE = 2048;

    public CropImageView mCropImageView;

    public static Fragment newInstance(Uri imageFile) {
        CropFragment fragment = new CropFragment();
        Bundle args = new Bundle();
        args.putParcelable("imageFile", imageFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_basic, container, false);
        mCropImageView = view.findViewById(R.id.cropImageView);
        // A missing arguments bundle or Uri leads to the same toast as a failed decode, and the
        // crop view stays empty.
        Uri uri = getArguments() == null ? null : getArguments().getParcelable("imageFile");
        Bitmap bitmap = uri == null ? null : loadBitmap(uri);
        if (bitmap == null) {
            ToastUtils.showToast(requireContext(), R.string.crop_load_failed);
        } else {
            mCropImageView.setImageBitmap(bitmap);
        }
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> saveCrop());
        return view;
    }

    public void saveCrop() {
        CropperImage cropped = mCropImageView.getCroppedImage();
        // When there is no cropped bitmap, nothing is written and the fragment stays open.
        if (cropped.getBitmap() == null) {
            return;
        }
        File dir = requireContext().getExternalCacheDir();
        if (dir == null) {
            dir = requireContext().getCacheDir();
        }
        // The millisecond timestamp gives each crop its own file name in the cache folder.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            ImageCompress.saveImageToFile(file.getAbsolutePath(), cropped.getBitmap());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(requireContext(), R.string.crop_load_failed);
            return;
        }
        ((BasicActivity) requireActivity()).finishWithResult(Uri.fromFile(file));
    }

    /**
     * 读入图片，长边超过 MAX_SIDE 时按 2 的倍数缩小
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels; that stream is
            // used up, so a second one is opened for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most MAX_SIDE: for
            // 5000 x 3000, 5000/1 and 5000/2 are too large, 5000/4 = 1250 fits, so inSampleSize is
            // 4 and the result is about 1250 x 750. A failed bounds read leaves -1 sizes, so the
            // loop stops at 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
