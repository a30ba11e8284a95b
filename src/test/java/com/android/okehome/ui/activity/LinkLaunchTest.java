package com.android.okehome.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.okehome.Phone;
import com.android.okehome.other.SharedPreferanceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A2: a launch from a link stores its values where the home, mine and group chat screens read them. */
@RunWith(RobolectricTestRunner.class)
public class LinkLaunchTest {

    private ActivityController<MainActivity> opened;

    /**
     * Closes MainActivity: its 我的 page, subscribed to the process-wide EventBus, would otherwise keep this link's values
     * and act on later tests' login and push events.
     */
    @After
    public void stopServer() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        Phone.stopServer();
    }

    @Test
    public void linkValuesAreStoredWhenMainOpens() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        new SharedPreferanceUtils("APP_OPEN_TIME", RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        SplashActivity splash = Phone.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("okehome://com.android.okehome/open?type=3&id=5&groupName=%E6%9C%9B%E4%BA%AC%E4%B8%9A%E4%B8%BB%E7%BE%A4")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        opened = Robolectric.buildActivity(MainActivity.class, main).setup();
        Phone.settle();
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        assertEquals("3", prefs.getweb_flage());
        assertEquals("5", prefs.getweb_id());
        assertEquals("望京业主群", prefs.getweb_groupName());
    }
}
