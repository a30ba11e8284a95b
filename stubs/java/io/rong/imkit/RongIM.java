/* Stand-in for RongCloud IMKit (io.rong.imkit.RongIM): no IM server can be reached here, so this plain stand-in
 * lets the code run: connect succeeds for any non-empty token (the one the backend stand-in gives at login; the
 * callback gets the token itself, as no server tells the user id it stands for) and fails as RongCloud does for an
 * empty one (onTokenIncorrect). startGroupChat sends the kit's implicit VIEW intent
 * rong://<package>/conversation/group?targetId=&title= that the app's ConversationActivity takes; the conversation
 * list holds the groups the app opened so, with no messages (none unread). */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private static LocationProvider locationProvider;
    private static UserInfoProvider userInfoProvider;
    private UserInfo currentUserInfo;
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** A non-empty token connects; an empty one is an incorrect token. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /**
     * isCacheUserInfo is ignored in this stub; IMKit caches the provider's answers when it is
     * true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void startGroupChat(Context context, String targetId, String title) {
        boolean opened = false;
        for (Conversation conversation : conversations) {
            opened |= conversation.getTargetId().equals(targetId);
        }
        if (!opened) {
            conversations.add(Conversation.obtain(Conversation.ConversationType.GROUP, targetId, title));
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("group")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The group conversations the app opened (all are groups here), none with a message. */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        // types filters nothing in this stub, unlike IMKit, which lists only conversations of the
        // given types.
        final List<Conversation> list = new ArrayList<Conversation>(conversations);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
