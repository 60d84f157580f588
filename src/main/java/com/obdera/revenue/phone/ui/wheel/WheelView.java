/*
 * Draws a vertical picker from adapter item views without adding them as children: each frame lays
 * out the current item and its neighbours at one item height and shifts them by scrollingOffset.
 * WheelScroller turns touches into pixel deltas through scrollListener. doScroll adds each delta
 * to scrollingOffset and, once the offset passes half an item, moves currentItem and takes whole
 * items back off the offset. When a scroll ends the offset is reset to 0 and scrolling listeners
 * hear the resting item, while changing listeners hear every change of currentItem.
 */
package com.obdera.revenue.phone.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: shows the item views of its adapter around the current item, follows
 * the finger through WheelScroller, settles on the nearest item, and tells its listeners when
 * the current item changes and when a scroll has come to rest.
 */
public class WheelView extends View {

    /**
     * Five rows are on screen; itemViews holds two more, so the partly shown row above and below
     * also get a cached view.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int[] SHADOWS_COLORS = new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    private WheelAdapter viewAdapter;
    /**
     * Index into the adapter, kept within 0..count-1 by setCurrentItem; it is 0 even before an
     * adapter is set.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not yet measured; getItemHeight fills it from item 0 and setViewAdapter clears it.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;
    private boolean drawShadows = true;
    private boolean isScrollingPerformed;
    /**
     * Pixel shift of all drawn rows from their rest position; a positive value moves rows down,
     * bringing earlier items toward the centre.
     */
    private int scrollingOffset;
    /**
     * One view per screen row, passed back to the adapter as convertView so rows are rebound
     * rather than rebuilt each frame.
     */
    private View[] itemViews = new View[DEF_VISIBLE_ITEMS + 2];
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final WheelScroller scroller;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    private final WheelScroller.ScrollListener scrollListener = new WheelScroller.ScrollListener() {
        @Override
        public void onScroll(int distance) {
            doScroll(distance);
            int height = getHeight();
            // Overscroll is capped at one view height either way, and reaching the cap also stops
            // the scroller, so a fling past the end of a non-cyclic wheel halts there.
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stopScrolling();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onScrollStart() {
            // Marks that a real scroll began, so onScrollEnded reports to listeners at most once
            // for it.
            isScrollingPerformed = true;
        }

        @Override
        public void onScrollFinish() {
            // Settles on the nearest item.
            if (Math.abs(scrollingOffset) > 1) {
                // Only an offset over one pixel starts a settling scroll of that distance.
                scroller.startScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onScrollEnded() {
            // Listeners hear of the resting item only after onScrollStart; the flag is cleared
            // before the loop, so a repeated end call reports nothing.
            if (isScrollingPerformed) {
                isScrollingPerformed = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onItemScrolled(WheelView.this, currentItem);
                }
            }
            // The leftover offset is dropped and the rows are redrawn exactly on their slots.
            scrollingOffset = 0;
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The scroller reports back through scrollListener; field initialisers run before this
        // constructor body, so the listener already exists here.
        scroller = new WheelScroller(getContext(), scrollListener);
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Cached views belong to the old adapter, so the cache is replaced, and the item height is
        // cleared to be measured again from the new adapter's item 0.
        itemViews = new View[visibleItems + 2];
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item; animated, the wheel scrolls there and the listeners hear of each item
     * passed.
     */
    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items nothing changes and no listener is called.
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // On a cyclic wheel an out-of-range index wraps: with 10 items, -3 becomes 7 and
                // 12 becomes 2; a non-cyclic wheel ignores it.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index == currentItem) {
            return;
        }
        // Animation needs a known item height and a laid-out view; otherwise the change is
        // immediate.
        if (animated && getItemHeight() > 0 && getHeight() > 0) {
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                // A cyclic wheel takes the shorter way round: with 10 items, going from 1 to 8 is
                // 7 items directly but 10+1-8 = 3 round the end, so itemsToScroll becomes -3.
                int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (scroll < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                }
            }
            // scrollingOffset is subtracted so a part-scroll already on screen is counted in the
            // pixel distance.
            scroller.startScroll(itemsToScroll * getItemHeight() - scrollingOffset, 0);
        } else {
            // Immediate change: the offset is cleared, then every changing listener gets the old
            // and the new index.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        if (height <= 0 || viewAdapter == null) {
            return;
        }
        // count is the whole items the rows have moved; a positive offset brings earlier items to
        // the centre, hence currentItem - count.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getCount();
        int fixPos = scrollingOffset % height;
        // A remainder past half an item counts as one more item: with height 40 and offset 70,
        // count is 1 and fixPos 30 > 20, so pos moves one further to currentItem-2, count becomes
        // 2 and the offset left is 70-80 = -10.
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        // On a cyclic wheel the rounding always applies, then pos wraps into range the same way
        // setCurrentItem does.
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // On a non-cyclic wheel pos stops at the first or last item and count is cut to the
            // items available, so the remaining pixels stay in the offset as overscroll:
            // currentItem 1, height 40, offset 150 gives pos 0, count 1 and 110 px left. Rounding
            // applies only away from the ends.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // setCurrentItem(pos, false) resets scrollingOffset to 0, so the offset is saved first and
        // the leftover is rebuilt from it afterwards.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
        // A positive leftover larger than the view height is folded into [H, 2H): with H 200, 450
        // becomes 250, which onScroll then caps at 200.
        if (getHeight() > 0 && scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    private int getItemHeight() {
        // Item 0 is measured unconstrained once and cached; every row is drawn at this one height.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getCount() > 0) {
            View item = viewAdapter.getItemView(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
        }
        // The fallback is not cached: a 250 px view with five rows gives 50. Before layout
        // getHeight is 0, so 0 comes back and drawing and scrolling wait.
        if (itemHeight == 0 && getHeight() > 0) {
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Unless the height is exact, it is five item heights, at least the suggested minimum
            // and at most an AT_MOST limit: a 60 px item gives 300, cut to 280 under AT_MOST 280.
            height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return;
        }
        int height = getItemHeight();
        if (height <= 0) {
            return;
        }
        int itemCount = viewAdapter.getCount();
        // half is 3 for five visible rows, so rows -3..3 are drawn: the visible five plus one
        // partly shown beyond each edge, matching the seven itemViews slots.
        int half = visibleItems / 2 + 1;
        // centerTop puts the current row in the middle: a 300 px view with 60 px items gives 120,
        // and row i is drawn at 120 + 60i + scrollingOffset.
        int centerTop = (getHeight() - height) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else if (index < 0 || index >= itemCount) {
                // On a non-cyclic wheel, rows past either end are left blank.
                continue;
            }
            int slot = i + half;
            // The cached view of this slot is offered for reuse, and whatever the adapter returns
            // is stored back for the next frame.
            View cached = slot < itemViews.length ? itemViews[slot] : null;
            View item = viewAdapter.getItemView(index, cached, null);
            if (item == null) {
                continue;
            }
            if (slot < itemViews.length) {
                itemViews[slot] = item;
            }
            // The views have no parent, so each is measured and laid out here to the wheel's width
            // and one item height, then drawn on a translated canvas.
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), height);
            canvas.save();
            canvas.translate(0, centerTop + i * height + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // Shadows are drawn last, over the rows.
        if (drawShadows) {
            drawShadows(canvas, height);
        }
    }

    private void drawShadows(Canvas canvas, int height) {
        if (topShadow == null) {
            // Both gradients are made on first use and reused on later frames.
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }
        // Each shadow covers one and a half items from its edge: 60 px items give 90 px at the top
        // and at the bottom.
        int shadowHeight = (int) (1.5 * height);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or without an adapter, touches are consumed and ignored, so they do not
        // reach views behind.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // During a drag the parent is asked not to intercept, so an enclosing scrolling
            // container does not take the vertical move from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }
}
