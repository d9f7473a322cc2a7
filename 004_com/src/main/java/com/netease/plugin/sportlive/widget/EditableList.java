/*
 * Implements a vertical list whose rows can be reordered by dragging. A scroll view holds a
 * vertical LinearLayout of rows, with a second layout stacked over it. setItems fills the rows and
 * records which of them may move. While dragView holds a row, touch interception starts a drag:
 * startDrag snapshots each movable row's top into itemStates, and move events shift the dragged
 * row, slide the other movable rows aside and auto-scroll near the edges. Up or cancel runs
 * endDrag, which finds the dragged row's new slot, animates it there and reports old-to-new
 * indices to the listener. The targetTop, top and animating values in itemStates are shared by all
 * of these steps.
 */
package com.netease.plugin.sportlive.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

import plugin.sportlive.ViewUtils;

public class EditableList extends FrameLayout {

    /**
     * 正在被拖动的View。
     */
    View dragView = null;

    /**
     * 所有可拖动的View列表。
     */
    ArrayList<View> selectedViews = new ArrayList<View>();

    /**
     * 可拖动项的位置及动画状态。
     */
    Hashtable<View, EditableRowHolder> itemStates = new Hashtable<View, EditableRowHolder>();

    /**
     * 列表中所有items。
     */
    private ArrayList<View> itemViews = new ArrayList<View>();

    private Context context;

    /**
     * 内容的最底层容器。
     */
    private LinearLayout contentLayout;

    /**
     * Views的顺序变化监听器。
     */
    private EditableListOrderListener editListener = null;


    /**
     * 是否正在自动滚动。
     */
    boolean dragging = false;

    /**
     * 覆盖在列表上层的容器。
     */
    private LinearLayout footerLayout;

    /**
     * 上次触摸事件的RawY。
     */
    float lastRawY = -1f;

    /**
     * 拖动开始时拖动项的top。
     */
    int dragTop = 0;

    /**
     * The scroll container of the rows; autoScroll reads its screen bounds and asks it whether it
     * is already at its top or bottom.
     */
    private EditableScrollView scrollView;


    public EditableList(Context context) {
        super(context);
        init();
    }

    public EditableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditableList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        this.context = getContext();
        setClickable(true);



        scrollView = new EditableScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The scroll view is added before footerLayout, so the FrameLayout draws footerLayout
        // above the rows.
        addView(scrollView);

