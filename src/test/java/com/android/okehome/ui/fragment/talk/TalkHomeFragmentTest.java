package com.android.okehome.ui.fragment.talk;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.ConversationActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.Mine;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 群聊 lists the user's project groups; a tapped group opens its chat with the RongCloud token of the login. */
@RunWith(RobolectricTestRunner.class)
public class TalkHomeFragmentTest {

    @After
    public void close() {
        Mine.close();
        Phone.stopServer();
    }

    /**
     * Taps 群聊 on the Mine page and returns the list of the TalkHomeFragment it opens.
     */
    private static RecyclerView openGroups(MainActivity main) throws Exception {
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.lv_qunliao).performClick();
        Phone.settle();
        return Mine.fragment(main, TalkHomeFragment.class).getView().findViewById(R.id.recycle_group);
    }

    @Test
    public void aTappedGroupOpensItsChat() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800002001");
        RecyclerView groups = openGroups(main);
        // The user has exactly two groups.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertTrue(Phone.texts(groups).contains("望京花园3-2-801软装"));
        groups.getChildAt(0).performClick();
        Phone.settle();
        // Robolectric records the intent instead of starting it. Resolving it proves it targets
        // ConversationActivity.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // Launched by hand to check the title it builds from that intent.
        ConversationActivity conversation = Phone.launch(ConversationActivity.class, chat);
        assertEquals("项目望京花园3-2-801",
                ((TextView) conversation.findViewById(R.id.topbar_textview_title)).getText().toString());
    }

    @Test
    public void anEmptyTokenOpensNoChat() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800002002");
        RecyclerView groups = openGroups(main);
        assertTrue(Phone.texts(groups).contains("上地嘉园5-1-302"));
        // This user's login carries an empty token, so the tap must start no activity.
        groups.getChildAt(0).performClick();
        Phone.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
