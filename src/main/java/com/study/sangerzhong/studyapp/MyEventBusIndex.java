package com.study.sangerzhong.studyapp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Lookup table EventBus consults instead of scanning subscriber classes by reflection; each entry
 * must match a real subscriber method's name, event type and thread mode, or registration of that
 * class fails or misses events.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled once in the static block and only read afterwards, so concurrent lookups see a
        // fixed map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check superclass subscriber info, so methods
        // inherited by these fragments are still found.
        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.DecorateStyleListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.wxapi.WXPayEntryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("messageEventBus", com.android.okehome.event.FirstEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexOkeHomeActivityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        // The trailing 0 and true on receiveEventBus are priority 0 and sticky, so it also gets
        // the last posted NotificaEvent when it registers; every other method here uses default
        // priority and is not sticky.
        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.mine.MinePersonFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.android.okehome.event.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginOutEvent", com.android.okehome.event.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveEventBus", com.android.okehome.event.NotificaEvent.class, ThreadMode.MAIN,0,true),
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.PartnerPlanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.IndexDecorMationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMeDecoratEvent", com.android.okehome.event.MeDecoratEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.RaidersPartnerPlanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.ProjectDecorMationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMeDecoratEvent", com.android.okehome.event.MeDecoratEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.index.IndexHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", com.android.okehome.event.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.android.okehome.entity.FormalUserInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehome.ui.fragment.project.ProjectHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetactorEvent", com.android.okehome.event.SetactorEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class; a second entry for the same class replaces the first rather than
     * merging methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class not listed, which lets EventBus fall back to reflection or
     * another index for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
