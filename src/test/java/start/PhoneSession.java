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
import android.widget.AdapterView;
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
import standin.pen.FakeAfPen;
import standin.pen.FakeEwritePen;
import standin.pen.FakeNeoPen;
import standin.pen.FakePen;
import standin.pen.FakeTonePen;
import standin.pen.FakeTstudyPen;
import unnamed.PenSettingStore;
import unnamed.PenType;


/**
 * One run of the app on Robolectric, driven by commands on standard input:
 * tap TEXT|ID, type ID TEXT, back, wait SECONDS, sms PHONE [ID] (prints the code the backend
 * stand-in sent, and types it into the field ID), pen (switches on a fake pen of the type chosen in
 * the settings, in the phone's range), dot X Y [PAGE] (that pen writes a dot there), show, quit.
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
    private FakePen pen;
    private Object answered;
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
        PhoneServices.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        OwnServices.bindable(app, UploadTaskService.class);
        OwnServices.bindable(app, MusicService.class);
        FakeEwritePen.installService(app);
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
                case "pen":
                    pen = fakePen(PenSettingStore.loadPenType(RuntimeEnvironment.getApplication()));
                    System.out.println("笔已开机: " + pen.name + " " + pen.mac);
                    break;
                case "dot":
                    dot(Integer.parseInt(cmd[1]), Integer.parseInt(cmd[2].split(" ")[0]),
                            cmd[2].contains(" ") ? Integer.parseInt(cmd[2].split(" ")[1]) : 1);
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

    private static FakePen fakePen(PenType type) {
        String mac = "AA:BB:CC:DD:EE:0" + type.ordinal();
        switch (type) {
            case PEN_TYPE_TSTUDY_1:
                return new FakeTstudyPen(mac).advertise();
            case PEN_TYPE_NEO_2:
                return new FakeNeoPen(mac, "11:22:33:44:55:66").advertise();
            case PEN_TYPE_AFPEN_3:
                return new FakeAfPen(mac).advertise();
            case PEN_TYPE_EWRITE_4:
                return new FakeEwritePen(mac, "11:22:33:44:55:66").advertise();
            default:
                return new FakeTonePen(mac).advertise();
        }
    }

    /** A pen-down and pen-up at one point of the page (book 1). */
    private void dot(int x, int y, int page) {
        if (pen instanceof FakeAfPen) {
            ((FakeAfPen) pen).writeDot(x, y, 1, 300, 1, page);
            ((FakeAfPen) pen).writeDot(x, y, 2, 0, 1, page);
        } else if (pen instanceof FakeEwritePen) {
            ((FakeEwritePen) pen).writeDot('A', 50, 1, page, x, y);
            ((FakeEwritePen) pen).writeDot('C', 50, 1, page, x, y);
        } else if (pen instanceof FakeNeoPen) {
            ((FakeNeoPen) pen).writeDot(1, x, y, 500, 0, 0, 1, page);
            ((FakeNeoPen) pen).writeDot(3, x, y, 0, 0, 0, 1, page);
        } else {
            System.out.println("no pen that writes: switch one on with `pen` (AFPEN, NEO or EWRITE in the settings)");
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
            PhoneServices.poll();
            follow();
            Thread.sleep(20);
        }
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        // the system's permission dialog, the user allowing
        if (!stack.isEmpty()) {
            Activity top = stack.peek().activity();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("  -- 系统权限对话框: 允许 " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
        }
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
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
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
