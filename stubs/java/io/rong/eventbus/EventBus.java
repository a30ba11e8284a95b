/* Stand-in for RongCloud IMKit's bundled event bus (io.rong.eventbus), which is EventBus 2: hands on to
   de.greenrobot.event.EventBus 2.4.0, a bus of its own apart from the other buses of the app.
   Subscribers are their public onEvent* methods; register throws when there is none. */
package io.rong.eventbus;

public class EventBus {

    private static volatile EventBus defaultInstance;

    private final de.greenrobot.event.EventBus mBus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void postSticky(Object event) {
        mBus.postSticky(event);
    }
}
