/*
 * After a global layout, slides in the list items of the given view inside the owner panel's sub
 * scroll view, but only while the owner's current tab id is "2001".
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;
import cn.weldetro.animation.TransitionAnimations;

class ConditionalViewAttachListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    

		ConditionalViewAttachListener(final ElementMenuPanel owner,
            final View view)
    {
        super();
        this.owner = owner;
        this.view = view;
    }
    
    private final View view;
    final ElementMenuPanel owner;
    
    @Override
    @SuppressLint("NewApi") public void onGlobalLayout()
    {
        // Layouts that happen while another tab id is current are ignored and the listener stays
        // registered, so the animation waits for tab "2001".
        if ("2001".equals(this.owner.currentTabId))
        {
            TransitionAnimations.slideInListItems(this.view,
                    this.owner.subScroll);
            this.owner.subScroll.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
    }
}
