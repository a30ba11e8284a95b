package com.android.okehome.ui.fragment.project;

import android.view.View;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.Mine;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 签到 signs the user in once a day for the reward of the day in the row; a frozen account is not signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    /**
     * Runs after every test. It closes Mine's state before the server, so nothing from this login
     * carries into the next test.
     */
    @After
    public void close() {
        Mine.close();
        Phone.stopServer();
    }

    /**
     * Logs the phone in, opens 我的, taps 签到 and waits for that work to settle before it takes the
     * fragment's view.
     */
    private static View openSignIn(String phone) throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open(phone);
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.signin_button).performClick();
        Phone.settle();
        return Mine.fragment(main, SignInFragment.class).getView();
    }

    /**
     * Reads the balance from the backend's users records, so the payout is checked where it is
     * kept and not only on screen. An unknown id fails the test.
     */
    private static int edou(String userId) {
        for (JsonElement user : Backend.records("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(userId)) {
                return user.getAsJsonObject().get("edou").getAsInt();
            }
        }
        throw new AssertionError(userId);
    }

    @Test
    public void signingInPaysTheThirdDayOnceADay() throws Exception {
        View signIn = openSignIn("13800002001");
        assertTrue(Phone.texts(signIn).contains("e豆余额:300"));
        assertEquals("第3天", ((TextView) signIn.findViewById(R.id.e_three_text)).getText().toString());
        signIn.findViewById(R.id.signin_button).performClick();
        Phone.settle();
        assertEquals("签到成功+175", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(signIn).contains("e豆余额:475"));
        assertEquals("已签到", ((TextView) signIn.findViewById(R.id.e_three_text)).getText().toString());
        assertEquals("已签到", ((TextView) signIn.findViewById(R.id.signin_button)).getText().toString());
        // Kept as a baseline so the repeat tap can be shown to raise no toast at all.
        int toasts = ShadowToast.shownToastCount();
        // the same day again: the server answers that today is signed, nothing more is paid
        signIn.findViewById(R.id.signin_button).performClick();
        Phone.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The stored balance stays at 475, so the second tap paid nothing.
        assertEquals(475, edou("2001"));
        assertTrue(Phone.texts(signIn).contains("e豆余额:475"));
    }

    @Test
    public void aFrozenAccountIsNotSignedIn() throws Exception {
        View signIn = openSignIn("13800002002");
        signIn.findViewById(R.id.signin_button).performClick();
        Phone.settle();
        assertEquals("账户已冻结", ShadowToast.getTextOfLatestToast());
        // The balance stays at 50 and day 2 keeps its label, so a frozen account earns nothing.
        assertEquals(50, edou("2002"));
        assertEquals("第2天", ((TextView) signIn.findViewById(R.id.e_two_text)).getText().toString());
    }
}
