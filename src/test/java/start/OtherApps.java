package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's other apps, for the intents the app starts that none of its own screens takes: each
 * is printed. The gallery or document picker, the camera and the system crop show until the user
 * answers them (`pick FILE|colour`, `camera [FILE|colour]`, `crop`; `back` leaves them): the
 * asking screen stops meanwhile and gets their result as on a phone. Their pictures are kept in
 * the phone's media store, a content provider for the authority "media".
 */
final class OtherApps {

    private static final String CROP = "com.android.camera.action.CROP";

    private final Application app;
    /** The started request that the shown app answers, and the screen that asked. */
    private Intent waiting;
    private ActivityController<? extends Activity> asker;

    OtherApps(Application app) {
        this.app = app;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The command that answers the intent's action, or null where the phone's app returns nothing. */
    private static String answeredBy(String action) {
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
            return "pick";
        }
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action) ? "camera" : CROP.equals(action) ? "crop" : null;
    }

    /** The intent the user sees: a chooser's target. */
    private static Intent shown(Intent intent) {
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** An intent without a component: printed; a pick, photo or crop asked for a result waits for its answer. */
    void started(Intent intent, int requestCode, ActivityController<? extends Activity> top) {
        Intent target = shown(intent);
        String command = answeredBy(target.getAction());
        Uri output = target.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("  -- 意图: " + target.getAction() + " "
                + (target.getData() != null ? target.getData() : target.getType() != null ? target.getType() : "")
                + (output != null ? " -> " + output : "") + (requestCode >= 0 && command != null ? "  (等待: " + command + ")" : ""));
        if (requestCode >= 0 && command != null) {
            waiting = intent;
            asker = top;
            top.pause().stop();
        }
    }

    /**
     * The user answers the shown app: with a picture (pick, camera, crop) or by leaving it (back).
     * False when no app waits for an answer.
     */
    boolean answer(String command, String arg) throws IOException {
        if (waiting == null) {
            if (!command.equals("back")) {
                System.out.println("no other app waits for an answer");
            }
            return false;
        }
        Intent request = shown(waiting);
        Intent result = null;
        if (!command.equals("back")) {
            if (!command.equals(answeredBy(request.getAction()))) {
                System.out.println("the shown app (" + request.getAction() + ") answers `" + answeredBy(request.getAction()) + "`");
                return true;
            }
            try {
                result = command.equals("pick") ? pick(arg) : command.equals("camera") ? camera(request, arg) : crop(request);
            } catch (RuntimeException e) {
                System.out.println("no picture: " + e.getMessage());
                return true;
            }
        }
        Intent started = waiting;
        waiting = null;
        asker.restart();
        shadowOf(asker.get()).receiveResult(started, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        asker.resume();
        return true;
    }

    /** The gallery hands back its entry of the file, or of a new solid picture of the colour. */
    private Intent pick(String arg) throws IOException {
        File file = new File(arg);
        if (!file.isFile()) {
            Bitmap picture = picture(arg);
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), arg.replace("#", "") + ".jpg");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        System.out.println("  -- 图库: " + file + " -> " + uri);
        return new Intent().setData(uri);
    }

    /** The camera takes the picture (a solid grey one by default) and writes it to EXTRA_OUTPUT. */
    private Intent camera(Intent request, String arg) throws IOException {
        Bitmap photo = picture(arg.isEmpty() ? "gray" : arg);
        return write(photo, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /** The crop app cuts the middle of the picture to aspectX:aspectY, scales it to outputX x outputY and writes it to EXTRA_OUTPUT. */
    private Intent crop(Intent request) throws IOException {
        Bitmap picture;
        try (InputStream in = app.getContentResolver().openInputStream(request.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IllegalArgumentException("the crop app can't read " + request.getData());
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int aspectX = request.getIntExtra("aspectX", 0);
        int aspectY = request.getIntExtra("aspectY", 0);
        if (aspectX > 0 && aspectY > 0) {
            w = Math.min(w, h * aspectX / aspectY);
            h = Math.min(h, w * aspectY / aspectX);
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
        int outputX = request.getIntExtra("outputX", 0);
        int outputY = request.getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        return write(cropped, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /** The picture goes where the asker said (its uri is the result's data), or back in the result's "data". */
    private Intent write(Bitmap picture, Uri output) throws IOException {
        if (output == null) {
            return new Intent().putExtra("data", picture);
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.out.println("  -- 图片 " + picture.getWidth() + "x" + picture.getHeight() + " -> " + output);
        return new Intent().setData(output);
    }

    /** The picture in the file, or a solid one of the colour (a name such as red, or #RRGGBB). */
    private static Bitmap picture(String arg) {
        if (new File(arg).isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(arg);
            if (bitmap == null) {
                throw new IllegalArgumentException(arg + " is no picture");
            }
            return bitmap;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(arg));
        return bitmap;
    }

    /**
     * The phone's media store: each entry that an app inserts is a file on the external storage
     * (its _data, or RELATIVE_PATH/DISPLAY_NAME, Pictures/ by default), read and written through
     * openFile, queried by id and removed by id or by "_data=?".
     */
    public static final class MediaStoreProvider extends ContentProvider {
        private final Map<Long, File> entries = new LinkedHashMap<>();
        private long lastId;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            String dir = values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
                    ? values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : Environment.DIRECTORY_PICTURES;
            File file = path != null ? new File(path)
                    : new File(Environment.getExternalStoragePublicDirectory(dir), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            entries.put(++lastId, file);
            return ContentUris.withAppendedId(uri, lastId);
        }

        /** The ids the uri names (one, or its whole collection) that match the selection. */
        private List<Long> named(Uri uri, String selection, String[] args) {
            List<Long> ids = new ArrayList<>();
            String last = uri.getLastPathSegment();
            for (Map.Entry<Long, File> entry : entries.entrySet()) {
                if ((last.equals("media") || last.equals(String.valueOf(entry.getKey())))
                        && (selection == null || entry.getValue().getPath().equals(args[0]))) {
                    ids.add(entry.getKey());
                }
            }
            return ids;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            List<Long> ids = named(uri, null, null);
            if (ids.size() != 1) {
                throw new FileNotFoundException("no media entry " + uri);
            }
            return ParcelFileDescriptor.open(entries.get(ids.get(0)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = projection != null ? projection
                    : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (long id : named(uri, selection, args)) {
                File file = entries.get(id);
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(MediaStore.MediaColumns._ID) ? id
                            : columns[i].equals(MediaStore.MediaColumns.DATA) ? file.getPath()
                            : columns[i].equals(MediaStore.MediaColumns.DISPLAY_NAME) ? file.getName() : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Long> ids = named(uri, selection, args);
            for (long id : ids) {
                entries.remove(id).delete();
            }
            return ids.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
