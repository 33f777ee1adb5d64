package cn.weldetro.activity;

import android.content.Intent;
import android.view.animation.Animation;

import cn.weldetro.WeldeTro;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final MarketingWelcomeActivity this$0;

    WelcomeAnimationListener(MarketingWelcomeActivity this$0) {
        this.this$0 = this$0;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent();
        // "is_first" defaults to true, so a missing key sends the user to the guide.
        if (WeldeTro.preferences.getBoolean("is_first", true)) {
            intent.setClass(this.this$0, MarketingGuideActivity.class);
        } else {
            intent.setClass(this.this$0, MarketingHomeActivity.class);
        }
        this.this$0.startActivity(intent);
        // Finished after the next screen starts, so Back does not return to the welcome screen.
        this.this$0.finish();
    }
}
