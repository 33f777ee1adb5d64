/*
 * Splash screen that inflates its layout, shows it and fades it from 30% to full opacity over two
 * seconds. What happens when the animation ends is left to WelcomeAnimationListener.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import cn.weldetro.R;

/**
 * 欢迎界面
 */
public class MarketingWelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent status and navigation flags exist from KitKat on. They are set before
		// super.onCreate and setContentView so the first layout already draws behind the system
		// bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status bar
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		super.onCreate(savedInstanceState);

		// The view is inflated by hand rather than by layout id because the same View object is
		// needed to start the animation.
		final View view = View.inflate(this, R.layout.marketing_welcome_activity, null);

		setContentView(view);

		// 渐变展示启动屏
		AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
		fadeIn.setDuration(2000);
		view.startAnimation(fadeIn);

		fadeIn.setAnimationListener(new WelcomeAnimationListener(this));
	}
}
