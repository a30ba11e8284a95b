package com.android.okehome.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.entity.CaiLiaoBean;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.entity.ZhuCaiBean;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.IndexDecorActivity;
import com.android.okehome.utils.JsonUtils;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A package's detail: prices, the material groups of each tab and the recommended packages of the city. */
@RunWith(RobolectricTestRunner.class)
public class IndexDecorMationTwoFragmentTest {

    @After
    public void stopServer() {
        // Each test starts its own server, so it has to be stopped after every one, including
        // failed ones.
        Phone.stopServer();
    }

    /** The detail of a package as its card in NewProActivity opens it. */
    public static IndexDecorActivity openDetail(int packageId) throws Exception {
        // Starts the server itself, so a test that calls this needs no @Before.
        Phone.startServer();
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        // The detail reads the selected city and its id to fetch that city's recommended packages.
        // Both must be set before the launch.
        prefs.setSelectCity("北京市-北京市-朝阳区");
        prefs.setSelectCityId(110100);
        NewProBean bean = null;
        // If several records carry the id, the last one wins. If none does, bean stays null and
        // the extra carries null.
        for (JsonElement e : Backend.records("packages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == packageId) {
                bean = JsonUtils.object(e.toString(), NewProBean.class);
            }
        }
        // These extras match what a package card in NewProActivity puts in its intent.
        IndexDecorActivity detail = Phone.launch(IndexDecorActivity.class, new Intent().putExtra("DecorateTag", "2")
                .putExtra("source", "2").putExtra("newprobean", bean).putExtra("category", "1")
                .putExtra("imagepath", "http://127.0.0.1/img/peizhi1.png"));
        // Lets the detail's requests answer before anything on screen is read.
        Phone.settle();
        return detail;
    }

    @Test
    public void materialsByTabAndRecommendedPackages() throws Exception {
        IndexDecorActivity detail = openDetail(101);
        String texts = Phone.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("现代简约·悦享套餐\n特惠价8.99\n原价：11.69万\n立减：2万"));

        // 基础装修: 人工辅材 and 主材 of each room
        ExpandableListAdapter materials = ((ExpandableListView) detail.findViewById(R.id.yusuanrecy)).getExpandableListAdapter();
        // One group per room: 客厅 and 卫生间.
        assertEquals(2, materials.getGroupCount());
        assertEquals("客厅", materials.getGroup(0));
        assertEquals("墙面基层处理", ((ZhuCaiBean) materials.getChild(0, 0)).getTitleName());
        assertEquals("客厅地砖", ((ZhuCaiBean) materials.getChild(0, 2)).getTitleName());
        assertEquals("卫生间", materials.getGroup(1));

        // 家具 (type 5): the commodities with their pictures
        ((TabLayout) detail.findViewById(R.id.tab_cailiao)).getTabAt(1).select();
        Phone.settle();
        // Fetched again after the tab switch, since the list may hold a new adapter.
        materials = ((ExpandableListView) detail.findViewById(R.id.yusuanrecy)).getExpandableListAdapter();
        assertEquals(1, materials.getGroupCount());
        assertEquals("茶几", ((CaiLiaoBean) materials.getChild(0, 1)).getTitleName());
        assertTrue(((CaiLiaoBean) materials.getChild(0, 1)).getUrl().endsWith("/img/jj1302.png"));

        // 布艺饰品 (type 7): none for this package
        ((TabLayout) detail.findViewById(R.id.tab_cailiao)).getTabAt(3).select();
        Phone.settle();
        // An empty material type shows only a toast; the list is not asserted here.
        assertEquals("暂无材料数据", ShadowToast.getTextOfLatestToast());

        // the city's recommended packages
        assertEquals(3, IndexDecorMationTwoFragment.mGallery.getAdapter().getItemCount());
        texts = Phone.texts(IndexDecorMationTwoFragment.mGallery);
        assertTrue(texts, texts.startsWith("全包套餐\n"));
    }
}
