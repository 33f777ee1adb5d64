/*
 * Runs the middle stage of a list item's entrance: after the rise ends, it slides the item
 * sideways from the rise's offset to its parent's left edge, then hands it to
 * ReturnAnimationListener.
 */
package cn.weldetro.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class SlideAnimationListener implements Animation.AnimationListener {

    private final LinearLayout view;
    private final int oldXPos;

    SlideAnimationListener(LinearLayout view, int xOldPos) {
        this.view = view;
        this.oldXPos = xOldPos;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        {
            int left = view.getLeft();
            // -left cancels the item's own left position: left 200 ends the slide at x 0 of the
            // parent.
            TranslateAnimation slide = new TranslateAnimation(oldXPos, -left, 0, 0);
            slide.setDuration(300);
            view.startAnimation(slide);
            slide.setAnimationListener(new ReturnAnimationListener(this, view));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    
}
