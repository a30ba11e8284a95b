package com.android.okehome.ui.fragment.index;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.RaidersHomeActivity;
import com.android.okehome.ui.fragment.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article opened from 攻略: like and favourite change its counters on the server too; logged out they ask for the login. */
@RunWith(RobolectricTestRunner.class)
public class IndexWebFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** The article 墙面找平怎么做 (1403, 7 likes) as a column list opens it. */
    private RaidersHomeActivity openArticle() throws Exception {
        // The extras a column list passes. laudNum 7 and collection_num 0 are the counters shown
        // before any click.
        RaidersHomeActivity article = Phone.launch(RaidersHomeActivity.class, new Intent()
                .putExtra("title", "墙面找平怎么做").putExtra("url", "http://www.home.example/h5/article/1403.html")
                .putExtra("tag", 4).putExtra("id", 1403).putExtra("laudNum", 7)
                .putExtra("collection_num", 0).putExtra("collection_flage", false));
        Phone.settle();
        return article;
    }

    @Test
    public void likeAndFavouriteChangeTheCounters() throws Exception {
        Phone.startServer();
        Phone.login("13800001402");
        RaidersHomeActivity article = openArticle();
        TextView like = article.findViewById(R.id.like_text);
        TextView favourite = article.findViewById(R.id.collection_text);
        like.performClick();
        // Each click is settled before the next one, so the like request completes before the
        // favourite is sent.
        Phone.settle();
        favourite.performClick();
        Phone.settle();
        assertEquals("8", like.getText().toString());
        assertEquals("1", favourite.getText().toString());
        // Asserting the id first means a change in the order of the seeded articles fails here,
        // not on the count.
        assertEquals("1403", Backend.records("articles").get(2).getAsJsonObject().get("id").getAsString());
        assertEquals(8, Backend.records("articles").get(2).getAsJsonObject().get("laudNum").getAsInt());
        // A second like takes the like back, both on screen and on the server.
        like.performClick();
        Phone.settle();
        assertEquals("7", like.getText().toString());
        // only the like of article 1401 by 13800001401 (article.json) is left
        assertEquals(1, Backend.records("lauds").size());
    }

    @Test
    public void loggedOutLikeAndFavouriteOpenTheLogin() throws Exception {
        Phone.startServer();
        // The stored token and Constants.TOKEN are both cleared, because clearing only one of them
        // could leave the app logged in.
        new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).setToken("");
        Constants.TOKEN = "";
        for (int view : new int[]{R.id.like_text, R.id.collection_text}) {
            // A fresh article for each view, since the login from the previous click covers the
            // old one.
            RaidersHomeActivity article = openArticle();
            article.findViewById(view).performClick();
            Phone.settle();
            // Index 1: the login is added above the article's own fragment at index 0.
            assertTrue(article.getSupportFragmentManager().getFragments().get(1) instanceof LoginFragment);
            assertEquals("7", ((TextView) article.findViewById(R.id.like_text)).getText().toString());
        }
        // The seeded counts are unchanged: a logged-out click sends nothing.
        assertEquals(1, Backend.records("lauds").size());
        assertEquals(2, Backend.records("favs").size());
    }

    @Test
    public void favouritingSwitchesTheIcon() throws Exception {
        Phone.startServer();
        Phone.login("13800001402");
        TextView favourite = openArticle().findViewById(R.id.collection_text);
        favourite.performClick();
        Phone.settle();
        // getCreatedFromResId tells which mipmap the left drawable was made from, so the icon must
        // switch both ways.
        assertEquals(R.mipmap.infor_collection_true, shadowOf(favourite.getCompoundDrawables()[0]).getCreatedFromResId());
        favourite.performClick();
        Phone.settle();
        assertEquals(R.mipmap.infor_collection_false, shadowOf(favourite.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void backWithinHalfASecondOfOpeningFromTheHomePage() throws Exception {
        Phone.startServer();
        MainActivity main = Phone.openHome("北京市", 110100);
        main.findViewById(R.id.tv).performClick(); // the first diary card's picture opens its article
        Phone.settle();
        // the back key, before the page loads its URL half a second after it opened
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling one second covers the half-second delay, so a load scheduled on the closed page
        // would run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The article's view has left the hierarchy and the home page is showing again.
        assertNull(main.findViewById(R.id.collection_text));
        assertTrue(main.findViewById(R.id.tv).isShown());
    }
}
