package com.android.okehome.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.okehome.R;

/**
 * 可侧滑删除的列表：向左滑一行露出它右侧的删除按钮（行布局里 id 为 item_delete 的 View），
 * 点删除按钮回调 onDeleteClick，点行回调 onItemClick。按下别处会收回已滑开的行；点已滑开的行只收回它。
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private OnItemClickListener mListener;
    private View openItem;
    private View touchItem;
    private float downX;
    private float downY;
    private int startScrollX;
    private boolean swiping;
    private int touchSlop;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Moves shorter than this count as taps, not swipes.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                // Recycled rows can come back still scrolled open, so each one is reset to closed
                // on attach.
                view.scrollTo(0, 0);
                // Listeners are set again on every attach because holders are recycled. Every row
                // layout must contain item_delete.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While any row is open, a tap only closes it and reports no item click.
                        if (openItem != null) {
                            closeOpenItem();
                        } else if (mListener != null) {
                            // The position can be RecyclerView.NO_POSITION (-1) while adapter
                            // changes are pending; listeners should check it.
                            mListener.onItemClick(v, getChildAdapterPosition(v));
                        }
                    }
                });
                view.findViewById(R.id.item_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is closed before the listener runs, so the row being deleted is
                        // not left scrolled.
                        closeOpenItem();
                        if (mListener != null) {
                            mListener.onDeleteClick(getChildAdapterPosition(view));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void closeOpenItem() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    private int deleteWidth(View item) {
        return item.findViewById(R.id.item_delete).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                touchItem = findChildViewUnder(e.getX(), e.getY());
                // A press on another row or on empty space closes the open row. A press on the
                // open row leaves it open, so it can be dragged back.
                if (openItem != null && openItem != touchItem) {
                    closeOpenItem();
                }
                // Starting from the row's current offset lets a drag continue from an already open
                // row.
                startScrollX = touchItem == null ? 0 : touchItem.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // A swipe starts only when horizontal motion passes the slop and exceeds vertical
                // motion. Returning true takes the gesture from the child and from list scrolling.
                if (touchItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Non-swipe gestures keep RecyclerView's own scrolling and flinging.
        if (!swiping) {
            return super.onTouchEvent(e);
        }
        int max = deleteWidth(touchItem);
        // The offset is clamped to [0, delete width]. E.g. width 200, start 0, finger moved 150
        // left: 0 - (-150) = 150.
        int scrollX = (int) Math.max(0, Math.min(max, startScrollX - (e.getX() - downX)));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchItem.scrollTo(scrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // The row snaps on release: past half the delete width it opens fully, otherwise
                // it closes. With width 200, 120 opens and 90 closes.
                if (scrollX > max / 2) {
                    touchItem.scrollTo(max, 0);
                    openItem = touchItem;
                } else {
                    touchItem.scrollTo(0, 0);
                    openItem = null;
                }
                break;
        }
        return true;
    }
}
