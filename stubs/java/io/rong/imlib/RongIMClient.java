/* Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient): the callback types of the IM calls and
 * the type of the error code they report; no IM server is reachable here, and the stand-in reports no error. */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
