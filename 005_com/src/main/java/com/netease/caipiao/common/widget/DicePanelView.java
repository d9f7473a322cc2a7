/*
 * Holds only DiceView children and places them in a ring around the panel's center; each child
 * keeps its own center point in its dice state, and onLayout places it there. startRolling marks
 * the panel as rolling and starts every die. On each draw, computeScroll then checks the last
 * child, and once that die stops it reports to the listener once per roll. When result positions
 * were given, a gathering step runs after a delay, unless animations are turned off. A SoundPool
 * is made on attach, released on detach and made again on demand. Sounds play only in normal
 * ringer mode and when the app setting voice_off is 0.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.Lottery;

/**
 * 摇色子面板
 * 摇色子的完整过程:<br>
 * 1、当调用setDiceResults方法的时候,
 * 按色子个数生成色子放到本容器中<br>
 * 2、把色子围成一圈布置在这个容器中<br>
 * 3、当调用startRolling的时候，所有色子开始摇(可有音效)<br>
 * 4、最后一颗色子停下后，如果有结果位置，则进行集合动画（结果位置为空或者个数等于色子个数，否则抛异常）<br>
 * 5、通过DicePanelListener回调通知。<br>
 *
 */
public class DicePanelView extends FrameLayout implements Animation.AnimationListener {
    // 是否正在摇色子
    private boolean rolling = false;
    /**
     * Kept so the application context can be cast to Lottery to read the voice_off setting.
     */
    Context context;
    // 是否允许开启声音
    boolean soundEnabled = true;
    // 是否允许开启动画和过渡动画
    boolean playTransAndAnim = true;
    // 色子的个数
    int diceCount;
    // 摇色子音效的streamId
    int lastStreamId = -1;
    // 结果的数字
    int[] resultValues;
    // 结果的位置
    int[][] resultPositions;
    // 系统音频管理器
    AudioManager audioManager = null;
    // 获得的rotate音频id
    int soundRotate;
    // 获得的location音频id
    int soundLocation;
    // 音频播放器
    SoundPool soundPool = null;
    // 色子摇完后的接口
    DicePanelListener diceRollListener;

    public DicePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setSoundPlay(boolean enabled) {
        soundEnabled = enabled;
    }
    
	public void setPlayTransAndAnim(boolean enabled){
		this.playTransAndAnim = enabled;
	}

