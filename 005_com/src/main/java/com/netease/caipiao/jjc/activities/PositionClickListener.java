/*
 * Click handler for the guide popup's next and pass buttons. Next moves to the following guide
 * image, or closes the guide after the last image. Pass closes the guide at once. Closing
 * dismisses the popup and clears the activity's guide references.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    PositionClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == this.activity.nextButton) {
            // The next button's tag holds the current guide index. With 3 images, index 0 or 1
            // moves on and index 2 closes the guide.
            int index = ((Integer) this.activity.nextButton.getTag()).intValue();
            if (index < this.activity.guideImages.length - 1) {
                this.activity.showGuide(index + 1);
            } else {
                this.activity.guidePopup.dismiss();
                this.activity.passButton = null;
                this.activity.nextButton = null;
                this.activity.guideImage = null;
                this.activity.guideView = null;
            }
        } else if (view == this.activity.passButton) {
            this.activity.guidePopup.dismiss();
            this.activity.passButton = null;
            this.activity.nextButton = null;
            this.activity.guideImage = null;
            this.activity.guideView = null;
        }

    }
}
