package com.netease.plugin.sportlive.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.netease.plugin.sportlive.R;

class BasketballTimeButtonTouchListener implements View.OnTouchListener
{
	
    final ArenaBasketBallRecommendFragment fragment;
    BasketballTimeButtonTouchListener(ArenaBasketBallRecommendFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public boolean onTouch(View v , MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // repeatStep 0 means no button is held. Only then does a press start repeating, with repeatStep -1 for
            // subtract and +1 for plus, and delay reset to 500.
            if (this.fragment.repeatStep == 0)
            {
                if (v.getId() == R.id.jclq_subtract_time)
                {
                    this.fragment.repeatStep = -1;
                    this.fragment.delay = 500;
                    v.setSelected(true);
                    this.fragment.repeatTouch(v);
                }
                else if (v.getId() == R.id.jclq_plus_time)
                {
                    this.fragment.repeatStep = 1;
                    this.fragment.delay = 500;
                    v.setSelected(true);
                    this.fragment.repeatTouch(v);
                }
            }
            // ACTION_DOWN is consumed so this listener also gets the later UP or CANCEL.
            return true;
        }
        if ((event.getAction() == MotionEvent.ACTION_CANCEL)
            || (event.getAction() == MotionEvent.ACTION_UP))
        {
            // Release or cancel resets repeatStep to 0 and clears the selected state.
            this.fragment.repeatStep = 0;
            v.setSelected(false);
        }
        
        return false;
    }
    
}
