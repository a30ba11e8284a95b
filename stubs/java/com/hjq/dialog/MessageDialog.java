/* Stand-in for AndroidProject's message dialog (com.hjq.dialog): a title, a message (its links can be
   tapped) and cancel / confirm buttons; a button closes the dialog and calls the listener. */
package com.hjq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

public final class MessageDialog {

    public static final class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
        private CharSequence mCancel;
        private CharSequence mConfirm;
        private boolean mCancelable = true;
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message, TextView.BufferType type) {
            mMessage = message;
            mBufferType = type;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            mCancel = cancel;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public BaseDialog create() {
            final BaseDialog dialog = new BaseDialog(mContext);
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);

            TextView message = new TextView(mContext);
            message.setText(mMessage, mBufferType);
            message.setTextColor(0xFF333333);
            message.setTextSize(14);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setPadding(pad, pad, pad, pad);
            // A long message scrolls and leaves the buttons on screen.
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(message);
            root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = button(mCancel, 0xFF999999, pad);
            TextView confirm = button(mConfirm, 0xFF5A8DDF, pad);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onConfirm(dialog);
                    }
                }
            });

            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        private TextView button(CharSequence text, int color, int pad) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            return button;
        }
    }

    public interface OnListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
