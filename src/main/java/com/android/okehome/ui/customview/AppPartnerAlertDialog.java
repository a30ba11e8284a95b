package com.android.okehome.ui.customview;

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
 * 提示框：标题、内容和一到两个按钮；点按钮先回调再关闭。
 * 用法：new AppPartnerAlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class AppPartnerAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    public AppPartnerAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any setter or show(), because the views and the dialog are null until
     * then.
     */
    public AppPartnerAlertDialog builder() {
        inflate(R.layout.app_partner_alert_dialog);
        return this;
    }

    /**
     * 用 layoutId 建框（布局里须有 txt_title、txt_msg、btn_neg、btn_pos），返回布局的根 View
     */
    protected View inflate(int layoutId) {
        // Inflated without a parent; the window width is set in show().
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return view;
    }

    public AppPartnerAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AppPartnerAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AppPartnerAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AppPartnerAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // A button becomes visible only here, so a button that is never configured keeps the
        // visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null. It runs before dismiss, so it can still read the
                // dialog's views.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
        // Applied after show(), at 85% of screen width: a 1080 px wide screen gives 918 px.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
