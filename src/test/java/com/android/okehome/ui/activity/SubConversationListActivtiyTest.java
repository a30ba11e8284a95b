package com.android.okehome.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The conversation sub-list, as RongIM opens it (its rong:// intent), is titled 聊天. */
@RunWith(RobolectricTestRunner.class)
public class SubConversationListActivtiyTest {

    @Test
    public void theSubConversationListIsTitledChat() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.android.okehome/subconversationlist?type=group"));
        // This resolves through the manifest's intent filter. If its scheme, host or path changes,
        // RongIM's intent no longer opens this screen.
        assertEquals(SubConversationListActivtiy.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SubConversationListActivtiy list = Phone.launch(SubConversationListActivtiy.class, intent);
        assertEquals("聊天", ((TextView) list.findViewById(R.id.topbar_textview_title)).getText().toString());
    }
}
