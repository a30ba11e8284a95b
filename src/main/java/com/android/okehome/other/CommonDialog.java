package com.android.okehome.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.okehome.R;

/**
 * 分享提示框：一行消息，下面“微信”“朋友圈”两个分享按钮和“取消”按钮，点击交给 OnClickBottomListener。
 * setSingle(true) 时两个分享按钮之间不画分隔线。
 */
public class CommonDialog extends Dialog {
    private String message;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        ((TextView) findViewById(R.id.message)).setText(message);
        findViewById(R.id.column_line).setVisibility(isSingle ? View.GONE : View.VISIBLE);
        findViewById(R.id.negtive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No button dismisses the dialog itself; with no listener set, a tap does nothing
                // and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onweixinClick();
                }
            }
        });
        findViewById(R.id.pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onpengyouquanClick();
                }
            }
        });
    }

    /**
     * Setters return this so calls can be chained before show().
     */
    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onweixinClick();

        void onpengyouquanClick();
    }
}
