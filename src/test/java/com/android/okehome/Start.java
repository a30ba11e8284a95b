package com.android.okehome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import me.lxz.photopicker.camera.PictureSelector;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the backend stand-in, then the manifest's launcher activity, then the user
 * actions of the file named by -Dactions, one a line: tap <visible text or @id>, type @id <text> ({sms:PHONE} in it
 * becomes the last SMS code the backend stand-in made for PHONE), scroll <text or @id>
 * (brings it on screen), back, wait <ms>, shot <name>, launch (the app's icon again), link <uri>, pick <file> (the
 * picture the photo picker hands back), done @id (the keyboard's done key), locate <province> <city>
 * <district> (AMap's fix to the listener on screen), install com.tencent.mm (WeChat on the phone), wxpay (WeChat's
 * unpaid answer to the app's last pay request, to WXPayEntryActivity). It prints each step
 * as it starts (System.exit by the app ends the run there), then the top activity, its shown fragment, a new toast and
 * the texts on screen (topmost window first), and writes target/screens/<name or step>.png.
 * mvn -B -q test -Dtest=Start -Dactions=src/test/resources/start-example.txt
 * With -Dokehome.server=<base URL> the backend stand-in is not started and the app is sent there instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    /** A live activity and the request code it was started with (-1: no result wanted). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
    }

    private final List<Screen> stack = new ArrayList<Screen>();
    private Application app;
    private String launcher;
    private Activity anyActivity;
    private int toasts;
    /** The last request the app sent to WeChat (no WeChat screen runs here), for the wxpay action. */
    private Intent toWeChat;

    @Test
    public void start() throws Exception {
        // -Dokehome.server=<base> given: no backend stand-in, the app talks to that base (e.g. one that doesn't answer)
        if (System.getProperty("okehome.server") == null) {
            System.setProperty("okehome.server", Backend.start());
        }
        try {
            app = RuntimeEnvironment.getApplication();
            ResolveInfo main = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
            launcher = main.activityInfo.name;
            launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher), -1);
            System.out.println("[0] start " + launcher);
            settle(500);
            report("start");
            String actions = System.getProperty("actions");
            if (actions == null || actions.isEmpty()) {
                return;
            }
            int step = 0;
            for (String line : Files.readAllLines(Paths.get(actions), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("[" + ++step + "] " + line);
                String shot = act(line);
                report(shot == null ? String.valueOf(step) : shot);
            }
        } finally {
            Backend.stop();
        }
    }

    /** Does one action; returns the screenshot name it asks for, if any. */
    private String act(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap": {
                View view = find(arg, true);
                if (view == null) {
                    System.out.println("  not found: " + arg);
                } else {
                    click(view, arg);
                }
                settle(2000);
                return null;
            }
            case "type": {
                String[] idText = arg.split("\\s+", 2);
                View view = find(idText[0], true);
                if (view instanceof EditText) {
                    // {sms:PHONE}: the last SMS code the backend stand-in made for PHONE, as the user reads it on the phone
                    Matcher sms = Pattern.compile("\\{sms:(\\d+)\\}").matcher(idText.length > 1 ? idText[1] : "");
                    StringBuffer text = new StringBuffer();
                    while (sms.find()) {
                        sms.appendReplacement(text, String.valueOf(Backend.smsCode(sms.group(1))));
                    }
                    ((EditText) view).setText(sms.appendTail(text).toString());
                } else {
                    System.out.println("  no text field: " + idText[0]);
                }
                settle(500);
                return null;
            }
            case "scroll": {
                View view = find(arg, false);
                if (view == null) {
                    System.out.println("  not found: " + arg);
                } else {
                    // a rectangle as tall as the screen from the view's top: the scrolling parent puts the view at its top
                    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getRootView().getHeight()), true);
                }
                settle(500);
                return null;
            }
            case "back": {
                // the key goes to the topmost window: the activity's decor hands it to activity.dispatchKeyEvent,
                // a dialog's to the dialog, a popup's to the popup
                List<View> windows = windows();
                if (!windows.isEmpty()) {
                    View window = windows.get(windows.size() - 1);
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                // one second: two backs in a row are pressed within the two seconds of the app's "press again to exit"
                settle(1000);
                return null;
            }
            case "wait": {
                // the app reads the wall clock too (the two seconds of "press again to exit"): a wait lasts as long
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                settle(Long.parseLong(arg));
                Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
                return null;
            }
            case "shot":
                return arg;
            case "pick":
                // the phone's gallery (and camera) holds this picture: the photo picker hands it back when opened
                PictureSelector.setPickedForTest(new File(arg));
                return null;
            case "done": {
                // the keyboard's done key in this text field
                View view = find(arg, true);
                if (view instanceof TextView) {
                    ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_DONE);
                } else {
                    System.out.println("  no text field: " + arg);
                }
                settle(500);
                return null;
            }
            case "launch":
            case "link":
                launch(arg.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClassName(app, launcher), -1);
                settle(500);
                return null;
            case "locate": {
                // the fix AMap hands the listener of the screen shown (its fragment or activity) after startLocation
                String[] place = arg.split("\\s+");
                AMapLocation fix = new AMapLocation("network");
                fix.setErrorCode(0);
                fix.setProvince(place[0]);
                fix.setCity(place[1]);
                fix.setDistrict(place.length > 2 ? place[2] : "");
                Object listener = top() instanceof AMapLocationListener ? top() : null;
                FragmentManager manager = top() instanceof FragmentActivity ? ((FragmentActivity) top()).getSupportFragmentManager() : null;
                for (Fragment shown = null; manager != null; manager = shown == null ? null : shown.getChildFragmentManager()) {
                    shown = null;
                    for (Fragment fragment : manager.getFragments()) {
                        if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment.getView().isShown()) {
                            shown = fragment;
                        }
                    }
                    listener = shown instanceof AMapLocationListener ? shown : listener;
                }
                if (listener == null) {
                    System.out.println("  no location listener on screen");
                } else {
                    ((AMapLocationListener) listener).onLocationChanged(fix);
                }
                settle(2000);
                return null;
            }
            case "install":
                // install com.tencent.mm: WeChat on the phone (see WeChat), so that the app's isWXAppInstalled says yes
                if (arg.equals(WeChat.PACKAGE)) {
                    WeChat.install();
                } else {
                    System.out.println("  no such package here: " + arg);
                }
                return null;
            case "wxpay":
                // WeChat's answer to the app's last pay request, as WeChat sends it: unpaid (errCode -2)
                if (toWeChat == null) {
                    System.out.println("  no pay request was sent to WeChat");
                } else {
                    launch(WeChat.payAnswer(toWeChat, WeChat.UNPAID), -1);
                    toWeChat = null;
                }
                settle(1000);
                return null;
            default:
                throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    /** Runs ms of app time on the main looper, then until it has had nothing to do (no answer coming) for 0.3 s. */
    private void settle(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 100) {
            looper.idleFor(Duration.ofMillis(100));
            follow();
            // a frame: scrolling and paging animations move on only as the windows are drawn
            for (View window : windows()) {
                window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
            Thread.sleep(20);
        }
        for (int quiet = 0; quiet < 30; quiet++) {
            Thread.sleep(10);
            if (!looper.isIdle()) {
                looper.idle();
                follow();
                quiet = 0;
            }
        }
    }

    /** Starts the activities the app asked for and closes the ones it finished, as the system would. */
    private void follow() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        for (ShadowActivity.IntentForResult next; anyActivity != null
                && (next = shadowOf(anyActivity).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult next : started) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                allow(next);
            } else {
                launch(next.intent, next.requestCode);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                screen.controller.pause();
                if (i > 0) {
                    ActivityController<? extends Activity> below = stack.get(i - 1).controller;
                    below.restart();
                    if (screen.requestCode >= 0) {
                        shadowOf(below.get()).callOnActivityResult(screen.requestCode,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    below.resume();
                }
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
    }

    /** The user answers the system's permission question with "allow". */
    private void allow(ShadowActivity.IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        shadowOf(app).grantPermissions(names);
        System.out.println("  permission allowed: " + String.join(", ", names));
        // through the activity's own dispatch, as the system answers: it also ends the request, so the next one is asked
        ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
    }

    private void launch(Intent intent, int requestCode) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            name = resolved == null ? null : resolved.activityInfo.name;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            toWeChat = WeChat.isRequest(intent) ? intent : toWeChat;
            System.out.println("  skipped (no activity here): " + intent);
            return;
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        Screen screen = new Screen();
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(type, new Intent(intent).setClassName(app, name)).setup();
        stack.add(screen);
        anyActivity = screen.controller.get();
        if (below != null) {
            below.controller.stop();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The windows shown for the top activity (its own, its dialogs and popups), bottom first (by window type). */
    private List<View> windows() {
        List<View> windows = new ArrayList<View>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = activityOf(root.getContext());
            for (Screen screen : stack) {
                if (screen.controller.get().getWindow().peekDecorView() == root) {
                    owner = screen.controller.get();
                }
            }
            if (root.isShown() && (owner == null || owner == top())) {
                windows.add(root);
            }
        }
        Collections.sort(windows, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return ((WindowManager.LayoutParams) a.getLayoutParams()).type - ((WindowManager.LayoutParams) b.getLayoutParams()).type;
            }
        });
        return windows;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The view showing this text (equal first, then containing it) or with this @id, topmost window first. */
    private View find(String what, boolean onScreen) {
        List<View> windows = windows();
        int id = what.startsWith("@") ? app.getResources().getIdentifier(what.substring(1), "id", app.getPackageName()) : 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), what, id, pass == 1, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String what, int id, boolean containing, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (id != 0 ? view.getId() == id : view instanceof TextView && (containing
                ? ((TextView) view).getText().toString().contains(what)
                : ((TextView) view).getText().toString().trim().equals(what))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), what, id, containing, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A link in the text, else the view or its nearest clickable parent, or the list item it belongs to. */
    private static void click(View target, String what) {
        if (target instanceof TextView && ((TextView) target).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) target).getText();
            int at = text.toString().indexOf(what);
            ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + what.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(target);
                return;
            }
        }
        for (View view = target; ; view = (View) view.getParent()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView && !view.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.isClickable() || parent instanceof RecyclerView) {
                view.performClick();
                return;
            }
            if (!(parent instanceof View)) {
                target.performClick();
                return;
            }
        }
    }

    private void report(String shot) throws Exception {
        Activity top = top();
        System.out.println("  activity: " + (top == null ? "-" : top.getClass().getName()));
        System.out.println("  fragment: " + fragments(top));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        // the activity's window, then each window above it at its place on the screen (dimmed behind if it asks)
        View bottom = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != bottom && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        // the topmost window's texts, then the ones under it
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<String> texts = new ArrayList<String>();
            texts(windows.get(i), texts);
            System.out.println((i == windows.size() - 1 ? "  texts: " : "  under: ") + String.join(" | ", texts));
        }
        File file = new File("target/screens/" + shot + ".png");
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  screen: " + file);
    }

    /** The shown fragment (added, not hidden, its view on screen; last added first), then its shown child, and so on. */
    private static String fragments(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return "-";
        }
        StringBuilder chain = new StringBuilder();
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        while (manager != null) {
            Fragment shown = null;
            List<Fragment> fragments = manager.getFragments();
            for (int i = fragments.size() - 1; i >= 0 && shown == null; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment.getView().isShown()) {
                    shown = fragment;
                }
            }
            if (shown == null) {
                break;
            }
            chain.append(chain.length() == 0 ? "" : " > ").append(shown.getClass().getSimpleName());
            manager = shown.getChildFragmentManager();
        }
        return chain.length() == 0 ? "-" : chain.toString();
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // no engine draws a page here, so a WebView may have no height: it is named when its parent is on screen
        if (view instanceof WebView) {
            texts.add("<web page " + shadowOf((WebView) view).getLastLoadedUrl() + ">");
        }
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
