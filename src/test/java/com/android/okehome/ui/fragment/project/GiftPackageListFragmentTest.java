package com.android.okehome.ui.fragment.project;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 我的 ▸ 我的礼包: the gift packs the user has paid for (Preferential/pay, 首页's promotion). */
@RunWith(RobolectricTestRunner.class)
public class GiftPackageListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void paidPacksAreListed() throws Exception {
        MainActivity main = Phone.openMine("13800001501");
        main.findViewById(R.id.rv_libao).performClick();
        Phone.settle();
        // Exact match: only these two packs, in this order, each ending in a newline; any further
        // pack fails the test.
        assertEquals("199元装修大礼包\n299元全屋焕新礼包\n", Phone.texts(main.findViewById(R.id.recycle_orderlist)));
    }
}
