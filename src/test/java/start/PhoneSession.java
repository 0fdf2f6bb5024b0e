package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsato.audio.MusicService;
import com.ralsato.smartwriting.activity.PregnantBookReadActivity;
import com.ralsato.smartwriting.service.UploadTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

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
 * One run of the app on Robolectric, driven by commands on standard input (README lists them):
 * tap, touch, longtap, swipe, type, back, wait, sms, pen, dot, store, code, clip, page, restart,
 * show, quit. The screen print, tap, touch and type see the top screen's windows (its own, its dialogs
 * and pop-ups), top-most first; touches and keys go through the windows as the phone sends them.
 * While time passes the display draws those windows frame by frame (view animations run as drawn).
 * Not a test (surefire doesn't pick it up): PhoneStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PhoneWebView.class, PhoneParts.PhoneCamera.class, PhoneParts.PhoneRenderScript.class,
        PhoneParts.PhonePlayer.class, PhoneParts.PhoneTextureView.class, PhoneParts.PhoneClock.class})
public class PhoneSession {

    private final Deque<Screen> stack = new ArrayDeque<>();
    private BackendServer backend;
    private int shots;
    private int toasts;
    private Map<View, File> windowPngs = new IdentityHashMap<>();
    /** What the display draws the windows into. */
    private Bitmap frame;
    /** The window the finger went down in. */
    private View touched;
    private FakePen pen;
    private Object answered;
    private final EditorPage editorPage = new EditorPage();
    private OtherApps others;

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
        ShadowView.setUseRealViewAnimations(true);
        PhoneServices.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        OwnServices.bindable(app, UploadTaskService.class);
        OwnServices.bindable(app, MusicService.class);
        FakeEwritePen.installService(app);
        others = new OtherApps(app);
        launch(app);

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
                case "touch":
                    touch(line.substring(6).trim(), 0);
                    // shorter, so that what a touch shows for a moment (2 s) can still be tapped
                    settle(1);
                    show();
                    continue;
                case "longtap":
                    touch(line.substring(8).trim(), ViewConfiguration.getLongPressTimeout() + 100);
                    break;
                case "swipe":
                    swipe(cmd[1], cmd[2]);
                    break;
                case "type":
                    type(cmd[1], cmd.length > 2 ? cmd[2] : "");
                    break;
                case "back":
                    // BACK N: pressed N times in quick succession
                    for (int i = 0; i < (cmd.length > 1 ? Integer.parseInt(cmd[1]) : 1) && !stack.isEmpty(); i++) {
                        if (i > 0) {
                            settle(0.2);
                        }
                        if (!others.answer("back", "")) {
                            back();
                        }
                    }
                    break;
                case "pick":
                case "camera":
                case "crop":
                    others.answer(cmd[0], line.substring(cmd[0].length()).trim());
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
                    if (cmd.length > 1 && cmd[1].equals("off")) {
                        if (pen != null) {
                            pen.powerOff();
                            System.out.println("笔已关机: " + pen.mac);
                        }
                        break;
                    }
                    pen = fakePen(PenSettingStore.loadPenType(app), cmd.length > 1 ? cmd[1] : null);
                    System.out.println("笔已开机: " + pen.name + " " + pen.mac);
                    break;
                case "dot":
                case "store":
                    String[] rest = cmd[2].split(" ");
                    dot(Integer.parseInt(cmd[1]), Integer.parseInt(rest[0]),
                            rest.length > 1 ? Integer.parseInt(rest[1]) : pen instanceof FakeAfPen ? 1 : 0,
                            rest.length > 2 ? Integer.parseInt(rest[2]) : paper(), cmd[0].equals("store"));
                    break;
                case "code":
                    if (pen instanceof FakeEwritePen) {
                        ((FakeEwritePen) pen).writeDot('A', 50, 1, Integer.parseInt(cmd[1]), 0, 0);
                    } else {
                        System.out.println("this pen reads no printed codes (EWRITE reads code pages 200-210)");
                    }
                    break;
                case "page":
                    editorPage.write(windows(), line.substring(4).trim());
                    break;
                case "clip":
                    ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("text", line.substring(5).trim()));
                    break;
                case "restart":
                    while (!stack.isEmpty()) {
                        Screen screen = stack.pop();
                        screen.activity().finish();
                        close(screen);
                    }
                    System.out.println("== 应用已关闭, 从桌面重新启动");
                    launch(app);
                    continue;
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

    /** The user taps the app's icon: its MAIN/LAUNCHER activity starts. */
    private void launch(Application app) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        open(launcher, -1);
        settle(2);
        show();
    }

    /** A fake pen of the type, switched on; a NEO pen holds the password if one is given. */
    private static FakePen fakePen(PenType type, String password) {
        String mac = "AA:BB:CC:DD:EE:0" + type.ordinal();
        switch (type) {
            case PEN_TYPE_TSTUDY_1:
                return new FakeTstudyPen(mac).advertise();
            case PEN_TYPE_NEO_2:
                FakeNeoPen neo = new FakeNeoPen(mac, "11:22:33:44:55:66");
                neo.password = password;
                return neo.advertise();
            case PEN_TYPE_AFPEN_3:
                return new FakeAfPen(mac).advertise();
            case PEN_TYPE_EWRITE_4:
                return new FakeEwritePen(mac, "11:22:33:44:55:66").advertise();
            default:
                return new FakeTonePen(mac).advertise();
        }
    }

    /** The pen's paper: the book the reader shows (its raw book id), else the first catalogue book. */
    private int paper() {
        for (Screen screen : stack) {
            if (screen.activity() instanceof PregnantBookReadActivity) {
                return ((PregnantBookReadActivity) screen.activity()).mMyBookBean.getRawbookId();
            }
        }
        return backend.firstRawBookId();
    }

    /** A pen-down and pen-up at one point of a page of the book (the pen's page number), written live or kept for offline transfer. */
    private void dot(int x, int y, int page, int book, boolean keep) {
        if (pen instanceof FakeAfPen) {
            FakeAfPen af = (FakeAfPen) pen;
            for (int type = 1; type <= 2; type++) {
                if (keep) {
                    af.storeDot(x, y, type, type == 1 ? 300 : 0, book, page);
                } else {
                    af.writeDot(x, y, type, type == 1 ? 300 : 0, book, page);
                }
            }
        } else if (pen instanceof FakeEwritePen) {
            FakeEwritePen ewrite = (FakeEwritePen) pen;
            for (char state : new char[]{'A', 'C'}) {
                if (keep) {
                    ewrite.storeDot(state, 50, book, page, x, y);
                } else {
                    ewrite.writeDot(state, 50, book, page, x, y);
                }
            }
        } else if (pen instanceof FakeNeoPen) {
            FakeNeoPen neo = (FakeNeoPen) pen;
            for (int type = 1; type <= 3; type += 2) {
                if (keep) {
                    neo.storeDot(type, x, y, type == 1 ? 500 : 0, 0, 0, book, page);
                } else {
                    neo.writeDot(type, x, y, type == 1 ? 500 : 0, 0, 0, book, page);
                }
            }
        } else {
            System.out.println("no pen that writes: switch one on with `pen` (AFPEN, NEO or EWRITE in the settings)");
        }
    }

    /**
     * Starts the activity the intent names, as the phone does: on top of the current one, which
     * stops; or, where the manifest makes it singleTask (or singleTop, on top) and it is on the
     * stack, that instance gets the intent (singleTask clears the screens above it).
     */
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        for (Screen screen : stack) {
            if (screen.activity().getClass() == cls && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || mode == ActivityInfo.LAUNCH_SINGLE_TOP && screen == stack.peek())) {
                if (screen == stack.peek()) {
                    screen.controller.pause().newIntent(intent).resume();
                    return;
                }
                while (stack.peek() != screen) {
                    Screen above = stack.pop();
                    above.activity().finish();
                    close(above);
                }
                screen.controller.newIntent(intent).restart().resume();
                return;
            }
        }
        Screen below = stack.peek();
        if (below != null) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(new Screen(c, requestCode));
        c.setup().visible();
        if (below != null && !c.get().getWindow().isFloating()) {
            // a screen shown as a dialog leaves the one below in sight, only paused
            below.controller.stop();
        }
    }

    /** Lets time pass: runs the main looper and waits for the network, following new screens. */
    private void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        for (long last = System.currentTimeMillis(), now; (now = System.currentTimeMillis()) < end; last = now) {
            // the phone's clock keeps pace with real time (the network, the pen and the microphone do)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(now - last, 10)));
            PhoneServices.poll();
            follow();
            drawFrame();
            Thread.sleep(20);
        }
    }

    /**
     * The display draws the top screen's windows, a frame at the phone's time: view animations run
     * as they are drawn, and end as a phone's do (Robolectric's own stepping never tells the view).
     */
    private void drawFrame() {
        for (View window : stack.isEmpty() ? List.<View>of() : windows()) {
            if (frame == null) {
                frame = Bitmap.createBitmap(window.getResources().getDisplayMetrics().widthPixels,
                        window.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
            }
            Object attached = ReflectionHelpers.getField(window, "mAttachInfo");
            if (attached == null) {
                continue; // a window not laid out yet is drawn at the next frame
            }
            ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(new Canvas(frame));
        }
    }

    private void follow() throws Exception {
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
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                // (the permission dialog is answered above)
                others.started(next.intent, next.requestCode, stack.peek().controller);
            }
        }
        // finished screens close, wherever they are; the one that comes back on top resumes
        for (Screen done : new ArrayList<>(stack)) {
            if (!done.activity().isFinishing()) {
                continue;
            }
            boolean top = done == stack.peek();
            stack.remove(done);
            close(done);
            if (stack.isEmpty()) {
                System.out.println("== 应用已退出");
                return;
            }
            if (top) {
                Activity below = stack.peek().activity();
                if (done.requestCode >= 0) {
                    shadowOf(below).receiveResult(done.activity().getIntent(),
                            shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
                }
                stack.peek().controller.restart().resume();
            }
        }
        // the note editor's page runs what the app asked of it; other pages load
        if (!stack.isEmpty()) {
            List<View> shown = windows();
            editorPage.follow(shown);
            PhoneWebView.follow(shown);
        }
    }

    /** Ends a screen's life: it pauses and stops first where it hasn't. */
    private void close(Screen screen) {
        if (screen.activity().isResumed()) {
            screen.controller.pause();
        }
        if (!(Boolean) ReflectionHelpers.getField(screen.activity(), "mStopped")) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /** The shown windows of the top screen (its own, its dialogs and pop-ups), top-most first. */
    private List<View> windows() {
        Activity top = stack.peek().activity();
        List<View> below = new ArrayList<>();
        List<View> above = new ArrayList<>();
        for (View root : WindowInspector.getGlobalWindowViews()) {
            if (root == top.getWindow().getDecorView()) {
                below.add(root);
            } else if (root.isShown() && activityOf(root.getContext()) == top) {
                above.add(0, root);
            }
        }
        above.addAll(below);
        return above;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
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
        Map<View, File> shown = new IdentityHashMap<>();
        for (View window : windows()) {
            if (window == activity.getWindow().getDecorView()) {
                continue;
            }
            boolean popup = ((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW;
            File windowPng = windowPngs.containsKey(window) ? windowPngs.get(window) : screenshot(window, name + (popup ? "-popup" : "-dialog"));
            shown.put(window, windowPng);
            System.out.println((popup ? "  -- 弹出窗口 (" : "  -- 对话框 (") + windowPng + ")");
            print(window, "    ");
        }
        windowPngs = shown;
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
        PhoneWebView.print(view, indent);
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

    /** Every shown view under KEY (id name, text or hint) below VIEW. */
    private void collect(View view, String key, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (key.equals(idName(view))
                || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))
                || (view instanceof EditText && ((EditText) view).getHint() != null && key.equals(((EditText) view).getHint().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), key, found);
            }
        }
    }

    /**
     * The view under KEY in the top screen's windows, top-most first, down to the first window
     * that takes every touch (a dialog or pop-up hides what lies below it); of several, the one
     * that shows most on the glass (not scrolled or paged away).
     */
    private View find(String key) {
        for (View window : windows()) {
            List<View> found = new ArrayList<>();
            collect(window, key, found);
            if (!found.isEmpty()) {
                return found.stream().max(Comparator.comparingInt(v -> glass(v).width() * glass(v).height())).get();
            }
            if (!flag(window, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) {
                break;
            }
        }
        System.out.println("not on screen: " + key);
        return null;
    }

    private static boolean flag(View window, int flag) {
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & flag) != 0;
    }

    /** The part of the view that shows on the glass, in screen pixels (empty where none does). */
    private static Rect glass(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return new Rect();
        }
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        rect.offset(window[0], window[1]);
        return rect;
    }

    private void tap(String key) {
        View view = find(key);
        if (view == null) {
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

    private void type(String key, String text) {
        View view = find(key);
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view != null) {
            System.out.println("no input field: " + key);
        }
    }

    /** The screen point in the middle of the part of the view under KEY on the glass, or the point "X Y" itself. */
    private float[] point(String key) {
        String[] xy = key.split("\\s+");
        if (xy.length == 2 && xy[0].matches("\\d+") && xy[1].matches("\\d+")) {
            return new float[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
        }
        View view = find(key);
        return view == null ? null : new float[]{glass(view).exactCenterX(), glass(view).exactCenterY()};
    }

    /**
     * A finger on the glass: down at one point, moves to another over a time, then up, sent
     * through the phone's windows as the touch screen sends them. A long press holds still.
     */
    private void finger(float[] from, float[] to, long holdMs) {
        long down = SystemClock.uptimeMillis();
        inject(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        int steps = from[0] == to[0] && from[1] == to[1] ? 1 : 10;
        for (int i = 1; i <= steps; i++) {
            for (long ms = 0; ms < holdMs / steps; ms += 10) {
                // in steps, so that what the touch posts (tap, long press) runs on time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            float x = from[0] + (to[0] - from[0]) * i / steps;
            float y = from[1] + (to[1] - from[1]) * i / steps;
            inject(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        inject(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    private void touch(String key, long holdMs) {
        float[] at = point(key);
        if (at != null) {
            finger(at, at, holdMs);
        }
    }

    /**
     * A quick swipe from the middle of the part of the view on the glass, left, right, up or down,
     * across two fifths of the screen (as far as the screen goes).
     */
    private void swipe(String key, String direction) {
        View view = find(key);
        if (view == null) {
            return;
        }
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        float[] from = {glass(view).exactCenterX(), glass(view).exactCenterY()};
        float[] to = from.clone();
        switch (direction) {
            case "left": to[0] = Math.max(0, from[0] - width * 0.4f); break;
            case "right": to[0] = Math.min(width - 1, from[0] + width * 0.4f); break;
            case "up": to[1] = Math.max(0, from[1] - height * 0.4f); break;
            default: to[1] = Math.min(height - 1, from[1] + height * 0.4f); break;
        }
        finger(from, to, 200);
    }

    /** The BACK key pressed and let go, in the focused window (a dialog or pop-up before the screen). */
    private void back() {
        long down = SystemClock.uptimeMillis();
        for (View window : windows()) {
            if (!flag(window, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) {
                window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                return;
            }
        }
    }

    /**
     * An event from the touch screen. The finger goes down in the top-most window under it, or in
     * the first that takes every touch (windows above that watch for outside touches are told);
     * that window gets the rest of the gesture, in its own coordinates.
     */
    private void inject(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            for (View window : windows()) {
                if (flag(window, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) {
                    continue;
                }
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                if (new Rect(at[0], at[1], at[0] + window.getWidth(), at[1] + window.getHeight()).contains((int) event.getX(), (int) event.getY())
                        || !flag(window, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) {
                    touched = window;
                    break;
                }
                if (flag(window, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)) {
                    MotionEvent outside = MotionEvent.obtain(event);
                    outside.setAction(MotionEvent.ACTION_OUTSIDE);
                    window.dispatchTouchEvent(outside);
                }
            }
        }
        if (touched != null) {
            int[] at = new int[2];
            touched.getLocationOnScreen(at);
            event.offsetLocation(-at[0], -at[1]);
            touched.dispatchTouchEvent(event);
        }
    }
}
