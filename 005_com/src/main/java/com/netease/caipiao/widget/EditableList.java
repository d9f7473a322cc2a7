/*
 * A vertical list of item views in a scroll container whose editable items can be dragged into a
 * new order. setItems fills the container and hooks a DragTouchListener onto each item's edit
 * child. While dragView is non-null, onInterceptTouchEvent takes the gesture and records every
 * editable item's top in viewStates. onTouchEvent then moves the dragged view with the finger,
 * animates neighbours out of its way and auto-scrolls near the edges. On release it works out the
 * new order from the animated tops, animates the dragged view into its slot, and tells the order
 * listener the new index of each view, listed in the old order.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.util.ListViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class EditableList extends FrameLayout {
	/**
	 * Vertical layout inside scrollView that holds every item view in the order setItems added
	 * them.
	 */
	private LinearLayout container;
	private ScrollViewEx scrollView;
	private LinearLayout bottomLayout;
	private Context context;
	/**
	 * Item being dragged, or null when no drag is in progress; while non-null the list intercepts
	 * all touches.
	 */
	View dragView=null;
	/**
	 * Editable items only, in their current order; they are the only views that shift aside during
	 * a drag, and the list is rebuilt in the dropped order.
	 */
	private ArrayList selectedViews=new ArrayList();
	
	/**
	 * Maps each editable view to its ItemState: its top when the drag began, its current target
	 * top and whether it is animating.
	 */
	Hashtable viewStates=new Hashtable();
	/**
	 * Every item in its current logical order; replaced by the dropped order when a drag ends.
	 */
	private ArrayList allViews=new ArrayList();
	
	private EditListListener orderListener=null;
	
	/**
	 * True while a chain of delayed auto-scroll steps is pending, so autoScroll does not start a
	 * second chain.
	 */
	boolean scrolling=false;

	public EditableList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public EditableList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Builds the frame, the scroll view and the vertical container, then adds bottomLayout over
	 * them. setClickable lets this frame keep receiving the touch stream through to UP.
	 */
	private void init(){
		context = this.getContext();
		this.setClickable(true);
		scrollView=new ScrollViewEx(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		container = new LinearLayout(context);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		
		this.addView(scrollView);
		scrollView.addView(container);
		
		bottomLayout=new LinearLayout(context);
		bottomLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(bottomLayout);
	}
	
	// true when none of the item animations is still running
	boolean isAllAnimationFinished(){
		for(Object key:viewStates.keySet()){
			ItemState state=(ItemState)viewStates.get(key);
			if(state!=null && state.animating){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Scrolls 5px per step while the dragged view's top lies within a quarter of the scroll view's
	 * height from either edge. It shifts dragView by the same 5px so the view stays under the
	 * finger. For a 400px scroll view the bottom zone starts 100px above its bottom. When neither
	 * zone applies, or that end has been reached, it clears scrolling and stops. Otherwise it
	 * posts an AutoScrollTask after 20 ms.
	 */
	final synchronized void autoScroll(){
		if(dragView==null || scrolling){
			return;
		}
		Rect scrollR=ListViewUtil.getViewRect(scrollView);
		Rect dragR=ListViewUtil.getViewRect(dragView);
		
		if(!scrollView.isAtBottom() && dragR.top>scrollR.bottom-scrollView.getHeight()/4){
			scrollView.smoothScrollBy(0, 5);
			dragView.offsetTopAndBottom(5);
		}else if(scrollView.getScrollY()!=0 && dragR.top<scrollR.top+scrollView.getHeight()/4){
			scrollView.smoothScrollBy(0, -5);
			dragView.offsetTopAndBottom(-5);
		}else{
			scrolling=false;
			return;
		}
		scrolling=true;
		new Handler().postDelayed(new AutoScrollTask(this), 20);
	}
	
	public final void setOrderListener(EditListListener l){
		orderListener=l;
	}
	
	/**
	 * views and isEditable are parallel arrays, and isEditable must be at least as long as views.
	 * Every view goes into allViews, but only editable ones go into selectedViews.
	 */
	public final void setItems(View[] views,boolean[] isEditable){
		selectedViews.clear();
		container.removeAllViews();
		viewStates.clear();
		allViews.clear();
		
		for(int i=0;i<views.length;i++){
			View vv=views[i];
			
			View edit=vv.findViewById(R.id.edit);
			if(edit!=null){
				edit.setOnTouchListener(new DragTouchListener(this,vv));
			}
			if(isEditable[i])
				selectedViews.add(vv);
			container.addView(vv);
			allViews.add(vv);
		}
	}

	/**
	 * Once this returns true, the framework sends the rest of the gesture to onTouchEvent, so the
	 * snapshot of tops is taken once per drag. dragView must be one of the editable views, because
	 * onTouchEvent reads its state.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercept=false;
		if(dragView!=null){
			dragView.bringToFront();
			isIntercept=true;
			
			viewStates.clear();
			for(int i=0;i<selectedViews.size();i++){
				View vv=(View)selectedViews.get(i);
				ItemState state=new ItemState(this);
				state.view=vv;
				state.originalTop=vv.getTop();
				state.top=vv.getTop();
				state.animating=false;
				viewStates.put(vv, state);
			}			
		}
		
		return isIntercept;
	}
	
	/**
	 * Raw Y of the previous MOVE; -1 means none yet, so the first move only records a position.
	 */
	private float lastTouchY=-1;
	/**
	 * Prefers the animated target top over the layout top, because a TranslateAnimation moves only
	 * the drawing and not getTop.
	 */
	private int getViewTop(View v){
		if(v==null){
			return 0;
		}
		ItemState state=(ItemState)viewStates.get(v);
		if(state!=null)
			return state.top;
		else
			return v.getTop();
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			
			if(dragView!=null &&lastTouchY>0){

				int top=0;
				// A finger at raw Y 312 after 300 gives moved 12, so the dragged view shifts 12px
				// down.
				float moved=event.getRawY()-(lastTouchY);
				dragView.offsetTopAndBottom((int)(moved));
				
				View dView=dragView;
				ItemState dragState=(ItemState)viewStates.get(dView);

				// When the drag sits at or below its start, only items that began below it may
				// move up. Walking in list order means the previous item's top is already updated.
				if(((View)dView).getTop()>=dragState.originalTop){
					for(int i=0;i<selectedViews.size();i++){
						View vv=(View)selectedViews.get(i);
						if(vv==dView){
							continue;
						}
						ItemState state=(ItemState)viewStates.get(vv);
						//objects under dragItem
						if(state.originalTop>=dragState.originalTop&&
								state.originalTop-dView.getBottom()<=-(vv.getHeight()/2)){
							
							// An item 80px tall with originalTop 200 moves up once the dragged
							// bottom reaches 240. It then sits under the previous item, or at the
							// dragged view's original top if that previous item is the dragged
							// one.
							View vv2=(View)selectedViews.get(i-1);
							if(vv2==dragView){
								ItemState vstate2=(ItemState)viewStates.get(vv2);
								top=vstate2.originalTop;
							}else{
							top=((ItemState)viewStates.get(vv2)).top+vv2.getHeight();
							}
							animateToTop(state,top);
						}else{
							animateToTop(state,state.originalTop);
						}
					}
				}else{
					// When the drag sits above its start, the walk goes from the end so the next
					// item's target top is already set. An 80px item with originalTop 100 moves
					// down once the dragged top rises to 140.
					for(int i=selectedViews.size()-1;i>=0;i--){
						View vv=(View)selectedViews.get(i);
						if(vv==dView){
							continue;
						}
						ItemState state=(ItemState)viewStates.get(vv);
					
						//objects above dragItem
						if(state.originalTop<=dragState.originalTop&&
								state.originalTop-dView.getTop()>=-(state.view.getHeight()/2)){
							View vv2=(View)selectedViews.get(i+1);
							if(vv2==dragView){
								ItemState vstate2=(ItemState)viewStates.get(vv2);
								// The item's bottom lines up with the dragged view's original
								// bottom.
								top=vstate2.originalTop+vv2.getHeight()-vv.getHeight();
							}else{
							top=((ItemState)viewStates.get(vv2)).top-vv.getHeight();
							}
							animateToTop(state,top);
						}else{
							animateToTop(state,state.originalTop);
						}
					}
				}
				
				autoScroll();
				this.postInvalidate();
			}
			lastTouchY=event.getRawY();
		}else if(event.getAction()==MotionEvent.ACTION_CANCEL || 
				event.getAction()==MotionEvent.ACTION_UP){
			
			if(dragView!=null){
				// Places the dropped view into the first gap of more than 1px between the other
				// views, sorted by animated top, or at the end if there is no gap.
				ArrayList tempViews=new ArrayList();
				for(int i=0;i<allViews.size();i++){
					View vv=(View)allViews.get(i);
					if(vv!=dragView){
						tempViews.add(vv);
					}
				}
				Collections.sort(tempViews, new ViewTopComparator(this));
				
				int t3=dragView.getTop();
				HashMap orders=new HashMap();
				for(int i=0;i<tempViews.size();i++){
					View vv=(View)tempViews.get(i);
					if(i>0){
						View vv2=(View)tempViews.get(i-1);
						if(vv2!=dragView && getViewTop(vv)>(getViewTop(vv2)+vv2.getHeight()+1)){
							t3=getViewTop(vv2)+vv2.getHeight();
							// Inserting at i puts the dragged view at index i and shifts the rest
							// down, so the next pass compares against it and skips the gap check.
							tempViews.add(i, dragView);
							vv=dragView;
						}
					}else{
						// A gap before the first view: dragView goes first.
						ItemState s0=(ItemState)viewStates.get(vv);
						int listTop=Math.min(((ItemState)viewStates.get(dragView)).originalTop,
								s0!=null?s0.originalTop:vv.getTop());
						if(getViewTop(vv)>listTop+1){
							t3=listTop;
							tempViews.add(0, dragView);
							vv=dragView;
						}
					}
					orders.put(vv, i);
				}
				// No gap was found, so the dragged view goes last, just below the last view.
				if(tempViews.size()!=allViews.size()){
					if(tempViews.size()>0){
						View v2=(View)tempViews.get(tempViews.size()-1);
						t3=getViewTop(v2)+v2.getHeight();
					}
					orders.put(dragView, tempViews.size());
					tempViews.add(dragView);
				}
				
				ItemState dState=(ItemState) viewStates.get(dragView);
				// The animation starts from where the finger left the dragged view.
				dState.top=dragView.getTop();
				animateToTop(dState,t3);
				
				selectedViews.clear();
				for(Iterator it=tempViews.iterator();it.hasNext();){
					View vv=(View) it.next();
					if(viewStates.containsKey(vv)){
						selectedViews.add(vv);
					}
				}
				
				// Lists each view's new index in the old order. With old order [A,B,C], dropping A
				// after C gives [2,0,1].
				if(orderListener!=null){
					ArrayList order=new ArrayList();
					for(int i=0;i<allViews.size();i++){
						View vv=(View)allViews.get(i);
						order.add(orders.get(vv));
					}
					orderListener.onOrderChanged(order);
				}
				allViews=tempViews;
				dragView=null;
			}
			// Resetting here keeps the next drag's first move from jumping by the distance since
			// this gesture.
			lastTouchY=-1;
			this.postInvalidate();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Returns early when the target is unchanged, so repeated MOVE events don't restart
	 * animations. Otherwise it translates by top minus the old target over 400 ms. state.top is
	 * updated at once, so the next call measures from the new target.
	 */
	private void animateToTop(ItemState state,int top){
		if(state.top==top){
			return;
		}
		state.view.clearAnimation();
		TranslateAnimation ani=new TranslateAnimation(0, 0, 0, top-state.top);
		ani.setFillEnabled(true);
		state.top=top;
		ani.setDuration(400);
		state.view.startAnimation(ani);
		state.animating=true;
		ani.setAnimationListener(new ItemAnimationListener(this,state));
	}
}
