package com.android.okehome.other;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehome.R;

/**
 * 消息详情框：标题、消息标题、正文、时间；“查看详情”按钮只在 setPositiveButton 的第一个参数为
 * "true"（该消息能跳转）时显示。点按钮先回调再关闭。
 */
public class MsgAppPartnerAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView txt_msg2;
    private TextView txt_data;
    private Button btn_neg;
    private Button btn_pos;

    public MsgAppPartnerAlertDialog(Context context) {
        this.context = context;
    }

    public MsgAppPartnerAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_app_partner_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg2 = (TextView) view.findViewById(R.id.txt_msg2);
        txt_data = (TextView) view.findViewById(R.id.txt_data);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public MsgAppPartnerAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public MsgAppPartnerAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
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

    public MsgAppPartnerAlertDialog setPositiveButton(String show, String text, final View.OnClickListener listener) {
        if ("true".equals(show)) {
            setButton(btn_pos, text, listener);
        }
        return this;
    }

    public MsgAppPartnerAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
