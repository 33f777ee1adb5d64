/*
 * Starts a slide-in-from-bottom animation (argument 300) on the owner panel's secondary scroll
 * view after a global layout, and stores the animator on the owner.
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import cn.weldetro.animation.TransitionAnimations;

class AnimatingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    

		AnimatingLayoutListener(final ElementMenuPanel owner)
    {
        super();
        this.owner = owner;
    }
    
    final ElementMenuPanel owner;
    
    @Override
    @SuppressLint("NewApi") public void onGlobalLayout()
    {
        this.owner.slideAnimator = TransitionAnimations.slideInFromBottom(
                this.owner.secondaryScroll, 300);
        this.owner.slideAnimator.start();
        // Unregistering here makes the animation start on the first layout pass only; otherwise
        // every later layout would restart it.
        this.owner.secondaryScroll.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}
