/*
 * After a global layout, slides in the list items of the given view inside the owner panel's
 * detail scroll view, but only while the owner's current tab id is "2002".
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;
import cn.weldetro.animation.TransitionAnimations;

class ConditionalViewAttachSecondListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    

		ConditionalViewAttachSecondListener(final ElementMenuPanel owner,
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
        // registered, so the animation waits for tab "2002".
        if ("2002".equals(this.owner.currentTabId))
        {
            TransitionAnimations.slideInListItems(this.view,
                    this.owner.detailScroll);
            this.owner.detailScroll.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
    }
}
