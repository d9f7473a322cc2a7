/*
 * Shows a vertical, scrollable list of item views in which the selected items can be dragged into
 * a new order. setItems fills the list and attaches a touch listener to each item's edit child.
 * Once dragView is set, onInterceptTouchEvent takes the gesture through startDrag, which records
 * the tops of selectedViews in itemStates. Each MOVE in dragTo shifts dragView, animates the other
 * items aside in adjustSiblings and may auto-scroll. UP or CANCEL runs endDrag, which reads the
 * new order from the gaps, animates dragView into its slot and reports each item's new index to
 * the order listener.
 */
package com.netease.caipiao.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * 可排序的列表
 */
public class EditableList extends FrameLayout {

    private Context context;
    private ScrollViewEx scrollView;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;

    /**
     * The item being dragged; while it is null, touches are not intercepted and the drag steps do
     * nothing.
     */
    View dragView = null;
    /**
     * Selected items in display order; only these get state, are moved aside and are reordered.
     * endDrag rewrites it in the new order.
     */
    ArrayList<View> selectedViews = new ArrayList<View>();
    /**
     * Per-drag state for each selected item, keyed by its view; rebuilt in startDrag and read by
     * adjustSiblings, endDrag and isIdle.
     */
    Hashtable<View, EditableListItem> itemStates = new Hashtable<View, EditableListItem>();
    /**
     * All items in their current order, selected or not; its order defines the indices reported to
     * the listener, and endDrag replaces it with the reordered list.
     */
    private ArrayList<View> itemViews = new ArrayList<View>();
    private EditableListSelectionListener orderListener = null;


