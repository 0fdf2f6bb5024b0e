package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsato.audio.MusicService;
import com.ralsato.smartwriting.service.UploadTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.backend.BackendServer;
import standin.media.OwnServices;
import standin.pen.FakePen;


/**
 * One run of the app on Robolectric, driven by commands on standard input:
 * tap TEXT|ID, type ID TEXT, back, wait SECONDS, sms PHONE [ID] (prints the code the backend
 * stand-in sent, and types it into the field ID), show, quit.
 * Not a test (surefire doesn't pick it up): PhoneStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneSession {

    private final Deque<Screen> stack = new ArrayDeque<>();
    private BackendServer backend;
    private int shots;
    private int toasts;
    private Dialog shownDialog;
    private File dialogPng;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void run() throws Exception {
        backend = BackendServer.start();
        System.out.println("backend stand-in on port " + backend.port());
        Application app = RuntimeEnvironment.getApplication();
        // The phone's part: Bluetooth, location and the granted permissions, and the app's own
        // services bindable as the phone binds them.
        FakePen.phoneReady(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        OwnServices.bindable(app, UploadTaskService.class);
        OwnServices.bindable(app, MusicService.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        open(launcher, -1);
        settle(2);
        show();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] cmd = line.split("\\s+", 3);
            switch (cmd[0]) {
                case "tap":
                    tap(line.substring(4).trim());
                    break;
                case "type":
                    type(cmd[1], cmd.length > 2 ? cmd[2] : "");
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    settle(Double.parseDouble(cmd[1]));
                    break;
                case "sms":
                    String code = backend.lastSmsCode(cmd[1]);
                    System.out.println("短信验证码 " + cmd[1] + ": " + code);
                    if (cmd.length < 3) {
                        continue;
                    }
                    type(cmd[2], code);
                    break;
                case "show":
                    break;
                case "quit":
                    return;
                default:
                    System.out.println("unknown command: " + cmd[0]);
                    continue;
            }
            settle(2);
            show();
        }
    }

    /** Starts the activity the intent names, as the phone does, on top of the current one. */
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            stack.peek().controller.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(new Screen(c, requestCode));
        c.setup().visible();
    }

    /** Lets time pass: runs the main looper and waits for the network, following new screens. */
    private void settle(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            Thread.sleep(20);
        }
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next;
             (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
            }
        }
        while (!stack.isEmpty() && stack.peek().activity().isFinishing()) {
            Screen done = stack.pop();
            done.controller.pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("== 应用已退出");
                return;
            }
            Activity below = stack.peek().activity();
            if (done.requestCode >= 0) {
                shadowOf(below).receiveResult(done.activity().getIntent(),
                        shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
            }
            stack.peek().controller.resume();
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return stack.peek().activity().getWindow().getDecorView();
    }

    private void show() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = stack.peek().activity();
        String name = activity.getClass().getSimpleName();
        File png = screenshot(activity.getWindow().getDecorView(), name);
        System.out.println("== 屏幕 " + name + " (" + png + ")");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            if (dialog != shownDialog) {
                dialogPng = screenshot(decor, name + "-dialog");
            }
            System.out.println("  -- 对话框 (" + dialogPng + ")");
            print(decor, "    ");
        }
        shownDialog = dialog;
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            System.out.println("  -- 提示: " + ShadowToast.getTextOfLatestToast());
        }
        toasts = count;
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (view instanceof EditText && text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty() || !id.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + ": " + text);
            }
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " #" + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() <= 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private File screenshot(View view, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return png;
    }

    private View find(View view, String key) {
        if (!view.isShown()) {
            return null;
        }
        if (key.equals(idName(view))
                || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String key) {
        View view = find(root(), key);
        if (view == null) {
            System.out.println("not on screen: " + key);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void type(String id, String text) {
        View view = find(root(), id);
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else {
            System.out.println("no input field: " + id);
        }
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            stack.peek().activity().onBackPressed();
        }
    }
}
