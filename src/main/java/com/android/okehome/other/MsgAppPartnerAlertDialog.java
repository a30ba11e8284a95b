package com.android.okehome.other;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;

/**
 * 消息详情框：AppPartnerAlertDialog 再加正文和时间；“查看详情”按钮只在 setPositiveButton 的第一个参数为
 * "true"（该消息能跳转）时显示。点按钮先回调再关闭。
 */
public class MsgAppPartnerAlertDialog extends AppPartnerAlertDialog {
    private TextView txt_msg2;
    private TextView txt_data;

    public MsgAppPartnerAlertDialog(Context context) {
        super(context);
    }

    @Override
    public MsgAppPartnerAlertDialog builder() {
        // Must run before setMsg2 and settxt_data, because it assigns the two TextViews they write
        // to; calling them first throws NullPointerException.
        View view = inflate(R.layout.msg_app_partner_alert_dialog);
        txt_msg2 = (TextView) view.findViewById(R.id.txt_msg2);
        txt_data = (TextView) view.findViewById(R.id.txt_data);
        return this;
    }

    @Override
    public MsgAppPartnerAlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MsgAppPartnerAlertDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    public MsgAppPartnerAlertDialog setMsg2(String msg) {
        txt_msg2.setText(msg);
        return this;
    }

    public MsgAppPartnerAlertDialog settxt_data(String data) {
        txt_data.setText(data);
        return this;
    }

    /**
     * Only the exact, case-sensitive string "true" adds the button; null or any other value leaves
     * it out. Returns this either way, so chaining still works.
     */
    public MsgAppPartnerAlertDialog setPositiveButton(String show, String text, View.OnClickListener listener) {
        if ("true".equals(show)) {
            setPositiveButton(text, listener);
        }
        return this;
    }
}
