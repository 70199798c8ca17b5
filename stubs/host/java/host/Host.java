/*
 * Plays the device for the app under Robolectric. run parses one command and acts as the user.
 * settle then pumps the main looper and calls handleSystem until the activity stack, services,
 * permission requests and watched Rx work stay quiet. screen prints the front activity, its
 * popups, any new toast and the intents gathered in sentOut. stack and requestCodes are parallel
 * lists and must change together, and nothing can be found or tapped before start puts an activity
 * on the stack.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device around the app. Robolectric runs the app's code; this does Android's and the user's
 * part and no more: it starts the launcher activity, keeps the activity stack (starts what the app
 * starts, delivers results, finishes, back), runs the services the app starts, answers the system
 * image picker and the runtime permission dialog (granting what the manifest declares, unless told
 * to refuse), is the camera's lens, and starts the server stand-in.
 *
 * It is driven by commands, one per line (see run); after each it prints the screen.
 */
public class Host {
    private static final String PICKER = "(system picker)";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Request code of each screen on the stack that was started for a result (-1 otherwise). */
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Set<String> refused = new HashSet<>();
    private final List<String> sentOut = new ArrayList<>();
    private Activity pickerCaller;
    private int pickerRequestCode;
    private ShadowActivity.PermissionsRequest answeredRequest;
    private Toast shownToast;

    public Host(PrintStream out) {
        this.out = out;
    }

