/* Stand-in for XXPermissions (com.hjq.permissions): the answer to a permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** The permissions that are granted; isAll when every one asked for is. */
    void hasPermission(List<String> granted, boolean isAll);

    /** The permissions that are not granted; quick when the system refused them without asking. */
    void noPermission(List<String> denied, boolean quick);
}
