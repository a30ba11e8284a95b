package com.android.okehome.ui.fragment.project;

import android.webkit.WebView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.openGrid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 选材清单: the material list page of the user's order. */
@RunWith(RobolectricTestRunner.class)
public class SelectMaterialFragmentTest {

    /**
     * Runs after every test, passed or failed, so a server left running cannot carry over into the
     * next test.
     */
    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void showsTheMaterialListOfTheOrder() throws Exception {
        MainActivity main = openGrid("13800001503", 5);
        WebView page = main.findViewById(R.id.material_webview);
        // Only the url handed to the WebView is checked. The order id 1503 in it must match the
        // order of the user who logged in.
        assertEquals("http://api.homedecor.example/pages/budget/material.html?orderId=1503", shadowOf(page).getLastLoadedUrl());
    }
}
