package com.android.okehome.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.android.okehome.Phone;
import com.android.okehome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group chat's right button lists the group's members. */
@RunWith(RobolectricTestRunner.class)
public class GroupNumberActivityTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void theChatsRightButtonListsTheMembers() throws Exception {
        Phone.startServer();
        Phone.login("13800002001");
        // as RongIM opens the chat of group 2001
        ConversationActivity chat = Phone.launch(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.android.okehome/conversation/group?targetId=2001&title=望京花园3-2-801")));
        chat.findViewById(R.id.topbar_textview_righttitle).performClick();
        // The chat starts the members screen. Launching it from that intent carries the group id
        // along.
        GroupNumberActivity members = Phone.launch(GroupNumberActivity.class, shadowOf(chat).getNextStartedActivity());
        Phone.settle();
        RecyclerView list = members.findViewById(R.id.group_number_recycleView);
        // Three members. Two of them are checked with their role under their name.
        assertEquals(3, list.getAdapter().getItemCount());
        String texts = Phone.texts(list);
        assertTrue(texts, texts.contains("赵设计\n设计师") && texts.contains("孙经理\n项目经理"));
    }
}
