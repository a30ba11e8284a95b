/*
 * Holds a fixed table from subscriber classes to their event-handling methods, so EventBus can
 * look handlers up here rather than scanning each class. The static block fills the map once when
 * the class is initialized. Each entry names a class, its handler method names, event types,
 * delivery thread and flags. getSubscriberInfo then only reads the map. Every listed handler runs
 * on the main thread.
 */
package com.example.myapp;

import android.os.Bundle;

import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.event.EdouTaskEvent;
import com.android.okehome.event.LoginOutEvent;
import com.android.okehome.event.MeDecoratEvent;
import com.android.okehome.event.MessageEvent;
import com.android.okehome.event.NotificaEvent;
import com.android.okehome.event.SetactorEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; it is filled only in the static block below and never
     * changed afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to also check the superclass for index entries.
        // Handlers are resolved by method name plus event type when used, so renaming
        // onLoginOutEvent or onEvent, or changing their parameter types, makes the lookup fail for
        // this class.
        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexOkeHomeActivityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.RaidersPartnerPlanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.IndexDecorMationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMeDecoratEvent", MeDecoratEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexDecorateStyleListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        // The two extra arguments set priority 0 and sticky delivery, so when this fragment
        // registers it also receives the last sticky EdouTaskEvent already posted; three-argument
        // entries use priority 0 and are not sticky.
        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.project.EdouTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EdouTaskEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.PartnerPlanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.project.ProjectHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetactorEvent", SetactorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        // One class can handle several event types: a FormalUserInfo post reaches this fragment
        // and every other fragment listing onEvent for FormalUserInfo, and only receiveEventBus
        // here is sticky.
        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.mine.MinePersonFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveEventBus", NotificaEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.DecorateStyleListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.ProjectDecorMationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMeDecoratEvent", MeDecoratEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // A second entry for the same class would replace the first, since the map keeps one value
        // per key.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Only an exact class match is found; a subclass of a listed fragment gets null here
        // unless it has its own entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null result means the class has no entry, so EventBus has to find its handlers
            // some other way.
            return null;
        }
    }
}