    /**
     * Starts the server stand-in and the app's launcher activity.
     */
    public void start() throws IOException {
        ApiServer.start(URI.create(app.getString(app.getResources()
                .getIdentifier("api_base_url", "string", app.getPackageName()))).getPort());
        // Robolectric makes a new app for each test in one JVM; utilcode's cache of preferences
        // must not hand this app the preferences of an earlier one.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP")).clear();
        DeviceMediaStore.install();
        watchRxWork();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // A device has an Android ID (Robolectric's has none).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b14d086");
        CameraView.setLens(null);
        ShadowAppUtils.exited = false;
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher, -1);
        settle();
    }

    /**
     * The user refuses this permission whenever the app asks for it.
     */
    public void refuse(String permission) {
        refused.add(permission);
    }

    /**
     * The device's storage is full: the gallery takes no new picture.
     */
    public void fillStorage() {
        DeviceMediaStore.full = true;
    }

    /**
     * How many pictures the gallery holds.
     */
    public int pictures() {
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            return rows.getCount();
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs one command line and prints the screen after it. A bad command or id prints an error.
     */
    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        String[] words = line.split("\\s+", 3);
        try {
            if (!command(words)) {
                out.println("error: unknown command " + words[0]);
            }
        } catch (HostError e) {
            out.println("error: " + e.getMessage());
        } catch (Throwable t) {
            out.println("error: " + t);
            t.printStackTrace(out);
        }
        if (!Arrays.asList("prefs", "files", "pull", "shot").contains(words[0])) {
            screen();
        }
    }

    private boolean command(String[] w) throws Exception {
        switch (w[0]) {
            case "screen":
                break;
            case "tap":
                tap(find(arg(w, 1)));
                break;
            case "type":
                View field = find(arg(w, 1));
                if (!(field instanceof EditText)) {
                    throw new HostError(w[1] + " is not a text field");
                }
                ((EditText) field).setText(w.length > 2 ? w[2] : "");
                break;
            case "seek":
                seek(find(arg(w, 1)), Integer.parseInt(arg(w, 2).trim()));
                break;
            case "drag":
                String[] d = arg(w, 2).trim().split("\\s+");
                drag(find(w[1]), Float.parseFloat(d[0]), Float.parseFloat(d[1]));
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Long.parseLong(arg(w, 1)));
                return true;
            case "camera":
                Bitmap frame = BitmapFactory.decodeFile(arg(w, 1));
                if (frame == null) {
                    throw new HostError("not an image: " + w[1]);
                }
                CameraView.setLens(frame);
                break;
            case "pick":
                pick(arg(w, 1));
                break;
            case "shot":
                shot(arg(w, 1));
                return true;
            case "prefs":
                prefs();
                return true;
            case "files":
                files(Environment.getExternalStorageDirectory(), "");
                return true;
            case "pull":
                pull(arg(w, 1), arg(w, 2));
                return true;
            case "start":
                if (top() != null) {
                    throw new HostError("the app is running");
                }
                start();
                return true;
            case "install":
                install(arg(w, 1));
                return true;
            default:
                return false;
        }
        settle();
        return true;
    }

    private static String arg(String[] words, int index) {
        if (words.length <= index) {
            throw new HostError("missing argument");
        }
        return words[index];
    }

    // ---------------------------------------------------------------- the user's hands

    private void tap(View view) {
        View target = view;
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null || !target.isEnabled()) {
            throw new HostError(name(view) + " does not take taps");
        }
        target.performClick();
    }

    private void seek(View view, int progress) {
        if (!(view instanceof SeekBar)) {
            throw new HostError(name(view) + " is not a slider");
        }
        ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, view, "onStartTrackingTouch");
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, view, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, view, "onStopTrackingTouch");
    }

    /**
     * One finger down on the view's centre, moved by dx, dy in ten steps, then lifted.
     */
    private void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            idle(Duration.ofMillis(16));
            touch(root, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(root, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View root, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The back key goes to the window in front: a popup, the picker, or the activity.
     */
    private void back() {
        if (pickerCaller != null) {
            answerPicker(Activity.RESULT_CANCELED, null);
            return;
        }
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new HostError("no screen");
        }
        View front = windows.get(windows.size() - 1);
        if (top() != null && front == top().getWindow().getDecorView()) {
            top().onBackPressed();
            return;
        }
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Time passes: the app's clock and the real one, in frames, with the app running meanwhile.
     */
    private void waitFor(long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            Thread.sleep(16);
            idle(Duration.ofMillis(16));
            handleSystem();
        }
        settle();
    }

    // ---------------------------------------------------------------- the system picker

    private void pick(String file) throws IOException {
        if (pickerCaller == null) {
            throw new HostError("no picker is open");
        }
        File image = new File(file);
        if (BitmapFactory.decodeFile(image.getPath()) == null) {
            throw new HostError("not an image: " + file);
        }
        String stored = MediaStore.Images.Media.insertImage(app.getContentResolver(), image.getPath(), image.getName(), null);
        answerPicker(Activity.RESULT_OK, new Intent().setData(Uri.parse(stored)));
    }

    private void answerPicker(int resultCode, Intent data) {
        Activity caller = pickerCaller;
        pickerCaller = null;
        ActivityController<? extends Activity> controller = controllerOf(caller);
        controller.restart();
        shadowOf(caller).internalCallDispatchActivityResult(null, pickerRequestCode, resultCode, data);
        controller.resume();
    }

    // ---------------------------------------------------------------- keeping the device running

    /**
     * Runs the app until it is quiet: the main thread has nothing due, no worker thread is busy and
     * nothing new was started or finished; the clock moves a second on for animations to end.
     */
    private void settle() {
        long deadline = System.nanoTime() + 60_000_000_000L;
        int quiet = 0;
        long animation = 0;
        while (quiet < 3 && System.nanoTime() < deadline) {
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
            idle(Duration.ZERO);
            if (handleSystem() || ran) {
                animation = 0;
                quiet = 0;
            } else if (animation < 1000) {
                idle(Duration.ofMillis(16));
                animation += 16;
            } else {
                quiet = busyWorkers() ? 0 : quiet + 1;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void idle(Duration duration) {
        if (duration.isZero()) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(duration);
        }
    }

    /**
     * Rx work the app has handed to a scheduler, with the time it was handed over, until it ends.
     * Work not started 200 ms after it was handed over is a timer, and not waited for.
     */
    private static final Map<Runnable, Long> rxWork = new ConcurrentHashMap<>();

    private static void watchRxWork() {
        RxJavaPlugins.setScheduleHandler(task -> {
            Runnable watched = new Runnable() {
                @Override
                public void run() {
                    rxWork.put(this, Long.MAX_VALUE);
                    try {
                        task.run();
                    } finally {
                        rxWork.remove(this);
                    }
                }
            };
            rxWork.put(watched, System.nanoTime());
            return watched;
        });
    }

    private static boolean busyWorkers() {
        long handedOverBefore = System.nanoTime() - 200_000_000L;
        for (long handedOver : rxWork.values()) {
            if (handedOver > handedOverBefore) {
                return true;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread != Thread.currentThread() && thread.getState() == Thread.State.RUNNABLE
                    && name.matches("(Rx|glide|CameraUtils|IntentService|OkHttp|arouter).*")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Android's part after the app ran: new activities, services, permission dialogs, finished
     * screens. True when something happened.
     */
    private boolean handleSystem() {
        boolean changed = false;
        if (ShadowAppUtils.exited) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.get().finish();
            }
        }
        Activity top = top();
        ShadowActivity.IntentForResult started;
        while (top != null && (started = shadowOf(top).getNextStartedActivityForResult()) != null) {
            onStarted(started.intent, started.requestCode);
            changed = true;
        }
        Intent service;
        // Each started service is created and given one start command, whose start id is the
        // number of services the host holds, not a per-service count. It is destroyed once it
        // stops itself.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = Robolectric.buildService(classOf(service), service);
            services.add(controller);
            controller.create().startCommand(0, services.size());
            changed = true;
        }
        for (ServiceController<? extends Service> controller : new ArrayList<>(services)) {
            if (shadowOf(controller.get()).isStoppedBySelf() || shadowOf(controller.get()).getStopSelfId() > 0) {
                controller.destroy();
                services.remove(controller);
            }
        }
        changed |= answerPermissions();
        changed |= removeFinished();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            sentOut.add("broadcast " + describe(broadcast));
        }
        shadowOf(app).clearBroadcastIntents();
        return changed;
    }

    /**
     * Unlike Android, an activity outside this package is never started: it is only recorded as a
     * sent line. A get-content or pick intent opens no picker activity; the caller is just paused
     * and stopped until pick or back answers it.
     */
    private void onStarted(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            launch(intent, requestCode);
        } else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())) {
            pickerCaller = top();
            pickerRequestCode = requestCode;
            controllerOf(pickerCaller).pause().stop();
        } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) { // answerPermissions is that dialog
            sentOut.add("activity " + describe(intent));
        }
    }

    /**
     * The activity below is paused before the new one is created and resumed, and stopped only
     * afterward. Launch modes and intent flags are ignored, so every start pushes a new screen.
     */
    private void launch(Intent intent, int requestCode) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (below != null) {
            below.stop();
        }
    }

    /**
     * A result reaches the activity underneath only when the finished one was on top and was
     * started for a result. The finished one is paused before the one below restarts, but stopped
     * and destroyed only after that one resumes.
     */
    private boolean removeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            int requestCode = requestCodes.get(i);
            stack.remove(i);
            requestCodes.remove(i);
            controller.pause();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                under.restart();
                if (requestCode >= 0) {
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(under.get()).internalCallDispatchActivityResult(null, requestCode,
                            finished.getResultCode(), finished.getResultIntent());
                }
                under.resume();
            }
            controller.stop().destroy();
            changed = true;
        }
        return changed;
    }

    /**
     * Android shows a dialog for each request. Here each new request of the top activity is
     * answered at once, granting only permissions the manifest lists and the test hasn't refused.
     * A request already answered, the same object, is not answered again.
     */
    private boolean answerPermissions() {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return false;
        }
        answeredRequest = request;
        List<String> declared = declaredPermissions();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            boolean grant = declared.contains(permission) && !refused.contains(permission);
            if (grant) {
                shadowOf(app).grantPermissions(permission);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private List<String> declaredPermissions() {
        try {
            String[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return declared == null ? new ArrayList<>() : Arrays.asList(declared);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> classOf(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new HostError("no such class: " + intent.getComponent().getClassName());
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new HostError("activity is gone");
    }

    /**
     * A user installs that app: it is on the device from now on.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        out.println("installed " + packageName);
    }

    // ---------------------------------------------------------------- what the user sees

    /**
     * The windows of the front screen, back to front: the activity, then its popups.
     */
    List<View> windows() {
        List<View> result = new ArrayList<>();
        Activity top = top();
        if (top == null || pickerCaller != null) {
            return result;
        }
        View decor = top.getWindow().getDecorView();
        result.add(decor);
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        for (int i = 0; i < views.size(); i++) {
            View root = views.get(i);
            if (root != decor && root.isShown() && params.get(i).token != null
                    && params.get(i).token == decor.getWindowToken()) {
                result.add(root);
            }
        }
        return result;
    }

    /**
     * The view with that id name in the front window.
     */
    View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        if (id == 0 || windows.isEmpty()) {
            throw new HostError("no view " + idName);
        }
        View view = windows.get(windows.size() - 1).findViewById(id);
        if (view == null || !view.isShown()) {
            throw new HostError("no view " + idName + " on screen");
        }
        return view;
    }

    public void screen() {
        if (ShadowAppUtils.exited && stack.isEmpty()) {
            out.println("screen: (app exited)");
        } else if (pickerCaller != null) {
            out.println("screen: " + PICKER + " for " + pickerCaller.getClass().getSimpleName());
        } else if (top() == null) {
            out.println("screen: (none)");
        } else {
            List<View> windows = windows();
            Activity top = top();
            out.println("screen: " + top.getClass().getSimpleName() + "  title: " + title(top));
            for (int i = 0; i < windows.size(); i++) {
                if (i > 0) {
                    out.println("popup: " + popupName(windows.get(i)));
                }
                printViews(i == 0 ? top.findViewById(android.R.id.content) : windows.get(i));
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            out.println("toast: " + toastText(toast));
        }
        for (String sent : sentOut) {
            out.println("sent: " + sent);
        }
        sentOut.clear();
    }

    private String title(Activity activity) {
        int id = app.getResources().getIdentifier("tv_title", "id", app.getPackageName());
        View title = activity.findViewById(id);
        return title instanceof TextView ? ((TextView) title).getText().toString() : String.valueOf(activity.getTitle());
    }

    private static String toastText(Toast toast) {
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(toast.getView(), texts);
            text = String.join(" ", texts);
        }
        return text;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String popupName(View root) {
        Object window = outer(root);
        Object popup = window == null ? null : outer(window);
        return popup != null ? popup.getClass().getSimpleName() : "popup";
    }

    private static Object outer(Object inner) {
        for (Class<?> c = inner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().startsWith("this$")) {
                    field.setAccessible(true);
                    try {
                        return field.get(inner);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = describe(view);
        if (line != null) {
            out.println("  " + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
        }
    }

    private String describe(View view) {
        String name = appIdName(view);
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            CharSequence value = ((TextView) view).getText();
            if (value.length() > 0) {
                text.append(" \"").append(value).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                text.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        if (view instanceof WebView) {
            // Robolectric's web view draws nothing: the page it was told to load stands for it.
            text.append(" page ").append(((WebView) view).getUrl());
        }
        if (name == null && text.length() == 0) {
            return null;
        }
        if (view instanceof CompoundButton) {
            text.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        }
        if (view instanceof SeekBar) {
            text.append(" ").append(((SeekBar) view).getProgress()).append('/').append(((SeekBar) view).getMax());
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            text.append(drawable == null ? " (no image)"
                    : " (image " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + ")");
        }
        if (!view.isEnabled()) {
            text.append(" (disabled)");
        }
        return (name == null ? "-" : name) + text;
    }

    private String appIdName(View view) {
        int id = view.getId();
        // Only ids in the app's own package range, top byte 0x7f, get a name; framework ids print
        // as unnamed.
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        return app.getResources().getResourceEntryName(id);
    }

    private String name(View view) {
        String name = appIdName(view);
        return name == null ? view.getClass().getSimpleName() : name;
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getPackage() != null) {
            text.append(" package=").append(intent.getPackage());
        }
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(" type=").append(intent.getType());
        }
        if (intent.getExtras() != null) {
            for (String key : new TreeSet<>(intent.getExtras().keySet())) {
                text.append(' ').append(key).append("=\"").append(intent.getExtras().get(key)).append('"');
            }
        }
        return text.toString();
    }

    /**
     * A picture of the front screen, popups included, as a PNG file.
     */
    private void shot(String file) throws IOException {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new HostError("nothing on screen");
        }
        View decor = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            window.jumpDrawablesToCurrentState();
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("shot " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private void prefs() {
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.QueuedWork"), "waitToFinish");
        File dir = new File(app.getDataDir(), "shared_prefs");
        String[] names = dir.list();
        Arrays.sort(names == null ? new String[0] : names);
        for (String file : names == null ? new String[0] : names) {
            String name = file.replaceFirst("\\.xml$", "");
            SharedPreferences preferences = app.getSharedPreferences(name, 0);
            for (Map.Entry<String, ?> entry : new TreeMap<>(preferences.getAll()).entrySet()) {
                out.println(name + ": " + entry.getKey() + " = " + entry.getValue());
            }
        }
    }

    private void files(File dir, String prefix) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                files(child, prefix + child.getName() + "/");
            } else {
                out.println(prefix + child.getName() + " " + child.length());
            }
        }
    }

    private void pull(String devicePath, String file) throws IOException {
        File source = devicePath.startsWith("/") ? new File(devicePath)
                : new File(Environment.getExternalStorageDirectory(), devicePath);
        if (!source.isFile()) {
            throw new HostError("no file " + devicePath);
        }
        Files.copy(source.toPath(), new File(file).toPath(), StandardCopyOption.REPLACE_EXISTING);
        out.println("pulled " + devicePath + " to " + file);
    }

    static final class HostError extends RuntimeException {
        HostError(String message) {
            super(message);
        }
    }
}
