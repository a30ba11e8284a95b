package com.android.okehome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.utils.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, the permissions the user allows, launching, waiting, the screen's texts. */
public class Phone {

    public static void startServer() throws IOException {
        System.setProperty("okehome.server", Backend.start());
    }

    public static void stopServer() {
        Backend.stop();
        // The same property is cleared so a later test does not see the stopped server's address.
        System.clearProperty("okehome.server");
    }

    /**
     * The user of this phone logged in (Login/login after the SMS code), and what the app stores of the answer
     * (MinePersonFragment's onEvent(FormalUserInfo)): for tests of screens behind the login.
     */
    public static FormalUserInfo login(String phone) {
        // If the answer does not parse, object returns null and getToken below throws.
        FormalUserInfo user = JsonUtils.object(Backend.login(phone), FormalUserInfo.class);
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        prefs.setSaveUserInfo(user);
        prefs.setToken(user.getToken());
        prefs.setRongyunToken(user.getRongyunToken());
        prefs.setnumber(user.getLogin());
        // The token is kept in Constants.TOKEN as well as in the preferences.
        Constants.TOKEN = user.getToken();
        return user;
    }

    /** The permissions the app asks for at launch, allowed by the user. */
    public static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until it has had nothing to do (no answer from the network either) for half a second. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // quiet counts 10ms sleeps, so 50 in a row with an idle looper is about 500ms. Any work
        // resets the count, so this never returns if work keeps coming.
        for (int quiet = 0; quiet < 50; quiet++) {
            Thread.sleep(10);
            if (!looper.isIdle()) {
                looper.idle();
                quiet = 0;
            }
        }
    }

    /** The texts shown under this view, one a line. */
    public static String texts(View view) {
        // A hidden view contributes nothing, and neither do its children.
        if (!view.isShown()) {
            return "";
        }
        // Subclasses of TextView, such as Button, are included.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the view showing exactly this text under root. */
    public static void tap(View root, String text) {
        // Every view with this exact text is clicked, not only the first, and the search continues
        // into children.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            tap(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * The app opened as after the agreement (SplashActivity, then MainActivity), with the backend stand-in running and
     * the user of this phone logged in, on the 我的 tab.
     */
    public static MainActivity openMine(String phone) throws Exception {
        // The server starts first because login calls Backend. Permissions and the stored login
        // are in place before MainActivity is launched.
        startServer();
        allowPermissions();
        login(phone);
        MainActivity main = launch(MainActivity.class,
                splashStarts(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        settle();
        tap(main.findViewById(R.id.main_bottombar), "我的");
        settle();
        return main;
    }

    /** SplashActivity launched with this intent after the agreement: the intent it starts MainActivity with. */
    public static Intent splashStarts(Intent intent) {
        // Records one earlier open, which is the state after the agreement.
        new SharedPreferanceUtils(Constants.SHARED_PREFERENCE_APP_OPEN_COUNT, RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        SplashActivity splash = launch(SplashActivity.class, intent);
        // Advances the main looper's clock by 1.1s, so messages posted with up to that delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // This is null if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** MainActivity opened on 首页 (as after the launch, no link) with this city chosen before. */
    public static MainActivity openHome(String city, int cityId) throws InterruptedException {
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        prefs.setSelectCity(city);
        prefs.setSelectCityId(cityId);
        allowPermissions();
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("flage", false));
        settle();
        return main;
    }

    /** The backend stand-in's record of the user of this phone, as the app's calls left it. */
    public static JsonObject user(String phone) {
        for (JsonElement user : Backend.records("users")) {
            if (user.getAsJsonObject().get("login").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        // Returns null when no record has this login.
        return null;
    }
}
