package com.android.okehome.ui.fragment.index;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.android.okehome.Phone;
import com.android.okehome.constants.Constants;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 首页 takes AMap's fix: the first run stores it, later a fix in another city asks "是否切换城市". */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentCityTest {

    private SharedPreferanceUtils prefs;

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
        prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 首页 opened with the location permission allowed, then AMap's fix in this place. */
    private MainActivity locate(String province, String city, String district) throws Exception {
        Phone.allowPermissions();
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        // Error code 0 makes the fix count as a success.
        AMapLocation fix = new AMapLocation("network");
        fix.setErrorCode(0);
        fix.setProvince(province);
        fix.setCity(city);
        fix.setDistrict(district);
        // The fix is handed straight to the fragment, instead of coming from the location client.
        home(main.getSupportFragmentManager()).onLocationChanged(fix);
        Phone.settle();
        return main;
    }

    /**
     * Searches the fragments depth first, child managers included. Returns null when 首页 is not in
     * the tree.
     */
    private static IndexHomeFragment home(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            IndexHomeFragment home = fragment instanceof IndexHomeFragment ? (IndexHomeFragment) fragment
                    : home(fragment.getChildFragmentManager());
            if (home != null) {
                return home;
            }
        }
        return null;
    }

    private static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("是否切换城市"));
        Phone.tap(dialog.getWindow().getDecorView(), "确定");
        Phone.settle();
    }

    @Test
    public void firstFixIsStored() throws Exception {
        MainActivity main = locate("北京市", "北京市", "朝阳区");
        // cityName keeps province, city and district; selectCity and the positioning city keep
        // only the city.
        assertEquals("北京市-北京市-朝阳区", prefs.getcityName());
        assertEquals("北京市", prefs.getSelectCity());
        assertEquals("北京市", prefs.getPositioningSelectCity());
        assertTrue(Phone.texts(main.findViewById(R.id.location_textview_leftitle)).contains("北京市-北京市-朝阳区"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On the first run the fix is stored without asking.
        assertTrue(dialog == null || !Phone.texts(dialog.getWindow().getDecorView()).contains("是否切换城市"));
    }

    @Test
    public void fixInAnotherCityAsksAndSwitches() throws Exception {
        // An open count of 1 makes this no longer the first run.
        new SharedPreferanceUtils(Constants.SHARED_PREFERENCE_APP_OPEN_COUNT, RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        // The stored positioning city differs from the fix's city, so the switch dialog appears.
        prefs.setPositioningSelectCity("上海市");
        prefs.setSelectCityId(310100);
        locate("北京市", "北京市", "海淀区");
        confirm();
        assertEquals("北京市-北京市-海淀区", prefs.getcityName());
        // 北京市 maps to city id 110100 and province id 110000.
        assertEquals(110100, prefs.getSelectCityId());
        assertEquals(110000, prefs.getProvinceId());
        // A served city leaves haveDecorate empty.
        assertEquals("", prefs.getHaveDecorate());
    }

    @Test
    public void cityWithoutServiceBlocksThePackages() throws Exception {
        new SharedPreferanceUtils(Constants.SHARED_PREFERENCE_APP_OPEN_COUNT, RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        prefs.setPositioningSelectCity("上海市");
        MainActivity main = locate("广东省", "广州市", "天河区");
        confirm();
        // A city without service is marked NoDecorate, and the package entry then refuses with a
        // toast.
        assertEquals("NoDecorate", prefs.getHaveDecorate());
        main.findViewById(R.id.ly_decoratecombo).performClick();
        assertEquals("该城市暂未开通服务", ShadowToast.getTextOfLatestToast());
    }
}
