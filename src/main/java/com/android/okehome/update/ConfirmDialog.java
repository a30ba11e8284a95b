package com.android.okehome.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 版本更新确认框：版本说明 + 取消 / 立即更新（确认时执行 ConfirmCallback）
 */
public class ConfirmDialog extends Dialog {

    public Button cancleBtn;
    private final TextView contentText;
    private final TextView sizeText;

    public ConfirmDialog(Context context, final ConfirmCallback callback) {
        super(context);
        // Converts 16dp to pixels; for example, density 2.0 gives 32px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleText = new TextView(context);
        titleText.setText("发现新版本");
        titleText.setTextSize(18);
        root.addView(titleText);

        contentText = new TextView(context);
        root.addView(contentText);
        sizeText = new TextView(context);
        root.addView(sizeText);

        LinearLayout buttons = new LinearLayout(context);
        cancleBtn = new Button(context);
        cancleBtn.setText("取消");
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancleBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button okBtn = new Button(context);
        okBtn.setText("立即更新");
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // This must be called before setContentView, because requesting a window feature after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss. Cancel gets no listener here: cancleBtn is
                // public, so the caller attaches its own.
                callback.callback();
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setSize(String size) {
        sizeText.setText(size);
    }
}
