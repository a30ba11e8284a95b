package com.android.okehome.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.other.DropDownListener;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，下面是内容。点一个标签在内容上方展开它的菜单（再点收起），
 * 并回调 DropDownListener.onClick(标签下标)；点半透明遮罩或调用 closeMenu() 收起。
 */
public class DropDownMenu extends LinearLayout {
    private static final int TAB_SELECTED_COLOR = 0xFF79AB1C;
    private static final int TAB_NORMAL_COLOR = 0xFF333333;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * -1 means no menu is open; otherwise this is the index of the open tab.
     */
    private int currentTabPosition = -1;
    private DropDownListener onScrollListener;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFE5E5E5);
        // One-pixel divider between the tab row and the content.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScrollListener(DropDownListener listener) {
        onScrollListener = listener;
    }

    /**
     * 每个标签对应 popupViews 中同一位置的菜单；contentView 显示在菜单下面。重复调用时整体重建。
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing first lets a repeated call rebuild the menu without stacking old tabs or
        // content.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(TAB_NORMAL_COLOR);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Add order sets stacking in the FrameLayout: the content is at the bottom, the mask is
        // over it, and the menus are on top.
        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // popupViews needs at least as many entries as tabTexts; extra entries are ignored.
        for (int i = 0; i < tabTexts.size(); i++) {
            View popup = popupViews.get(i);
            // A view already in a parent, for example from an earlier call, is detached first,
            // because addView throws for a view that has a parent.
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popup.setBackgroundColor(Color.WHITE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void switchMenu(int index) {
        if (index == currentTabPosition) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(i == index ? TAB_SELECTED_COLOR : TAB_NORMAL_COLOR);
            // Child i of popupMenuViews is tab i's menu, since both were added in the same order.
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = index;
        // The listener hears only openings, never closes.
        if (onScrollListener != null) {
            onScrollListener.onClick(index);
        }
    }

    public void closeMenu() {
        // Returns when nothing is open; this also avoids getChildAt(-1).
        if (currentTabPosition == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TAB_NORMAL_COLOR);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }
}
