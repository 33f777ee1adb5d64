/*
 * Builds Android property-animation sets that animate a RelativeLayout's alpha, translation, scale
 * and rotation for entrance and attention effects. createAnimation maps an integer type from 1 to
 * 20 to one builder method, then puts its start delay on the returned set. Each builder makes
 * ObjectAnimators on named view properties and groups them in an AnimatorSet that plays them
 * together or in sequence. No builder starts its set, so the caller must call start(). Several
 * builders read the layout's current size and position for their start offsets, so they give
 * useful values only after the layout has been measured and laid out.
 */
package cn.weldetro.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

public class LayoutAnimations
{

	private static Rect bounds = new Rect();

	/**
	 * 动画
	 */
	public static AnimatorSet createAnimation(RelativeLayout layout, int type,
			float alpha, int duration, int startDelay)
	{
		// Stays null for any type outside 1 to 20, so callers must handle a null return.
		AnimatorSet set = null;
		switch (type)
		{
		case 1:
			set = fadeIn(layout, alpha, duration, startDelay);
			break;
		case 2:
			set = slideInFromLeftWithFade(layout, alpha, duration, startDelay);
			break;
		case 3:
			set = slideInFromRightWithFade(layout, alpha, duration, startDelay);
			break;
		case 4:
			set = slideInFromTopWithFade(layout, alpha, duration, startDelay);
			break;
		case 5:
			set = slideInFromBottomWithFade(layout, alpha, duration, startDelay);
			break;
		case 6:
			set = bounceInFromLeftWithFade(layout, alpha, duration, startDelay);
			break;
		case 7:
			set = bounceInFromRight(layout, duration, startDelay);
			break;
		case 8:
			set = bounceInFromTop(layout, duration, startDelay);
			break;
		case 9:
			set = bounceInFromBottom(layout, duration, startDelay);
			break;
		case 10:
			set = bounceZoomWithFade(layout, alpha, duration, startDelay);
			break;
		case 11:
			set = zoomInWithFade(layout, alpha, duration, startDelay);
			break;
		case 12:
			set = slideInFromLeftWithRotation(layout, alpha, duration,
					startDelay);
			break;
		case 13:
			set = emptyAnimation(layout, duration, startDelay);
			break;
		case 14:
			set = wobble(layout, duration, startDelay);
			break;
		case 15:
			set = pulse(layout, duration, startDelay);
			break;
		case 16:
			set = spin(layout, duration, startDelay);
			break;
		case 17:
			set = flipAndScale(layout, duration, startDelay);
			break;
		case 18:
			set = swing(layout, duration, startDelay);
			break;
		case 19:
			set = fadeOutBeforeFadeIn(layout, alpha, duration, startDelay);
			break;
		case 20:
			set = flipInWithFade(layout, alpha, duration, startDelay);
			break;
		default:
			break;
		}
		if (set != null) {
			// The delay is applied once here, to the whole set; none of the builders put a delay
			// on their own animators.
			set.setStartDelay(startDelay);
		}
		return set;
	}

	private static ObjectAnimator fadeInAnimator(RelativeLayout layout,
			float alpha, int duration)
	{
		// Runs from fully transparent up to the given alpha, so the view ends at that alpha rather
		// than at 1.
		return ObjectAnimator.ofFloat(layout, "alpha", 0f,
				alpha).setDuration(duration);
	}

	private static ObjectAnimator fadeInAnimator(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		// Builds the same animator as the three-argument overload; the startDelay argument is not
		// read.
		return ObjectAnimator.ofFloat(layout, "alpha", 0f,
				alpha).setDuration(duration);
	}

	private static ObjectAnimator fadeOutAnimator(RelativeLayout layout,
			float alpha, int duration)
	{
		// The reverse of fadeInAnimator: runs from the given alpha down to 0, leaving the view
		// transparent.
		return ObjectAnimator.ofFloat(layout, "alpha", alpha,
				0f).setDuration(duration);
	}