    /**
     * Constructor
     *
     * @param context
     */
    public EditableList(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public EditableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public EditableList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Initialize view
     */
    @SuppressLint("NewApi")
    private void initView() {
        context = getContext();

        // Clickable, so super.onTouchEvent reports the touch events this view receives as
        // consumed.
        setClickable(true);

        // Scroll View
        scrollView = new ScrollViewEx(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // Content layout
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // bottomLayout is added after the scroll view, so the FrameLayout draws it above the list.
        addView(scrollView);
        scrollView.addView(contentLayout);

        // addOnLayoutChangeListener exists only from API 11, so older devices get no layout-change
        // callback here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // API 11
            scrollView.addOnLayoutChangeListener(new EditableListLayoutChangeListener(this));
        }

        bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(bottomLayout);
    }

    /**
     * Set the items for a view
     *
     * @param itemViews
     * @param states
     */
    public void setItems(View[] itemViews, boolean[] states) {
        // Replaces all items: states[i] marks itemViews[i] as selected, so states needs at least
        // as many entries as itemViews. The earlier selection, drag state and children are dropped
        // first.
        selectedViews.clear();
        contentLayout.removeAllViews();
        itemStates.clear();

        this.itemViews.clear();
        for (int i = 0; i < itemViews.length; i++) {
            View itemView = itemViews[i];
            // Items without a child of id edit get no touch listener here.
            View editButton = itemView.findViewById(R.id.edit);
            if (editButton != null) {
                editButton.setOnTouchListener(new EditableListTouchListener(this, itemView));
            }

            if (states[i]) {
                selectedViews.add(itemView);
            }

            contentLayout.addView(itemView);
            this.itemViews.add(itemView);
        }
    }


    /**
     * Check whether no item is currently animating
     *
     * @return
     */
    final boolean isIdle() {
        // Any tracked item still animating makes the list busy; with no tracked items it counts as
        // idle.
        for (View v : itemStates.keySet()) {
            EditableListItem e = itemStates.get(v);
            if (e != null) {
                if (e.animating)
                    return false;
            }
        }
        return true;
    }

    /**
     * Intercepts only while dragView is set; once this returns true, the rest of the gesture goes
     * to onTouchEvent instead of the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startDrag();
    }

    /**
     * OnTouch Listener
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MOVE moves the dragged item; UP and CANCEL both drop it, so an interrupted gesture still
        // settles the order.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragTo(event);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            endDrag();
        }
        return super.onTouchEvent(event);
    }

    /** Whether an auto scroll step is pending */
    boolean scrolling = false;

    /**
     * Auto scroll
     */
    final synchronized void autoScroll() {
        // Runs one 5 px step when the dragged item's top is in the top or bottom quarter of the
        // scroll view and that end has not been reached; scrolling blocks a new step until the
        // posted task runs. Example: a 400 px view spanning screen y 100 to 500 scrolls up while
        // the item's top is below y 200 and down while it is past y 400.
        if (dragView != null && !scrolling) {
            // Up and down detecting
            Rect scrollRect = ViewUtils.getScreenRect((View) scrollView);
            Rect dragRect = ViewUtils.getScreenRect(dragView);
            if (scrollView.isAtBottom()
                    || dragRect.top <= scrollRect.bottom - scrollView.getHeight() / 4) {
                if (scrollView.isAtTop()
                        || dragRect.top >= scrollRect.top + scrollView.getHeight() / 4) {
                    // neither up nor down
                    scrolling = false;
                    return;
                }
                // drag up
                scrollView.smoothScrollBy(0, -5);
                // The dragged item moves by the same 5 px as the content, which keeps it at the
                // same screen position while the content scrolls under it.
                dragView.offsetTopAndBottom(-5);
            } else {
                // drag down
                scrollView.smoothScrollBy(0, 5);
                dragView.offsetTopAndBottom(5);
            }
            scrolling = true;
            // start timer
            new Handler().postDelayed(new EditableListResetTask(this), 20);
        }
    }

    /** Last raw Y of the drag */
    float dragLastY = -1;

    /**
     * Drag the view
     *
     * @param event
     */
    private void dragTo(MotionEvent event) {
        // dragLastY is -1 before the first MOVE of a drag, so the first sample only records the
        // position. Example: last 300.0 and now 312.6 give an offset of 12.6, a move of 12 px
        // because the cast drops the fraction, and moveDown true.
        if (dragView != null && dragLastY > 0) {
            float offset = event.getRawY() - dragLastY;
            dragView.offsetTopAndBottom((int) offset);
            adjustSiblings(dragView, offset > 0);

            // 滚动
            autoScroll();

            postInvalidate();
        }
        // Recorded even when no drag is running; endDrag resets it to -1.
        dragLastY = event.getRawY();
    }

    /** Items started to drag from which top? */
    int dragStartTop = 0;

    /**
     * Start dragging
     *
     * @return
     */
    private boolean startDrag() {
        boolean result = false;
        if (dragView != null) {
            // dragStartTop later bounds the first slot in endDrag.
            dragStartTop = dragView.getTop();

            // 挪到最前面重画
            dragView.bringToFront();
            dragView.layout(dragView.getLeft(), dragStartTop, dragView.getRight(), dragStartTop
                    + dragView.getHeight());

            // Only selected items get state, with layoutTop and targetTop both at their current
            // top. dragView has to be one of them, because adjustSiblings and endDrag read its
            // entry.
            itemStates.clear();
            for (int i = 0; i < selectedViews.size(); i++) {
                View itemView = selectedViews.get(i);
                EditableListItem state = new EditableListItem(this);
                state.itemView = itemView;
                state.layoutTop = itemView.getTop();
                state.targetTop = itemView.getTop();
                state.animating = false;
                itemStates.put(itemView, state);
            }
            result = true;
        }
        return result;
    }

    /**
     * Set the order change listener
     *
     * @param listener
     */
    public void setOrderChangeListener(EditableListSelectionListener listener) {
        orderListener = listener;
    }


    /**
     * Get the top position
     *
     * @param view
     * @return
     */
    private int getTargetTop(View view) {
        // 错误情况
        if (view == null)
            return 0;

        // Unselected items have no entry and report their current top; selected ones report the
        // top their last animation is heading to.
        EditableListItem itemState = itemStates.get(view);
        if (itemState == null) {
            return view.getTop();
        }

        return itemState.targetTop;
    }

    /**
     * End Dragging
     */
    /**
     * The item's current top: endDrag orders the items by it.
     */
    int getPositionForView(View view) {
        return view.getTop();
    }

    /**
     * Finds dragView's slot from the gaps that adjustSiblings opened. It walks the other items in
     * sorted order, and the first item whose target top lies more than 1 px below the previous
     * item's target bottom, or below the list top, gets dragView placed before it; with no gap,
     * dragView goes last. Example: A at 0, B at 100 and C dragged up from 200, each 100 px high,
     * with B animated to 200. B's 200 > 0 + 100 + 1 puts C at index 1 with target 100, B becomes
     * index 2, and the listener gets [0, 2, 1].
     */
    private void endDrag() {
        if (dragView != null) {
            // 按照top值排序一遍
            ArrayList<View> views = new ArrayList<View>();
            for (int i = 0; i < itemViews.size(); i++) {
                View view = itemViews.get(i);
                if (view != dragView) {
                    views.add(view);
                }
            }
            Collections.sort(views, new EditableListComparator(this));

            HashMap<View, Integer> orders = new HashMap<View, Integer>();
            // 开始重新调整顺序
            int itemTop = dragView.getTop();
            for (int i = 0; i < views.size(); i++) {
                View item = views.get(i);
                // 与上一个item相比，如果自己的top位于上一个的下方，则互换
                if (i > 0) {
                    // 选取上一个
                    View lastItem = views.get(i - 1);
                    // The item right after an inserted dragView is not compared.
                    if (lastItem != dragView) {
                        if (getTargetTop(item) > getTargetTop(lastItem) + lastItem.getHeight() + 1) {
                            // 重设
                            itemTop = getTargetTop(lastItem) + lastItem.getHeight();
                            views.add(i, dragView);
                            // 交换
                            item = dragView;
                        }
                    }
                } else {
                    // Gap before the first item: dragView goes first. The first item's top from
                    // before the drag is used, as its animation may already have moved it.
                    EditableListItem firstState = itemStates.get(item);
                    // Example: dragView dragged down from 0 while the first item moved up from 100
                    // to 0 gives listTop 0 and no gap. dragView dragged up from 100 while the
                    // first item moved down from 0 to 100 gives listTop 0 and a gap, so dragView
                    // goes first at 0.
                    int listTop = Math.min(dragStartTop,
                            firstState != null ? firstState.layoutTop : item.getTop());
                    if (getTargetTop(item) > listTop + 1) {
                        itemTop = listTop;
                        views.add(0, dragView);
                        item = dragView;
                    }
                }

                // orders maps each view to its index in the new order; an item pushed back by an
                // insertion gets the next i on the following pass.
                orders.put(item, i);
            }
            // dragView filled no gap, so it goes after the last item, at that item's target
            // bottom.
            if (views.size() != itemViews.size()) {
                // dragView被移动到最后
                if (views.size() > 0) {
                    View lastView = views.get(views.size() - 1);
                    itemTop = getTargetTop(lastView) + lastView.getHeight();
                }
                orders.put(dragView, views.size());
                views.add(dragView);
            }

            EditableListItem dragState = itemStates.get(dragView);
            // Reset to where the finger left it, so animateItemTo translates by the distance from
            // there to the slot and not from its pre-drag top.
            dragState.targetTop = dragView.getTop();
            animateItemTo(dragState, itemTop);

            // 把显示的item排序
            selectedViews.clear();
            for (View v : views) {
                if (itemStates.containsKey(v))
                    selectedViews.add(v);
            }

            // 回调
            if (orderListener != null) {
                // 生成新的order缓存
                ArrayList<Integer> newOrders = new ArrayList<Integer>();
                // newOrders is indexed by the old order: entry k is the new index of the item that
                // was k-th before the drop.
                for (View view : itemViews) {
                    newOrders.add(orders.get(view));
                }
                orderListener.onSelectionChanged(this, newOrders);
            }

            // The new order becomes current and the drag ends; dragLastY is cleared even when no
            // drag ran.
            itemViews = views;
            dragView = null;
        }
        dragLastY = -1;
        postInvalidate();
    }

    /**
     * Animate the item to the given top
     *
     * @param state
     * @param top
     */
    private void animateItemTo(EditableListItem state, int top) {
        // Does nothing when the item is already heading to top, so repeated calls during a move do
        // not restart its animation. The translation is measured from the previous target:
        // targetTop 200 and top 100 slide the item by -100 over 400 ms, and targetTop is updated
        // before the animation ends.
        if (state.targetTop != top) {
            state.itemView.clearAnimation();
            TranslateAnimation a = new TranslateAnimation(0, 0, 0, top - state.targetTop);
            a.setFillEnabled(true);
            state.targetTop = top;
            a.setDuration(400);
            state.itemView.startAnimation(a);
            state.animating = true;

            a.setAnimationListener(new EditableListAnimationListener(this, state));
        }
    }

    /**
     * Adjust the sibling views while dragging
     *
     * @param view
     * @param moveDown
     */
    private void adjustSiblings(View view, boolean moveDown) {
        // Called on every move; the dragged view's layoutTop is the drag's start, and each other
        // selected item is either shifted by one slot or sent back to its own layoutTop.
        EditableListItem dragState = itemStates.get(view);

        // Dragged to or below its start: the walk runs top to bottom, so each item's previous
        // neighbour already has its new target when the item is stacked under it.
        if (view.getTop() >= dragState.layoutTop) {
            // go down
            for (int i = 0; i < selectedViews.size(); i++) {
                View otherView = selectedViews.get(i);
                if (otherView != view) {
                    EditableListItem otherState = itemStates.get(otherView);
                    if (otherState.layoutTop >= dragState.layoutTop) {
                        // An item below the start moves up once the dragged bottom passes more
                        // than half of its height. Example: dragged item from 100 and another item
                        // at 200, both 100 px high. A dragged top of 160 (bottom 260) gives -60 <=
                        // -50 and moves the other item to 100; a top of 140 gives -40 and sends it
                        // back to 200.
                        if (otherState.layoutTop - view.getBottom() <= -otherView.getHeight() / 2) {
                            View prevView = selectedViews.get(i - 1);
                            int newTop = otherState.targetTop;
                            // The item right after the dragged one takes the dragged item's start
                            // top; later items stack under their previous neighbour's target.
                            if (prevView == view) {
                                EditableListItem prevState = itemStates.get(prevView);
                                newTop = prevState.layoutTop;
                            } else {
                                EditableListItem prevState = itemStates.get(prevView);
                                newTop = prevState.targetTop + prevView.getHeight();
                            }
                            animateItemTo(otherState, newTop);
                            continue;
                        }
                    }
                    // Revert
                    animateItemTo(otherState, otherState.layoutTop);
                }
            }
        } else {
            // go up
            for (int i = selectedViews.size() - 1; i >= 0; i--) {
                View otherView = selectedViews.get(i);
                if (otherView != view) {
                    EditableListItem otherState = itemStates.get(otherView);
                    if (otherState.layoutTop <= dragState.layoutTop) {
                        // An item above the start moves down once the dragged top reaches its
                        // middle. Example: dragged item from 200 and another item at 100, both 100
                        // px high. A dragged top of 140 gives -40 >= -50, so the other item moves
                        // to 200 + 100 - 100 = 200 and ends at the dragged item's old bottom.
                        if (otherState.layoutTop - view.getTop() >= -otherState.itemView.getHeight() / 2) {
                            View nextView = selectedViews.get(i + 1);
                            int newTop = otherState.targetTop;
                            if (nextView == view) {
                                EditableListItem nextState = itemStates.get(nextView);
                                newTop = nextState.layoutTop + nextView.getHeight()
                                        - otherView.getHeight();
                            } else {
                                EditableListItem nextState = itemStates.get(nextView);
                                newTop = nextState.targetTop - otherView.getHeight();
                            }
                            animateItemTo(otherState, newTop);
                            continue;
                        }
                    }
                    // Revert
                    animateItemTo(otherState, otherState.layoutTop);
                }
            }
        }
    }
}
