package com.android.okehome.ui.customview.popview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 底部操作菜单（iOS 风格）：一列按钮加一个取消按钮，盖在当前界面上。
 * 点第 index 个按钮回调 onOtherButtonClick(sheet, index, id)，id 是 createBuilder 时传入的值。
 */
public class ActionSheet extends Fragment {
    private String cancelButtonTitle;
    private String[] otherButtonTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Passed back unchanged to onOtherButtonClick so one listener can tell sheets apart.
     */
    private int id;
    /**
     * Stays true unless an item button closed the sheet. Outside taps and the cancel button both
     * report as cancel in onDismiss.
     */
    private boolean isCancel = true;
    private ViewGroup parentView;
    private View sheetView;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager, int id) {
        return new Builder(context, fragmentManager, id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are set only by Builder. A sheet created any other way, such as one the framework
        // recreates, has no titles and removes itself.
        if (otherButtonTitles == null) {
            dismiss();
            return null;
        }
        Context context = getActivity();
        FrameLayout background = new FrameLayout(context);
        // Semi-transparent dim layer. Taps on it close the sheet only when
        // cancelableOnTouchOutside is set.
        background.setBackgroundColor(0x88000000);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < otherButtonTitles.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(otherButtonTitles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss(), whose commit runs later, so the following onDismiss
                    // reports false. onOtherButtonClick is delivered first.
                    isCancel = false;
                    dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index, id);
                    }
                }
            });
            panel.addView(button);
        }
        Button cancel = new Button(context);
        cancel.setText(cancelButtonTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                dismiss();
            }
        });
        panel.addView(cancel);
        background.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sheetView = background;
        // The sheet is attached to the activity's content view instead of being returned, so it
        // covers the whole screen. It is removed again in onDestroyView.
        parentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        parentView.addView(sheetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return null;
    }

    @Override
    public void onDestroyView() {
        if (parentView != null) {
            parentView.removeView(sheetView);
        }
        if (listener != null) {
            // Called on every teardown, whether from a button, an outside tap or the fragment
            // being removed.
            listener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    public void dismiss() {
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss avoids throwing when dismissed after the state is saved.
            // When the fragment is not attached there is no manager, and the call does nothing.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index, int id);
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private int id;
        private String cancelButtonTitle;
        private String[] otherButtonTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(Context context, FragmentManager fragmentManager, int id) {
            this.fragmentManager = fragmentManager;
            this.id = id;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.cancelButtonTitle = cancelButtonTitle;
            actionSheet.otherButtonTitles = otherButtonTitles;
            actionSheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            actionSheet.listener = listener;
            actionSheet.id = id;
            // Added with no container; the visible sheet is placed by onCreateView.
            fragmentManager.beginTransaction().add(actionSheet, "actionSheet").commitAllowingStateLoss();
            return actionSheet;
        }
    }
}
