package com.android.okehome.ui.fragment.mine.qianbao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.ui.activity.WalletActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import backend.Backend;

/**
 * What the wallet tests share: 我的钱包 (WalletActivity, as MinePersonFragment starts it) opened for a user logged in
 * on the backend stand-in (started by the test), and the views shown in the topmost window (a dialog over the
 * screen included), found by id or text: the screens a wallet fragment starts are added over the hidden ones, which keep the same ids.
 */
class Wallets {

    /**
     * The user of the last open(); each call replaces it.
     */
    static FormalUserInfo user;

    static WalletActivity open(String phone) throws Exception {
        user = Phone.login(phone);
        WalletActivity wallet = Phone.launch(WalletActivity.class, new Intent().putExtra("userInfo", user));
        Phone.settle();
        return wallet;
    }

    /** The backend's record of a kind (e.g. "wallets") whose key holds the value, or null. */
    static JsonObject record(String kind, String key, String value) {
        for (JsonElement e : Backend.records(kind)) {
            // Values are compared as strings, so numeric keys are passed as text ("1906"). Every
            // record of the kind must hold the key, since Gson's get returns null for a missing
            // one. The first match wins.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The fragment on top: the last one shown. */
    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Screens opened later are added over the earlier ones, which stay in the list but hidden,
        // so the search runs from the end and skips invisible ones. Returns null if none is
        // visible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    static View view(int id) {
        // Windows are searched from the topmost, so a dialog wins over the screen under it. A miss
        // throws, so a step fails where the view is missing.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), id, null);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not shown: " + id);
    }

    /**
     * Sets the text directly, with no key events, so no input filter or key listener runs.
     */
    static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    static void tap(int id) throws InterruptedException {
        view(id).performClick();
        Phone.settle();
    }

    static void tap(String text) throws InterruptedException {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), 0, text);
            if (found != null) {
                // the clickable view holding the text, or the row of a list holding it
                while (!found.isClickable() && !(found.getParent() instanceof AdapterView) && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                // A list row is clicked through performItemClick, which is what reaches the list's
                // item listener; performClick on the row would not.
                if (found.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) found.getParent();
                    int position = list.getPositionForView(found);
                    list.performItemClick(found, position, list.getItemIdAtPosition(position));
                } else {
                    found.performClick();
                }
                Phone.settle();
                return;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /** The texts of the topmost window. */
    static String texts() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Only the topmost window is read, such as an open dialog.
        return Phone.texts(windows.get(windows.size() - 1));
    }

    private static View find(View view, int id, String text) {
        // A hidden view and everything under it is skipped, so hidden screens with the same ids
        // never match.
        if (!view.isShown()) {
            return null;
        }
        // With no text given, the search matches by id. With text, it matches a TextView whose
        // whole text equals it, and the id is ignored.
        if (text == null ? view.getId() == id : view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
