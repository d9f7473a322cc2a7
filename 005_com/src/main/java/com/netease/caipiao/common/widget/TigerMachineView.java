/*
 * A slot-machine view: a row of scroll wheels showing number labels, and a handle that spins the
 * wheels to the numbers of a BetItem. The constructor inflates the theme layout. bindData turns
 * the WheelData into label arrays, keeping one displayRows entry per wheel, and sets the target
 * positions. setupWheels then builds the wheels with dividers and sets their first items from the
 * bet. spin gives each wheel a strip of labels running from its current value to the bet's value,
 * starts the handle animation and posts WheelStopRunnable, which scrolls the wheels 800 ms later.
 * HandleClickListener and WheelStopRunnable read this view's package-visible fields directly.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BallNumberDrawable;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TigerMachineView extends LinearLayout {
    LinearLayout wheelContainer;
    private ImageView handleImage;
    private LinearLayout handleContainer;
    AnimationDrawable handleAnimation;
    private BetItem betItem;
    private String firstLabels[];
    private String secondLabels[];
    private WheelData firstData;
    private WheelData secondData;
    private Context context;
    /**
     * Each row is one theme: layout, handle background, divider, wheel background for the first
     * group, wheel background for the second group.
     */
    private static final int themeResIds[][] = {
        new int[] {
            R.layout.empty_order_tiger_machine, R.drawable.tiger_machine_hadle, R.drawable.wheel_divider, R.drawable.wheel_ball_red_bg, R.drawable.wheel_ball_blue_bg
        }, new int[] {
            R.layout.xzs_tiger_machine, R.drawable.xzs_tiger_machine_handle_bg, R.drawable.xzs_tiger_machine_divider, R.drawable.xzs_tiger_machine_wheel_bg, R.drawable.xzs_tiger_machine_wheel_bg
        }
    };
    SpinListener listener;
    private final int baseScrollDistance = 100;
    private List<String[]> displayRows;
    int wheelCount;
    /**
     * The index at which each wheel's spin strip ends, which is also that strip's length minus
     * one.
     */
    int targetPositions[];
    private BallNumberDrawable wheelAdapters[];
    private int themeIndex;
    private int itemHeight;

    public TigerMachineView(Context context, WheelData wheelData[], int theme, SpinListener listener, BetItem betItem)
    {
        super(context);
        displayRows = new ArrayList<String[]>();
        wheelCount = 0;
        themeIndex = 0;
        itemHeight = -1;
        setWillNotDraw(true);
        this.betItem = betItem;
        this.context = context;
        themeIndex = theme;
        this.listener = listener;
        removeAllViews();
        // The layout for the chosen theme must contain the three ids looked up below.
        addView(View.inflate(context, themeResIds[themeIndex][0], null), new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wheelContainer = (LinearLayout)findViewById(R.id.linear_tiger_machine);
        handleImage = (ImageView)findViewById(R.id.image_tiger_machine_handle);
        handleImage.setBackgroundResource(themeResIds[themeIndex][1]);
        handleContainer = (LinearLayout)findViewById(R.id.linear_tiger_machine_handle);
        // bindData must run before setupWheels, which needs wheelCount, displayRows and firstData.
        bindData(wheelData);
        setupWheels();
    }

    void bindData(WheelData wheelData[])
    {
        if(wheelData != null)
        {
            // Only the first two entries are read.
            if(wheelData.length >= 1)
                firstData = wheelData[0];
            if(wheelData.length >= 2)
                secondData = wheelData[1];
            wheelCount = 0;
            displayRows.clear();
            if(firstData != null)
            {
                firstLabels = new String[firstData.getNumberCount()];
                // Labels below 10 get a leading zero only when endNumber exceeds 10: for 1 to 33,
                // the number 5 becomes "05"; with an endNumber of 10, it stays "5".
                String pre = firstData.endNumber > 10 ? "0" : "";
                for(int i = 0; i < firstLabels.length; i++)
                {
                    int number = firstData.startNumber + i;
                    firstLabels[i] = number < 10 ? pre + number : (new StringBuilder()).append(number).toString();
                }
                // All ballCount wheels in a group share one label array in displayRows until spin
                // replaces a wheel's entry.
                wheelCount += firstData.ballCount;
                for (int i = 0; i < firstData.ballCount; i++)
                {
                    displayRows.add(firstLabels);
                }
            }
            if(secondData != null)
            {
                secondLabels = new String[secondData.getNumberCount()];
                String pre = secondData.endNumber > 10 ? "0" : "";
                for(int i = 0; i < secondLabels.length; i++)
                {
                    int number = secondData.startNumber + i;
                    secondLabels[i] = number < 10 ? pre + number : (new StringBuilder()).append(number).toString();
                }
                wheelCount += secondData.ballCount;
                for(int i = 0; i < secondData.ballCount; i++)
                    displayRows.add(secondLabels);
            }
            targetPositions = new int[wheelCount];
            // With three wheels, this gives 10, 16 and 22, so each later wheel has a longer strip
            // to travel.
            for(int i = 0; i < wheelCount; i++)
                targetPositions[i] = i * 6 + 10;
        }
    }

    private void measureItemHeight()
    {
        // The adapter array is allocated here, so this must run before any adapter is created.
        wheelAdapters = new BallNumberDrawable[wheelCount];
        // This wheel is never added to the view; it serves only to read the minimum height of the
        // wheel background. If it has no background, the container's background height is used.
        CPScrollWheel scrollwheel = new CPScrollWheel(context);
        scrollwheel.setCyclic(true);
        scrollwheel.setCanStopInScrolling(false);
        scrollwheel.setVisibleItems(1);
        if(themeResIds[themeIndex].length > 3)
            scrollwheel.setBackgroundResource(themeResIds[themeIndex][3]);
        itemHeight = scrollwheel.getBackground() != null ? scrollwheel.getBackground().getMinimumHeight() : wheelContainer.getBackground().getMinimumHeight();
    }

    private void setupWheels()
    {
        measureItemHeight();
        ArrayList<Integer> ballPositions = new ArrayList<Integer>();
        if(betItem != null)
        {
            for(List<Integer> balls : betItem.getBalls())
            {
                for (Integer ball : balls)
                {
                    ballPositions.add(ball);
                }
            }
        }
        int ballCount = ballPositions.size();
        for(int i = 0; i < wheelCount; i++)
        {
            CPScrollWheel scrollwheel = new CPScrollWheel(context);
            scrollwheel.setCyclic(true);
            scrollwheel.setCanStopInScrolling(false);
            scrollwheel.setVisibleItems(1);
            // The first firstData.ballCount wheels take entry 3 and the rest take entry 4,
            // matching the red flag passed to createAdapter.
            if(themeResIds[themeIndex].length > 4)
                scrollwheel.setBackgroundResource(i < firstData.ballCount ? themeResIds[themeIndex][3] : themeResIds[themeIndex][4]);
            wheelAdapters[i] = createAdapter(context, i < firstData.ballCount, StringUtils.dpToPx(context, 16), i);
            wheelAdapters[i].setItemHeight(itemHeight);
            scrollwheel.setAdapter(wheelAdapters[i]);
            // The bet's balls, flattened in order, are used directly as item indices; wheels
            // beyond the number of balls start at item 0.
            scrollwheel.setCurrentItem(i < ballCount ? ballPositions.get(i).intValue() : 0);
            wheelContainer.addView(scrollwheel);
            // A divider after every wheel but the last puts the wheels at the even child indices
            // of wheelContainer, which spin, getIsFinishAnimation and WheelStopRunnable rely on.
            if(i != wheelCount - 1)
            {
                ImageView divider = new ImageView(context);
                divider.setBackgroundResource(themeResIds[themeIndex][2]);
                android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                int margin = StringUtils.dpToPx(context, 4);
                dividerParams.setMargins(0, margin, 0, margin);
                wheelContainer.addView(divider, dividerParams);
            }
        }

        // The handle background must be an AnimationDrawable: spin starts it and WheelStopRunnable
        // stops it.
        handleAnimation = (AnimationDrawable)handleImage.getBackground();
        handleContainer.setOnClickListener(new HandleClickListener(this));
    }

    private BallNumberDrawable createAdapter(Context context, boolean red, float spacing, int wheelIndex)
    {
        BallNumberDrawable drawable = new BallNumberDrawable(context, red, spacing);
        drawable.setItems(displayRows.get(wheelIndex));
        return drawable;
    }

    /**
     * Builds a strip of rowIndex + 1 labels from startValue to targetValue: the first half counts
     * up from the start and the rest counts down into the target, both wrapping around the label
     * count. Values are 1-based label positions. For example, with 33 labels, start 32, target 3
     * and rowIndex 10, slots 1 to 5 get positions 33, 1, 2, 3, 4, and slots 9 down to 6 get
     * positions 2, 1, 33, 32.
     */
    private String[] buildRow(int startValue, int targetValue, int rowIndex, boolean red)
    {
        if(startsAtZero())
        {
            startValue++;
            targetValue++;
        }
        String row[] = new String[rowIndex + 1];
        int firstTotal = firstData.getNumberCount();
        int secondTotal = secondData == null ? 0 : secondData.getNumberCount();
        int step;
        if(red)
        {
            row[0] = firstLabels[startValue - 1];
            row[rowIndex] = firstLabels[targetValue - 1];
            int leftSpan = rowIndex / 2;		// 向上的格子
            int rightSpan = rowIndex - leftSpan;	// 向下的格子
            for(step = 1; step <= leftSpan; step++)
            {
                // A remainder of 0 means the last label, since labels[labelPos - 1] is read.
                int labelPos = (startValue + step) % firstTotal;
                if(labelPos == 0)
                    labelPos = firstTotal;
                row[step] = firstLabels[labelPos - 1];
            }

            for(step = 1; step < rightSpan; step++)
            {
                // Java's % can return a negative number, e.g. (1 - 2) % 33 is -1, so adding the
                // total maps 0 to 33 and -1 to 32.
                int labelPos = (targetValue - step) % firstTotal;
                if(labelPos <= 0)
                    labelPos += firstTotal;
                row[rowIndex - step] = firstLabels[labelPos - 1];
            }

        } else
        {
            row[0] = secondLabels[startValue - 1];
            row[rowIndex] = secondLabels[targetValue - 1];
            int leftSpan = rowIndex / 2;
            int rightSpan = rowIndex - leftSpan;
            for(step = 1; step <= leftSpan; step++)
            {
                // Same wrapping as the first group, applied to the second group's labels.
                int labelPos = (startValue + step) % secondTotal;
                if(labelPos == 0)
                    labelPos = secondTotal;
                row[step] = secondLabels[labelPos - 1];
            }

            step = 1;
            while(step < rightSpan)
            {
                int labelPos = (targetValue - step) % secondTotal;
                if(labelPos <= 0)
                    labelPos += secondTotal;
                row[rowIndex - step] = secondLabels[labelPos - 1];
                step++;
            }
        }
        return row;
    }

    private String[] buildReversedRow(int startValue, int targetValue, int rowIndex, boolean first)
    {
        // After reversal, index 0 holds the target value and the last index holds the current
        // value, which is where spin places the wheel.
        String row[] = buildRow(startValue, targetValue, rowIndex, first);
        int length = row.length;
        int i = 0;
        // Swaps pairs up to the middle index; in an odd-length strip the middle entry swaps with
        // itself.
        while(i <= (length - 1) / 2)
        {
            String s = row[i];
            row[i] = row[length - 1 - i];
            row[length - 1 - i] = s;
            i++;
        }
        return row;
    }

    public void setBetItem(BetItem betItem)
    {
        // A null argument keeps the previous bet, which is then spun again.
        if(betItem != null)
            this.betItem = betItem;
        spin();
    }

    final void spin()
    {
        // Ignored while the last wheel is still scrolling or the handle is animating, so taps
        // during a spin do nothing.
        if(getIsFinishAnimation() && !handleAnimation.isRunning())
        {
            ArrayList<Integer> ballValues = getBallValues();
            if(ballValues == null)
                return;
            //把各个滚轮转到betItem中号码的位置
            for(int i = 0; i < wheelCount; i++)
            {
                //滚轮
            	CPScrollWheel scrollwheel = (CPScrollWheel)wheelContainer.getChildAt(i * 2);
                int currentItem = scrollwheel.getCurrentItem();
                // The label text is parsed back into a number, e.g. "05" gives 5; this is a label
                // value, not an item index.
                int currentValue = Integer.parseInt(displayRows.get(i)[currentItem]);
                // ballValues must hold at least wheelCount entries, taken one per wheel in
                // flattened order.
                displayRows.set(i, buildReversedRow(currentValue, ballValues.get(i).intValue(), targetPositions[i], i < firstData.ballCount));
                // A new adapter is needed because displayRows now holds this wheel's new strip.
                wheelAdapters[i] = createAdapter(context, i < firstData.ballCount, StringUtils.dpToPx(context, 16), i);
                wheelAdapters[i].setItemHeight(itemHeight);
                scrollwheel.setAdapter(wheelAdapters[i]);
                // The wheel sits on the strip's last entry, which shows its current value, so it
                // does not visibly jump before scrolling.
                scrollwheel.setCurrentItem(targetPositions[i]);
            }
            handleAnimation.start();
            handleAnimation.setOneShot(true);
            postDelayed(new WheelStopRunnable(this), 800L);
        }
    }

    private ArrayList<Integer> getBallValues()
    {
      ArrayList<Integer> ballValues;
      if (this.betItem == null)
      {
          ballValues = null;
      }
      else
      {
          int offset;
          // Adds 1 to each bet entry unless every group starts at 0, in which case buildRow adds
          // it instead; either way buildRow reads labels[entry], e.g. entry 4 reads label index 4.
          if(startsAtZero())
              offset = 0;
          else
              offset = 1;
          ballValues = new ArrayList<Integer>();
          for(List<Integer> list : betItem.getBalls())
          {
              int k = 0;
              while (k < list.size())
              {
                  Integer integer = list.get(k);
                  ballValues.add(integer + offset);
                  k ++;
              }
          }
      }
      return ballValues;
  }

    private boolean startsAtZero()
    {
        // With no second group, only the first group's start matters.
        return firstData.startNumber == 0 && (secondData == null || secondData != null && secondData.startNumber == 0);
    }

    public boolean getIsFinishAnimation()
    {
    	//轮盘没有在转
        return !((CPScrollWheel)wheelContainer.getChildAt((wheelCount - 1) * 2)).getIsScrollingPerformed() && !handleAnimation.isRunning();
    }

    public void clearWheelAnimations()
    {
        // Steps by two so that only wheels, not dividers, have their animation cleared.
        for(int i = 0; i < wheelCount; i++)
            wheelContainer.getChildAt(i * 2).clearAnimation();
    }

}
