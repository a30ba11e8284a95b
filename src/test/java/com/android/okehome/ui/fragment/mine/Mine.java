package com.android.okehome.ui.fragment.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** For the tests of the pages 我的 opens: the tab 我的 of a logged-in user, and the pages started from it. */
public class Mine {

    /**
     * Holds one activity at a time. A second open() without close() overwrites it, and the earlier
     * activity is never destroyed.
     */
    private static ActivityController<MainActivity> opened;

    /** The user of this phone logged in, MainActivity opened and its tab 我的 shown (the backend stand-in running). */
    public static MainActivity open(String phone) throws InterruptedException {
        Phone.login(phone);
        Phone.allowPermissions();
        opened = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flage", false)).setup();
        MainActivity main = opened.get();
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        return main;
    }

    /** Closes the MainActivity open() opened: its pages let go of the buses they subscribed to. */
    public static void close() {
        // Calling close() without an open(), or calling it twice, does nothing.
        if (opened != null) {
            // The lifecycle runs in order, so pages see pause and stop before destroy.
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /** The fragment of this type the activity holds (at any depth), or null. */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        return fragment(main.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search in getFragments() order. An outer fragment of the type wins over any of
     * its children.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // A fragment's children are searched before its later siblings.
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
