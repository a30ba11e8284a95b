package com.android.okehome.network;

import android.os.Looper;

import com.android.okehome.Phone;
import com.android.okehome.constants.ElvdouApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The network layer as the app's callers use it: requests go to the okehome.server base, answers come on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /** What reached the handler, on which thread. */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Each call is recorded with "true" first when it ran on the main looper, so an answer from a
     * background thread shows as "false".
     */
    private final JsonResponseHandler handler = new JsonResponseHandler() {
        @Override
        public void onSuccess(int statusCode, String response) {
            calls.add((Looper.myLooper() == Looper.getMainLooper()) + " " + statusCode + " " + response);
        }

        @Override
        public void onFailure(Throwable error) {
            calls.add((Looper.myLooper() == Looper.getMainLooper()) + " failure");
        }
    };

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void requestReachesTheServerWithItsPathAndQuery() throws Exception {
        Phone.startServer();
        // cityId 310100 filters the list: the Pudong entry must come back, and the Chaoyang entry,
        // from another city, must not.
        HttpClient.get(ElvdouApi.ELVDOU_ACTIVITYHOMEO, Collections.singletonMap("cityId", "310100"), handler);
        // The answer is posted to the main looper and only runs once settle drains it.
        Phone.settle();
        assertEquals(1, calls.size());
        String call = calls.get(0);
        assertTrue(call, call.startsWith("true 200 {"));
        assertTrue(call, call.contains("浦东新区张先生刚刚预约了北欧套餐"));
        assertFalse(call, call.contains("朝阳区王女士刚刚预约了现代简约套餐"));
    }

    @Test
    public void unknownPathAndUnreachableServerReachOnFailure() throws Exception {
        Phone.startServer();
        // A path the server does not know must reach onFailure, not onSuccess with an error
        // status.
        HttpClient.get(ElvdouApi.ELVDOU_BASEURL + "api2/no/such.koala", Collections.<String, String>emptyMap(), handler);
        Phone.settle();
        // Nothing is expected to answer on port 9 here, so the post fails to connect. Its failure
        // must still arrive on the main thread.
        System.setProperty("okehome.server", "http://127.0.0.1:9");
        HttpClient.post(ElvdouApi.ELVDOU_INDEXFITMENT, Collections.<String, String>emptyMap(), handler);
        Phone.settle();
        assertEquals("[true failure, true failure]", calls.toString());
    }
}
