/* Stand-in for AndroidProject's base dialog (com.hjq.base): a plain Dialog without a system title. */
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
