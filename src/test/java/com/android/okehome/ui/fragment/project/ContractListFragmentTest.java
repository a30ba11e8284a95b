package com.android.okehome.ui.fragment.project;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 我的合同: the order's contracts, the paper contract's pictures, the electronic contract and the 业务达人 dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ContractListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 我的 ▸ 我的合同 for the user of this phone. */
    private static MainActivity openContracts(String phone) throws Exception {
        MainActivity main = Phone.openMine(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MinePersonFragmentTest.tapGrid(main, 2);
        return main;
    }

    static JsonObject record(String kind, int id) {
        for (JsonElement e : Backend.records(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 查看 on a row of the contract list, then a button of the action sheet. */
    private static void look(MainActivity main, int row, String button) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycle_contractlist);
        list.getChildAt(row).findViewById(R.id.contract_state).performClick();
        Phone.settle();
        Phone.tap(main.getWindow().getDecorView(), button);
        Phone.settle();
    }

    @Test
    public void listShowsTheOrdersContractsAndThePaperOnesPictures() throws Exception {
        MainActivity main = openContracts("13800001501");
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("海淀学府小区\n户型：\n3室2厅2卫\n面积：\n126.0㎡\n套餐：\n局部改造\n"));
        assertTrue(texts, texts.contains("合同附件\n主材选购附件 HT20180610001\n查看\n装修合同\n家装工程施工合同 HT20180610002\n查看\n"));

        look(main, 0, "预览纸质合同");
        assertEquals("暂无纸质合同", ShadowToast.getTextOfLatestToast());

        look(main, 1, "预览纸质合同");
        GridView grid = main.findViewById(R.id.planDesign_Scrollgridview);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void electronicContractIsDownloadedAndShown() throws Exception {
        MainActivity main = openContracts("13800001503"); // a 业务达人: the contract opens at once
        look(main, 0, "预览电子合同");
        File pdf = new File(Environment.getExternalStorageDirectory() + "/download/contract1503.pdf");
        String text = "";
        for (int i = 0; i < 100 && !text.endsWith("%%EOF\n"); i++) { // the download runs on a thread of its own
            Thread.sleep(20);
            text = pdf.exists() ? new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1") : "";
        }
        Phone.settle();
        assertTrue(text, text.startsWith("%PDF-") && text.contains("/Count 2"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pdfView).getVisibility());
        JsonObject contract = record("contracts", 1503);
        assertTrue(contract.toString(), contract.get("signed").getAsBoolean());
    }

    @Test
    public void failedDownloadShowsTheErrorPageWhoseRefreshDownloadsAgain() throws Exception {
        MainActivity main = openContracts("13800001503");
        File pdf = new File(Environment.getExternalStorageDirectory() + "/download/contract1503.pdf");
        pdf.getParentFile().getParentFile().mkdirs();
        assertTrue(pdf.getParentFile().createNewFile()); // a file where the download folder goes: the contract can't be saved
        look(main, 0, "预览电子合同");
        View contract = NewPrymentFragmentTest.shown(main, ShowSignCompactsFragment.class).getView();
        assertEquals(View.VISIBLE, contract.findViewById(R.id.neterror_relative).getVisibility());

        assertTrue(pdf.getParentFile().delete());
        contract.findViewById(R.id.btn_loadingrefresh).performClick();
        String text = "";
        for (int i = 0; i < 100 && !text.endsWith("%%EOF\n"); i++) {
            Thread.sleep(20);
            text = pdf.exists() ? new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1") : "";
        }
        Phone.settle();
        assertTrue(text, text.startsWith("%PDF-"));
        assertEquals(View.GONE, contract.findViewById(R.id.neterror_relative).getVisibility());
    }

    @Test
    public void electronicContractOffersThePartnerApplicationWhichNeedsTheAgreement() throws Exception {
        MainActivity main = openContracts("13800001501");
        look(main, 1, "预览电子合同");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox_im)).setChecked(false);
        dialog.findViewById(R.id.btn_choose_img).performClick();
        assertEquals("请勾选OKE家用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) dialog.findViewById(R.id.checkbox_im)).setChecked(true);
        dialog.findViewById(R.id.btn_choose_img).performClick();
        Phone.settle();
        Dialog submitted = ShadowDialog.getLatestDialog();
        String texts = Phone.texts(submitted.getWindow().getDecorView());
        assertTrue(texts, texts.contains("您的业务达人申请已经成功提交"));
        JsonObject partner = record("users", 1501).getAsJsonObject("userPartner");
        assertFalse(partner == null);
        assertEquals(1502, partner.get("orderId").getAsInt());
    }

    @Test
    public void electronicContractOpensAgainForAUserWhoIsNoPartner() throws Exception {
        MainActivity main = openContracts("13800001501");
        look(main, 1, "预览电子合同");
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我想成为业务达人");
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Phone.settle();
        NewPrymentFragmentTest.shown(main, ShowSignCompactsFragment.class).getView().findViewById(R.id.topbar_textview_leftitle).performClick();
        Phone.settle();
        assertNull(NewPrymentFragmentTest.shown(main, ShowSignCompactsFragment.class));

        look(main, 1, "预览电子合同");
        assertNotNull(NewPrymentFragmentTest.shown(main, ShowSignCompactsFragment.class));
    }
}