    public DicePanelView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 初始化音频播放器
        if (soundPool == null) {
            // Up to 8 streams at once on the music stream; both clips are loaded once per pool.
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
            soundRotate = soundPool.load(getContext(), R.raw.rotate, 1);
            soundLocation = soundPool.load(getContext(), R.raw.location, 1);
        }
        // When this is null, the ringer checks assume normal mode.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            // Setting the pool to null makes the next attach or startRolling create and load a
            // fresh pool.
            soundPool = null;
        }
    }

    public void setDiceListener(DicePanelListener listener) {
        diceRollListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // arrangeDice works from getWidth and getHeight. Dice arranged before the first layout are
        // centered on (0,0), so they are arranged again once real bounds exist.
        if (changed && getWidth() != 0) {
            // 根据样式排序
            arrangeDice();
        }

        // 根据状态更新
        for (int i = 0; i < diceCount; i++) {
            // The cast relies on the addView overrides below. diceCount must not exceed the number
            // of children.
            DiceView diceView = (DiceView) getChildAt(i);
            if (diceView.getDiceState() != null) {
                // 不为空 ,更新位置(中心)
                diceView.layout(diceView.getDiceState().baseX - diceView.getWidth() / 2, diceView.getDiceState().baseY - diceView.getHeight() / 2, diceView.getDiceState().baseX + diceView.getWidth() / 2,
                        diceView.getDiceState().baseY + diceView.getHeight() / 2);
            }
        }
    }

    /**
     * Rejects any child that is not a DiceView, because every loop in this class casts its
     * children to DiceView.
     */
    @Override
    public void addView(View child) {
        if (child instanceof DiceView) {
            super.addView(child);
        } else {
            throw new RuntimeException("only can add DiceView");
        }
    }

    @Override
    public void addView(View child, int index) {
        if (child instanceof DiceView) {
            super.addView(child, index);
        } else {
            throw new RuntimeException("only can add DiceView");
        }
    }

    /**
     * diceResult may be null or shorter than diceNumber, and arrangeDice gives -1 to dice without
     * a value. resultPositions must be null or have exactly diceNumber rows; for example, 3 dice
     * with 2 positions throws.
     */
    public void setDiceResults(int diceNumber, int[] diceResult, int[][] resultPositions) {
        // 设置棋子的结果
        this.diceCount = diceNumber;
        this.resultValues = diceResult;
        this.resultPositions = resultPositions;
        if (resultPositions != null && diceNumber != resultPositions.length)
            throw new RuntimeException("the resultPosition need be null,or the length equals diceNumber");
        // 从外部将个数的棋子放进来了，初始化放置好
        this.removeAllViews();

        Drawable dice1 = getResources().getDrawable(R.drawable.dice1);
        // 设置结果的数量,新建Views对应
        for (int i = 0; i < diceNumber; i++) {
            DiceView diceImage = new DiceView(getContext());
            // Each die's layout size is the minimum size of the dice1 drawable.
            this.addView(diceImage, new LayoutParams(dice1.getMinimumWidth(), dice1.getMinimumHeight()));
        }
        // 更新每一个棋子的样式
        arrangeDice();
    }

    // 整理色子的位置(围绕中心排成一圈)
    private void arrangeDice() {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Starting angle in degrees. Screen y grows downward, so 90 puts the first die directly
        // below the center. With two dice, 180 puts the first on the left and the second on the
        // right.
        int dir = 90;
        if (diceCount == 2) {
            dir = 180;
        }
        Drawable dice1 = getContext().getResources().getDrawable(R.drawable.dice1);
        // 开始加入摇色子的逻辑
        for (int i = 0; i < diceCount; i++) {
            DiceView diceImage = (DiceView) getChildAt(i);
            // 初始化经过生成的参数并传递过去
            int diceValue = -1;
            if (resultValues != null && i < resultValues.length) {
                diceValue = resultValues[i];
            }
            // The integer division spreads the dice evenly; 3 dice get 90, 210 and 330 degrees.
            // The ring radius is 0.6 of the drawable width. For example, width 100 and center
            // (150,150) place die 0 at (150,210).
            double radian = (((i * 360 / diceCount) + dir) * 1.0f) / 360 * 2 * Math.PI;
            int radii = (int) ((dice1.getMinimumWidth()) * 0.6f);
            int x = (int) (centerX + (radii * Math.cos(radian)));
            int y = (int) (centerY + (radii * Math.sin(radian)));
            int diceSize = (int) (dice1.getMinimumWidth() * 0.8f);
            diceImage.setDiceParams(x, y, diceSize, diceValue);
        }
    }

    // 使得所有色子同时摇

    public void startRolling() {
        rolling = true;
        for (int i = 0; i < diceCount; i++) {
            DiceView diceImage = (DiceView) getChildAt(i);
            // Clears any animation left from an earlier roll before the die rolls again.
            if (diceImage.getAnimation() != null) {
                diceImage.clearAnimation();
            }
            diceImage.roll();
        }
        invalidate();
        int mode = AudioManager.RINGER_MODE_NORMAL;
        if (audioManager != null) {
            mode = audioManager.getRingerMode();
        }
        if (mode == AudioManager.RINGER_MODE_NORMAL && ((Lottery) (context.getApplicationContext())).getSettings().getInt("voice_off") == 0) {
            // The pool may have been released on detach, so it is recreated here before playing.
            if (soundPool == null) {
                soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
                soundRotate = soundPool.load(getContext(), R.raw.rotate, 1);
                soundLocation = soundPool.load(getContext(), R.raw.location, 1);
            }
            if (soundEnabled) {
                soundPool.play(soundRotate, 0.6f, 0.6f, 0, 0, 1f);
            }
        }
    }

    // 此方法在绘制view的时候调用,用来检查最后一颗色子是否已停下
    @Override
    public void computeScroll() {
        // Only the last child is checked, so the roll counts as finished when that die stops. The
        // rolling flag makes this fire once per roll. Without result positions, the listener's
        // onAnimationStart is called right away. With positions, onAnimationEnd is called and then
        // the gathering step is scheduled.
        if (getChildCount() > 0) {
            DiceView diceView = (DiceView) getChildAt(getChildCount() - 1);
            if (diceView.isStopped() && rolling) {
                if (resultPositions == null) {
                    if (diceRollListener != null) {
                        diceRollListener.onAnimationStart(this);
                    }
                } else {
                    if (diceRollListener != null) {
                        diceRollListener.onAnimationEnd(this);
                    }
                    onRollComplete();
                }
                rolling = false;
            }
        }
    }

    /**
     * Plays the location clip under the same ringer and voice_off checks as startRolling. It then
     * calls the listener's onAnimationStart.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        int mode = AudioManager.RINGER_MODE_NORMAL;
        if (audioManager != null) {
            mode = audioManager.getRingerMode();
        }
        if (mode == AudioManager.RINGER_MODE_NORMAL && ((Lottery) (context.getApplicationContext())).getSettings().getInt("voice_off") == 0) {
            soundPool.play(soundLocation, 0.6f, 0.6f, 0, 0, 1f);
        }
        if (diceRollListener != null) {
            diceRollListener.onAnimationStart(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    // 摇完且有结果位置时执行这一步，延迟后开始集合动画
    private void onRollComplete() {
        if (!playTransAndAnim) {
            if (diceRollListener != null) {
                diceRollListener.onAnimationStart(this);
            }
        } else {
            this.postDelayed(new DicePanelAnimator(this), 800);
        }
    }

    /**
     * Over 500 ms, shrinks a die to nothing around its own center while moving it from
     * (fromX,fromY) to (toX,toY), given as pixel offsets from its laid-out place. fillAfter keeps
     * it shrunk afterwards, which is why startRolling clears old animations.
     */
    final AnimationSet createDiceAnimation(int fromX, int fromY, int toX, int toY) {
        AnimationSet anim = new AnimationSet(true);
        Animation shrink = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation trans = new TranslateAnimation(fromX, toX, fromY, toY);
        anim.addAnimation(shrink);
        anim.addAnimation(trans);
        anim.setFillAfter(true);
        anim.setDuration(500);
        return anim;
    }

}
