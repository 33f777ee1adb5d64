/*
 * Once the panel is first laid out, starts a slide-in-from-bottom animation on the panel's main
 * scroll, with 300 passed as its duration, and keeps the animator on the panel.
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import cn.weldetro.animation.TransitionAnimations;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ElementMenuPanel panel;

    LayoutReadyListener(ElementMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    @SuppressLint("NewApi") 
	public void onGlobalLayout() {
        panel.slideAnimator = TransitionAnimations.slideInFromBottom(panel.mainScroll, 300);
		panel.slideAnimator.start();
		// 只执行一次
		panel.mainScroll.getViewTreeObserver().removeOnGlobalLayoutListener(
				this);
	}
}