        scrollView.addView(contentLayout);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            // addOnLayoutChangeListener exists only from API 11, so older devices get no
            // layout-change callback.
            scrollView.addOnLayoutChangeListener(new EditableListLayoutListener(this));
        }

        footerLayout = new LinearLayout(context);
        footerLayout.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        addView(footerLayout);
    }

    /**
     * 设置列表中所有的items的数据。
     *
     * @param items 所有的views
     * @param flags 为true的项可以拖动
     */
    public void setItems(final View[] items, boolean[] flags) {
        // Every piece of earlier state is dropped, so a call fully replaces the list rather than
        // appending to it.
        selectedViews.clear();
        contentLayout.removeAllViews();
        itemStates.clear();

        itemViews.clear();
        // flags is indexed in step with items, so it must be at least as long as items.
        for (int i = 0; i < items.length; i ++) {
            final View view = items[i];
            // 设置拖动事件
            final View editView = view.findViewById(R.id.edit);
            if (editView != null) {
                // Only the child with id edit starts a drag, but the listener is given the whole
                // row so that the whole row is what moves.
                editView.setOnTouchListener(new EditableListTouchListener(this, view));
            }
            // 收集所有可以拖动的Views - selectedViews
            if (flags[i]) {
                // Only rows flagged here get an EditableRowHolder in startDrag, so only they slide
                // aside, animate or count in isIdle. The dragged row must be one of them, because
                // shiftOthers and endDrag read its holder from itemStates.
                selectedViews.add(view);
            }

            contentLayout.addView(view);
            itemViews.add(view);

        }
    }

    /**
     * 判断列表项所有项是否在动画过程中。
     *
     * @return true - 列表不在动画过程中，false - 列表中的某项正在动画过程中。
     */
    final boolean isIdle() {
        // Rows without a holder never block; an empty itemStates reports idle.
        for (View view : itemStates.keySet()) {
            EditableRowHolder row = itemStates.get(view);
            if (row != null && row.animating) {
                return false;
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * 如果在拖动事件，在列表上监听，而不拦截到子项上。
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception happens only while a row is marked for dragging. Once this returns true the
        // framework sends the rest of the gesture to onTouchEvent, so the snapshot in startDrag is
        // taken once per gesture.
        return startDrag();
    }

    /* (non-Javadoc)
     * 拖动事件。
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            handleDrag(ev);
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP){
            endDrag();
        }
        return super.onTouchEvent(ev);
    }


    /**
     * 自动滚动屏幕，当拖动项靠近列表顶部或底部时。
     */
    final synchronized void autoScroll() {
        // dragging stays true while a follow-up scroll step is pending, so calls from handleDrag
        // return here instead of stacking more scroll loops.
        if (dragView == null || dragging) {
            return;
        }
        // 屏幕区域和可拖动View的区域。
        Rect viewRect = ViewUtils.getScreenRect((View) scrollView);
        Rect dragViewRect = ViewUtils.getScreenRect(dragView);
        // The edge bands are a quarter of the scroll view's height. For example, with the scroll
        // view on screen from 100 to 900, the lower band starts at 900 - 200 = 700, so a dragged
        // row whose top is at 720 scrolls the list down.
        if (!scrollView.isAtBottom() && dragViewRect.top > viewRect.bottom - scrollView.getHeight() / 4) {
            // 如果拖动超过屏幕底部1/4区域，自动向下滚动。
            scrollView.smoothScrollBy(0, 5);
            // The row is moved by the same 5 px as the content so that it stays under the finger
            // while the list scrolls.
            dragView.offsetTopAndBottom(5);
        } else if (!scrollView.isAtTop() && dragViewRect.top < viewRect.top + scrollView.getHeight() / 4) {
            // 如果拖动超过屏幕顶部1/4区域，自动向上滚动。
            scrollView.smoothScrollBy(0, -5);
            dragView.offsetTopAndBottom(-5);
        } else {
            // Leaving both bands clears the flag, which ends the repeating scroll.
            dragging = false;
            return;
        }
        dragging = true;
        // 执行下一次的autoScroll
        Handler h =  new Handler();
        // The next step is posted 20 ms later with a runnable built from this list; until dragging
        // is cleared, further autoScroll calls stop at the guard.
        h.postDelayed(new EditableListResetRunnable(this), 20);
    }

    /**
     * 处理拖动移动。
     */
    private void handleDrag(MotionEvent ev) {
        if (dragView != null) {
            // lastRawY is -1 after a reset, so the first move of a drag only records its position.
            // For example, moving from 400 to 412 gives an offset of +12, which shifts the row
            // down by 12 px.
            if (lastRawY > 0) {
                // 计算Y轴偏移量，并设置给dragView。
                float newY = ev.getRawY();
                float offset = newY - lastRawY;
                // The cast truncates toward zero, so a movement of less than 1 px moves nothing,
                // although lastRawY still advances.
                dragView.offsetTopAndBottom((int)offset);
                // 修改其他项位置变化。
                shiftOthers(dragView, offset > 0f);
                // 自动滚动。
                autoScroll();
                // 重绘所有。
                postInvalidate();
            }
        }
        // This is recorded on every event, so each offset is measured from the previous event and
        // not from the start of the drag.
        lastRawY = ev.getRawY();
    }

    /**
     * 开始拖动
     */
    private boolean startDrag() {
        if(dragView != null) {
            // 记录拖动开始的top。
            dragTop = dragView.getTop();
            // 将拖动项置顶。
            dragView.bringToFront();
            // bringToFront reorders the children so the dragged row draws over its neighbours;
            // this layout call pins it back to the bounds it had.
            dragView.layout(dragView.getLeft(), dragTop,
                    dragView.getRight(), dragTop + dragView.getHeight());

            // 清掉所有的滚动信息
            itemStates.clear();
            // 收集所有可拖动项
            for (int i = 0; i < selectedViews.size(); i ++) {
                View childView = selectedViews.get(i);
                // 使用EditableRowHolder记录拖动项的状态信息。
                EditableRowHolder row = new EditableRowHolder(this);
                row.view = childView;
                // 记录原始位置
                row.targetTop = childView.getTop();
                row.top = childView.getTop();
                row.animating = false;
                itemStates.put(childView, row);
            }
            return true;
        }
        return false;
    }


    public void setOnEditListener(EditableListOrderListener l) {
        editListener = l;
    }

    /**
     * 获取拖动项的top值，如果不在拖动中，计算top值。
     * @param view 拖动项。
     * @return top值，view为null时为0。
     */
    int getItemTop(View view) {
        // This returns the animated destination of a movable row, or the layout top of any other
        // row, so gap checks see where rows are heading rather than where they are drawn
        // mid-animation.
        if (view == null) {
            return 0;
        }
        EditableRowHolder row = itemStates.get(view);
        if (row != null) {
            return row.top;
        }
        return view.getTop();
    }

    /**
     * 结束拖动。
     */
    private void endDrag() {
        if (dragView != null) {
            // 计算列表中的所有项
            ArrayList<View> newViews = new ArrayList<View>();
            // The dragged row is left out so that it can be inserted at whatever gap the other
            // rows have left.
            for (int i = 0; i < itemViews.size(); i ++) {
                View v = itemViews.get(i);
                if(v != dragView) {
                    newViews.add(v);
                }
            }
            // 进行排序。
            Collections.sort(newViews, new ViewOrderComparator(this));
            HashMap<View, Integer> newViewsIndex = new HashMap<View, Integer>();
            // 拖动顶部
            int dragTargetTop = dragView.getTop();

            // Scans for a gap of more than 1 px between a row and the bottom of the row before it.
            // For example, if the previous row has top 0 and height 100 and this row's top is 200,
            // then 200 > 101, so the dragged row is inserted at j with target top 100, and the
            // displaced row is handled on the next pass.
            for (int j = 0; j < newViews.size(); j ++) {
                View childView = newViews.get(j);

                // 更新拖动项的顶部
                if (j > 0) {
                    View pre = newViews.get(j - 1);
                    if (pre != dragView) {
                        // check top
                        if (getItemTop(childView) > getItemTop(pre) + pre.getHeight() + 1) {
                            dragTargetTop = getItemTop(pre) + pre.getHeight();
                            childView = dragView;

                            // dragView插到指定位置
                            newViews.add(j, childView);
                        }
                    }
                } else {
                    // A gap before the first row: dragView goes first.
                    EditableRowHolder first = itemStates.get(childView);
                    // The list's top edge is the smaller of the drag's start top and the first
                    // row's resting top. For example, if dragTop is 0 and the first row has slid
                    // to 100, then 100 > 1, so the dragged row becomes first at 0.
                    int listTop = Math.min(dragTop, first != null ? first.targetTop : childView.getTop());
                    if (getItemTop(childView) > listTop + 1) {
                        dragTargetTop = listTop;
                        childView = dragView;
                        newViews.add(0, childView);
                    }
                }
                // 记录index。
                newViewsIndex.put(childView, j);

            }
            // 如果拖动项没有插过，放到最后。
            if (newViews.size() != itemViews.size()) {
                if(newViews.size() > 0) {
                    View pre = newViews.get(newViews.size() - 1);
                    dragTargetTop = getItemTop(pre) + pre.getHeight();
                }
                newViewsIndex.put(dragView, newViews.size());
                newViews.add(dragView);
            }

            // 动画到对应位置
            EditableRowHolder dragRow = itemStates.get(dragView);
            // top is reset to where the finger left the row, so the animation delta runs from
            // there to the slot.
            dragRow.top = dragView.getTop();
            animateItemTo(dragRow, dragTargetTop);

            // 更新拖动项的列表，并排序回调
            selectedViews.clear();
            // selectedViews is rebuilt in the new order and keeps only rows that have holders, so
            // the next drag sees the new sequence.
            for (View view : newViews) {
                if (itemStates.containsKey(view)) {
                    selectedViews.add(view);
                }
            }
            // 如果有拖动后的回调，设置列表
            if (editListener != null) {
                // Entry k holds the new index of the row that was at old position k. For example,
                // dropping A after B in A, B, C gives [1, 0, 2].
                ArrayList<Integer> indexOld2New = new ArrayList();
                for (int k = 0; k < itemViews.size(); k ++) {
                    View view = itemViews.get(k);
                    Integer newIndex = newViewsIndex.get(view);
                    indexOld2New.add(newIndex);
                }
                editListener.onOrderChanged(this, indexOld2New);
            }
            // 保存新的顺序。
            itemViews = newViews;
        }
        // 无拖动项。
        dragView = null;
        // Resetting lastRawY makes the first move of the next drag record its position without
        // moving anything.
        lastRawY = -1f;
        postInvalidate();
    }

    /**
     * 设置动画到指定位置。
     * @param row 需要动画的view。
     * @param targetTop 目标top位置。
     */
    private void animateItemTo(EditableRowHolder row, int targetTop) {
        // A row already heading to the target is left alone, so repeated calls on every move do
        // not restart running animations.
        if (row.top != targetTop) {
            row.view.clearAnimation();
            // The translation is relative to the current drawn position and covers the whole
            // distance to the target in one 400 ms run.
            TranslateAnimation ani = new TranslateAnimation(0, 0, 0, targetTop - row.top);
            ani.setFillEnabled(true);
            // top is set to the destination before the run finishes, so getItemTop and later delta
            // computations already see the final slot.
            row.top = targetTop;
            ani.setDuration(400);
            row.view.startAnimation(ani);
            row.animating = true;
            // The listener is given this list and the row, and is attached after the animation has
            // started.
            ani.setAnimationListener(new EditableListAnimationListener(this, row));
        }
    }

    /**
     * 拖动发生后，其他的View的位置重新调整。
     * @param view 拖动项。
     * @param move_down 是否向下拖动。
     */
    private void shiftOthers(View view, boolean move_down) {
        // The branch depends on whether the dragged row sits at or below its resting slot
        // (downward pass) or above it (upward pass). Every other movable row is sent either to a
        // shifted slot or back to its own targetTop.
        EditableRowHolder dragRow = itemStates.get(view);

        if (view.getTop() >= dragRow.targetTop) {
            for (int i = 0; i < selectedViews.size(); i ++) {
                if (selectedViews.get(i) == view) {
                    continue;
                }
                EditableRowHolder row = itemStates.get(selectedViews.get(i));
                // A row resting below the dragged row's slot moves up once the dragged row's
                // bottom passes its top by half its height. For example, with the dragged row
                // resting at 100 (height 100) and now at 180–280, a row resting at 200 (height
                // 100) gives 200 - 280 = -80 <= -50, so it moves up.
                if (row.targetTop >= dragRow.targetTop && row.targetTop - view.getBottom() <= - row.view.getHeight() / 2) {
                    // 本应该在拖动行下面的，目前的位置已经越过1/2
                    View targetView = selectedViews.get(i - 1);
                    int targetTop = row.top;
                    if (targetView == view) {
                        EditableRowHolder rowTarget = itemStates.get(targetView);
                        // Directly after the dragged row, the crossed row takes the dragged row's
                        // resting top.
                        targetTop = rowTarget.targetTop;
                    } else {
                        // Otherwise it stacks under the previous row's animated destination, which
                        // was set earlier in this top-down loop.
                        targetTop = itemStates.get(targetView).top + targetView.getHeight();
                    }
                    animateItemTo(row, targetTop);
                } else {
                    animateItemTo(row, row.targetTop);
                }
            }
        } else {
            // The loop runs bottom-up so that each row can stack above the destination already
            // chosen for the row after it.
            for (int i = selectedViews.size() - 1; i >= 0; i --) {
                if (selectedViews.get(i) == view) {
                    continue;
                }
                EditableRowHolder row = itemStates.get(selectedViews.get(i));
                if (row.targetTop <= dragRow.targetTop && row.targetTop - view.getTop() >= - row.view.getHeight() / 2) {
                    // 本应该在拖动行上面的，目前的位置已经越过1/2
                    View targetView = selectedViews.get(i + 1);
                    int targetTop = row.top;
                    if (targetView == view) {
                        EditableRowHolder rowTarget = itemStates.get(targetView);
                        // Next to the dragged row, the crossed row is placed so that its bottom
                        // meets the bottom of the dragged row's resting slot. For example, with a
                        // slot at 300 of height 100 and this row 60 tall, the target is 300 + 100
                        // - 60 = 340.
                        targetTop = rowTarget.targetTop + targetView.getHeight() - row.view.getHeight();
                    } else {
                        targetTop = itemStates.get(targetView).top - row.view.getHeight();
                    }
                    animateItemTo(row, targetTop);
                } else {
                    animateItemTo(row, row.targetTop);
                }
            }
        }
        return;
    }

}
