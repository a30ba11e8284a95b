/* Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk.util.MQIntentBuilder): no
 * customer-service chat can run here, so the intent it builds names an action that no activity of
 * this app handles; starting it opens nothing. The client info rides along as an extra. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {

    private static final String ACTION_CONVERSATION = "com.meiqia.meiqiasdk.action.CONVERSATION";

    private HashMap<String, String> clientInfo;

    public MQIntentBuilder(Context context) {
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        return new Intent(ACTION_CONVERSATION).putExtra("clientInfo", clientInfo);
    }
}
