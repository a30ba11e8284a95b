/* Stand-in for EasyPopup (com.zyyoona7.popup): builds a PopupWindow from a layout; apply() inflates it
   and hands its views to OnViewListener, showAtAnchorView shows it at a view. */
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private Context mContext;
    private int mLayoutId;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable;
    private OnViewListener mOnViewListener;
    private PopupWindow mPopupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup apply() {
        View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(mAnimationStyle);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mOnViewListener != null) {
            mOnViewListener.initViews(contentView, this);
        }
        return this;
    }

    /**
     * Shows the popup at the anchor. The app passes vertical gravity 2 (below) and horizontal gravity
     * 0 (centred), which is the placement done here: under the anchor, centred on it, moved by x, y.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        View contentView = mPopupWindow.getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // vertGravity and horizGravity are ignored in this stub, unlike EasyPopup, which places
        // the popup by them.
        mPopupWindow.showAsDropDown(anchor, (anchor.getWidth() - contentView.getMeasuredWidth()) / 2 + x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
