package com.android.okehome.ui.fragment.mine;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** 我的 ▸ the name/phone row: personal information, the sex and the name saved with User/modify and shown. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonInfoFragmentTest {

    @After
    public void stopServer() {
        Mine.close();
        Phone.stopServer();
    }

    @Test
    public void sexAndNameAreSavedAndShownAlsoOnMine() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800001702");
        main.findViewById(R.id.lv_user_phone).performClick();
        Phone.settle();
        // The fragment is found by its tag, which is its class name.
        MinePersonInfoFragment info = (MinePersonInfoFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MinePersonInfoFragment.class.getName());
        EditText sex = info.getView().findViewById(R.id.personsex_tv);
        EditText name = info.getView().findViewById(R.id.name_ed);
        // The values the user starts with.
        assertEquals("女", sex.getText().toString());
        assertEquals("王女士", name.getText().toString());

        sex.performClick();
        Phone.settle();
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // the wheel's first option, 男
        Phone.settle();
        name.setText("王小丽");
        // The name is saved by the keyboard's done action, not by a button.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Phone.settle();
        assertEquals("男", sex.getText().toString());
        JsonObject user = null;
        // The loop keeps the last user with id 1702.
        for (JsonElement e : Backend.records("users")) {
            user = e.getAsJsonObject().get("id").getAsInt() == 1702 ? e.getAsJsonObject() : user;
        }
        // The login is unchanged by the edit.
        assertEquals("13800001702", user.get("login").getAsString());
        // 男 is saved as 1.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("王小丽", user.get("name").getAsString());

        // Going back to 我的 must show the new name there too.
        info.getView().findViewById(R.id.topbar_textview_leftitle).performClick();
        Phone.settle();
        assertEquals("王小丽", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
    }
}
