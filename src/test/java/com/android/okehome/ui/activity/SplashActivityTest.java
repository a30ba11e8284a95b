package com.android.okehome.ui.activity;

import android.app.Dialog;
import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.constants.Constants;
import com.android.okehome.other.SharedPreferanceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement dialog of the first launch, declined and then, at the next launch, accepted. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void declinedAgreementClosesTheAppAndAsksAgainThenAcceptedOpensMain() {
        // The count stays 0 after a decline and becomes 1 after the agreement is accepted.
        SharedPreferanceUtils openCount = new SharedPreferanceUtils(Constants.SHARED_PREFERENCE_APP_OPEN_COUNT, RuntimeEnvironment.getApplication());
        Phone.allowPermissions();
        SplashActivity first = Phone.launch(SplashActivity.class, LAUNCHER);
        Dialog declined = ShadowDialog.getLatestDialog();
        Phone.tap(declined.getWindow().getDecorView(), "暂不使用");
        assertTrue(first.isFinishing());
        // A decline starts nothing; it only finishes the splash.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(0, openCount.getActivityOpenCount());

        SplashActivity second = Phone.launch(SplashActivity.class, LAUNCHER);
        Dialog asked = ShadowDialog.getLatestDialog();
        // A new dialog on the next launch: the decline was not remembered as an answer.
        assertNotSame(declined, asked);
        assertTrue(asked.isShowing());
        Phone.tap(asked.getWindow().getDecorView(), "同意并继续");
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, openCount.getActivityOpenCount());
    }
}
