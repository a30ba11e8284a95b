/* Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk.util.MQConfig): its display
 * settings; no customer-service chat can run here. */
package com.meiqia.meiqiasdk.util;

public class MQConfig {

    public static boolean isShowClientAvatar = false;
}