	/**
	 * 动画1
	 */
	public static AnimatorSet fadeIn(RelativeLayout layout, float alpha,
			int duration, int startDelay)
	{
		// The set gets no duration of its own, so the fade keeps the duration passed to
		// fadeInAnimator.
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);
		AnimatorSet set = new AnimatorSet();
		set.play(fade);
		return set;
	}

	/**
	 * 动画8
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet bounceInFromTop(final RelativeLayout layout,
			int duration, int startDelay)
	{
		// Keyframes are spaced evenly, so six values give five segments of duration/5 each. The
		// first value moves the view's bottom edge to the parent's top: with top 100 and height
		// 200, translationY starts at -300 and the view spans -200 to 0. It then overshoots to 60,
		// rebounds and settles at 0.
		ObjectAnimator bounce = ObjectAnimator.ofFloat(layout, "translationY",
				new float[]
				{ (-(layout.getHeight() + layout.getTop())), 60f, -35f, 35f,
						-5f, 0f });
		AnimatorSet set = new AnimatorSet();
		// A duration on the set replaces the duration of every child animator when the set starts.
		set.setDuration(duration);
		set.play(bounce);
		return set;
	}

	/**
	 * 动画9
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet bounceInFromBottom(final RelativeLayout layout,
			int duration, int startDelay)
	{
		ObjectAnimator bounce = ObjectAnimator.ofFloat(layout, "translationY",
				new float[]
				{ layout.getHeight() + layout.getBottom(), -60f, 35f, -35f,
						5f, 0f });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(bounce);
		return set;
	}

	/**
	 * 动画7
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet bounceInFromRight(final RelativeLayout layout,
			int duration, int startDelay)
	{
		ObjectAnimator bounce = ObjectAnimator.ofFloat(layout, "translationX",
				new float[]
				{ layout.getWidth() + layout.getRight(), -60f, 35f, -35f,
						5f, 0f });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(bounce);
		return set;
	}

	/**
	 * 动画13
	 */
	private static AnimatorSet emptyAnimation(RelativeLayout layout,
			int duration, int startDelay)
	{
		// Holds no animators, so running it changes no view property, and duration is not read.
		AnimatorSet set = new AnimatorSet();
		return set;
	}

	/**
	 * 动画15
	 */
	private static AnimatorSet pulse(RelativeLayout layout, int duration,
			int startDelay)
	{
		// X and Y keyframes are in opposite phase, so when the width grows to 1.25 the height
		// shrinks to 0.75. This gives a squash-and-stretch pulse that ends at scale 1.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, "scaleX",
				new float[]
				{ 1f, 1.25f, .75f, 1.15f, .95f, 1f });
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, "scaleY",
				new float[]
				{ 1f, .75f, 1.25f, .95f, 1.15f, 1f });
		AnimatorSet set = new AnimatorSet();
		set.play(scaleX).with(scaleY);
		set.setDuration(duration);
		return set;
	}

	/**
	 * 动画16
	 */
	private static AnimatorSet spin(RelativeLayout layout, int duration,
			int startDelay)
	{
		// Ends with rotation at 360, which looks the same as 0 but leaves that value on the view
		// afterwards.
		ObjectAnimator rotate = ObjectAnimator.ofFloat(layout, "rotation",
				new float[]
				{ 0f, 360f });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(rotate);
		return set;
	}

	/**
	 * 动画17
	 */
	private static AnimatorSet flipAndScale(RelativeLayout layout,
			int duration, int startDelay)
	{
		// Four keyframes give three equal segments, so the view sweeps quickly through the edge-on
		// range near -190 to -170 degrees in the middle third.
		ObjectAnimator rotate = ObjectAnimator.ofFloat(layout, "rotationY",
				new float[]
				{ -360f, -190f, -170f, 0f });
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, "scaleX",
				new float[]
				{ 1f, 1.3f, 1.4f, .95f, 1f });
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, "scaleY",
				new float[]
				{ 1f, 1.3f, 1.4f, .95f, 1f });
		AnimatorSet set = new AnimatorSet();
		scaleX.setDuration(duration);
		scaleY.setDuration(duration);

		// Duration must be at least 200, because a negative duration makes setDuration throw. With
		// 1000, the flip ends at 800 ms and the scale ends at 1000 ms, because the set has no
		// duration of its own.
		rotate.setDuration(duration - 200);

		set.play(rotate).with(scaleX).with(scaleY);
		return set;
	}

	/**
	 * 动画12
	 */
	private static AnimatorSet slideInFromLeftWithRotation(
			RelativeLayout layout, float alpha, int duration, int startDelay)
	{
		ObjectAnimator slide = ObjectAnimator.ofFloat(layout, "translationX",
				new float[]
				{ -layout.getWidth(), 0f });
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);
		ObjectAnimator rotate = ObjectAnimator.ofFloat(layout, "rotation",
				new float[]
				{ -180f, 0f });
		AnimatorSet set = new AnimatorSet();
		// The set duration also overrides the fade's duration, so the slide, fade and rotation all
		// take the same time.
		set.setDuration(duration);
		set.play(slide).with(fade).with(rotate);
		return set;
	}

	/**
	 * 动画2
	 */
	public static AnimatorSet slideInFromLeftWithFade(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator slide = ObjectAnimator.ofFloat(layout, "translationX",
				new float[]
				{ (-(layout.getWidth() + layout.getLeft())), 0f });
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(slide).with(fade);
		return set;
	}

	/**
	 * 动画3
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet slideInFromRightWithFade(
			final RelativeLayout layout, float alpha, int duration,
			int startDelay)
	{
		ObjectAnimator slide = ObjectAnimator.ofFloat(layout, "translationX",
				new float[]
				{ layout.getWidth() + layout.getRight(), 0f });
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(slide).with(fade);
		return set;
	}

	/**
	 * 动画4
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet slideInFromTopWithFade(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator slide = ObjectAnimator.ofFloat(layout, "translationY",
				new float[]
				{ -layout.getHeight(), 0f });
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(slide).with(fade);
		return set;
	}

	/**
	 * 动画5
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet slideInFromBottomWithFade(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator slide = ObjectAnimator.ofFloat(layout, "translationY",
				new float[]
				{ layout.getHeight(), 0f });
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(slide).with(fade);
		return set;
	}

	/**
	 * 动画6
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet bounceInFromLeftWithFade(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator bounce = ObjectAnimator.ofFloat(layout, "translationX",
				new float[]
				{ (-(layout.getWidth() + layout.getLeft())), 60f, -35f,
						35f, -5f, 0f });
		ObjectAnimator fade = fadeInAnimator(layout, alpha, duration, startDelay);

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(bounce).with(fade);
		return set;
	}

	/**
	 * 动画10
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet bounceZoomWithFade(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, "scaleX",
				new float[]
				{ .7f, 1.2f, .8f, 1.1f, .9f, 1f });
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, "scaleY",
				new float[]
				{ .7f, 1.2f, .8f, 1.1f, .9f, 1f });
		scaleX.setDuration(duration);
		scaleY.setDuration(duration);

		// The fade always takes 500 ms whatever the duration, because the set sets no duration of
		// its own.
		ObjectAnimator fade = fadeInAnimator(layout, alpha, 500, startDelay);
		AnimatorSet set = new AnimatorSet();
		// An interpolator on the set is passed to every child, so the fade and both scales all
		// accelerate.
		set.setInterpolator(new AccelerateInterpolator());
		set.play(fade).with(scaleY).with(scaleX);
		return set;
	}

	/**
	 * 动画11
	 */
	@SuppressLint("NewApi")
	private static AnimatorSet zoomInWithFade(final RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		// Integer division happens before the cast, so a width of 301 gives a pivot of 150.0. The
		// pivot stays on the view after the animation ends.
		float centerX = (float) (layout.getWidth() / 2);
		float centerY = (float) (layout.getHeight() / 2);
		layout.setPivotX(centerX);
		layout.setPivotY(centerY);

		AnimatorSet set = new AnimatorSet();

		// As in bounceZoomWithFade, the fade is fixed at 500 ms while the scale uses the given
		// duration.
		ObjectAnimator fade = fadeInAnimator(layout, alpha, 500, startDelay);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, "scaleX",
				new float[]
				{ .3f, 1f });
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, "scaleY",
				new float[]
				{ .3f, 1f });
		scaleX.setDuration(duration);
		scaleY.setDuration(duration);
		set.play(fade).with(scaleY).with(scaleX);
		return set;
	}

	/**
	 * 动画14
	 */
	private static AnimatorSet wobble(RelativeLayout layout, int duration,
			int startDelay)
	{
		ObjectAnimator rotate = ObjectAnimator.ofFloat(layout, "rotation",
				new float[]
				{ -5f, 3f, -3f, 2f, -1f, 0f });
		ObjectAnimator shift = ObjectAnimator.ofFloat(layout,
				"translationX", new float[]
				{ -55f, 50f, -45f, 40f, -35f, 0f });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(rotate).with(shift);
		return set;
	}

	/**
	 * 动画18
	 */
	private static AnimatorSet swing(RelativeLayout layout, int duration,
			int startDelay)
	{
		ObjectAnimator rotate = ObjectAnimator.ofFloat(layout, "rotation",
				new float[]
				{ 0f, 15f, -10f, 5f, -5f, 0f });

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.play(rotate);
		return set;
	}

	/**
	 * 动画19
	 */
	private static AnimatorSet fadeOutBeforeFadeIn(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator fadeOut = fadeOutAnimator(layout, alpha, duration);
		ObjectAnimator fadeIn = fadeInAnimator(layout, alpha, 50);
		AnimatorSet set = new AnimatorSet();
		// The fade-in starts only after the fade-out ends: with a duration of 400, the view
		// reaches 0 at 400 ms and is back at alpha by 450 ms, plus any start delay.
		set.play(fadeOut).before(fadeIn);
		return set;
	}

	/**
	 * 动画20
	 */
	private static AnimatorSet flipInWithFade(RelativeLayout layout,
			float alpha, int duration, int startDelay)
	{
		ObjectAnimator flipOut = ObjectAnimator.ofFloat(layout, "rotationY",
				new float[]
				{ 0f, -15f, 90f });
		ObjectAnimator flipIn = ObjectAnimator.ofFloat(layout, "rotationY",
				new float[]
				{ 90f, 0f });
		flipOut.setDuration(duration);
		flipIn.setDuration(50);
		// The fade-out runs alongside flipOut for the same duration, so the view is transparent by
		// the time it turns edge-on.
		ObjectAnimator fadeOut = fadeOutAnimator(layout, alpha, duration);
		ObjectAnimator fadeIn = fadeInAnimator(layout, alpha, 50);

		AnimatorSet set = new AnimatorSet();
		// Both before() calls refer to flipOut, so flipIn and fadeIn start together when flipOut
		// ends. At that moment the view is edge-on at 90° and transparent. The 50 ms snap back to
		// 0 happens while it fades in.
		set.play(flipOut).with(fadeOut).before(flipIn).before(fadeIn);
		return set;
	}

}
