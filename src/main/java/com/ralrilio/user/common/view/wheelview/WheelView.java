package com.ralrilio.user.common.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows of the adapter's texts with the current item in the
 * middle. A vertical drag moves the current item one row per row height dragged; the changing
 * listeners hear every move, the scrolling listeners the start and the end of the drag.
 */
public class WheelView extends LinearLayout {

    /** Row height in dp. */
    private static final int ITEM_HEIGHT_DP = 36;

    private NumericWheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    private int itemHeight;
    private float lastY;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * The current item is kept as it is, even when the new adapter has fewer items.
     */
    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored otherwise, as it is
     * while there is no adapter.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            refresh();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        refresh();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        refresh();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Rebuilds the rows: visibleItems / 2 rows above and below the current item. Rows outside the
     * items stay empty on a wheel that is not cyclic.
     */
    private void refresh() {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        for (int i = -half; i < visibleItems - half; i++) {
            int index = currentItem + i;
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 18 : 15);
            row.setTextColor(i == 0 ? Color.BLACK : Color.GRAY);
            if (index >= 0 && index < count) {
                row.setText(viewAdapter.getItemText(index));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The rows never take the touch; the whole wheel is one drag target.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up by one row height moves on to the next item.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
                    int index = currentItem + steps;
                    if (!isCyclic) {
                        index = Math.max(0, Math.min(count - 1, index));
                    }
                    setCurrentItem(index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
