package com.android.okehome.ui.fragment.project;

import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.Mine;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 我的推广 shows the user's invitation code; a user without one is told so. */
@RunWith(RobolectricTestRunner.class)
public class YaoQingFragmentTest {

    @After
    public void close() {
        Mine.close();
        Phone.stopServer();
    }

    private static MainActivity tapInvitation(String phone) throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open(phone);
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.rv_yaoqing).performClick();
        Phone.settle();
        return main;
    }

    @Test
    public void showsTheUsersCode() throws Exception {
        View page = Mine.fragment(tapInvitation("13800002001"), YaoQingFragment.class).getView();
        assertTrue(Phone.texts(page).contains("OKE2001LI"));
    }

    @Test
    public void aUserWithoutACodeIsToldSo() throws Exception {
        MainActivity main = tapInvitation("13800002002");
        assertEquals("暂无邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(Mine.fragment(main, YaoQingFragment.class));
    }

    @Test
    public void beforeTheUsersDetailsArriveTheTapDoesNothing() throws Exception {
        Phone.startServer();
        Phone.stopServer();
        System.setProperty("okehome.server", "http://127.0.0.1:9"); // no reply: the user's details don't arrive
        MainActivity main = Mine.open("13800002001");
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.rv_yaoqing).performClick();
        Phone.settle();
        assertNull(Mine.fragment(main, YaoQingFragment.class));
    }
}
