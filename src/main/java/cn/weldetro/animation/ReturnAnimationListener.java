/*
 * Runs the last stage of a list item's entrance: once the sideways slide ends, it slides the item
 * from its parent's left edge back to its layout position in 300 ms.
 */
package cn.weldetro.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class ReturnAnimationListener implements Animation.AnimationListener {

    final SlideAnimationListener parent;
    private final LinearLayout view;

    ReturnAnimationListener(SlideAnimationListener parent, LinearLayout view) {
        this.parent = parent;
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        {
            int left = view.getLeft();
            // It starts at -left, where the previous slide stopped, so the item does not jump.
            TranslateAnimation slideBack = new TranslateAnimation(-left, 0, 0, 0);
            slideBack.setDuration(300);
            view.startAnimation(slideBack);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
