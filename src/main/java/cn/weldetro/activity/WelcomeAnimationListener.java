/*
 * Welcome animation listener that, when the animation ends, opens the guide screen if is_first is
 * true or missing, otherwise the home screen, then finishes the welcome screen.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.view.animation.Animation;

import cn.weldetro.WeldeTro;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final MarketingWelcomeActivity activity;

    WelcomeAnimationListener(MarketingWelcomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent();
        // A missing is_first key defaults to true, so empty preferences lead to the guide; this
        // class never writes the key.
        if (WeldeTro.preferences.getBoolean("is_first", true)) {
            intent.setClass(activity, MarketingGuideActivity.class);
        } else {
            intent.setClass(activity, MarketingHomeActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
