/*
 * Builds property animations for an EditableElementView's contentLayout, chosen by an integer code
 * in createByType, where portion is the alpha a fade-in ends at or a fade-out starts from.
 * Builders return unstarted sets for the caller to start. Where a builder calls setDuration on the
 * set, that duration replaces each child's; otherwise each child keeps its own. slideInListItems
 * starts a rise on each item of a horizontal strip, and SlideAnimationListener and
 * ReturnAnimationListener chain two sideways stages after it.
 */
package cn.weldetro.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import cn.weldetro.ui.widget.EditableElementView;

public class TransitionAnimations {
    public TransitionAnimations() {
    }
    
    /**
     * Puts the view off screen, then scrolls it into place.
     */
    public static AnimatorSet slideInFromBottom(View view, int duration) {
        AnimatorSet animSet = new AnimatorSet();
        // Starts one own height below and ends at the laid-out spot; before layout getHeight() is
        // 0, so nothing moves.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0);
        animSet.play(anim);
        animSet.setDuration(duration);
        
        return animSet;
    }

    /**
     * The set has no duration of its own, so the fade's durationInMs is used.
     */
    public static AnimatorSet fadeIn(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(fadeInAlpha(view, portion, durationInMs, startTimeInMs));
        return animSet;
    }

    /**
     * Maps codes 1 to 20 to builders; any other code matches no case and null is returned, so
     * callers must check. Codes 7, 8, 9 and 13 to 18 ignore portion and do not touch alpha.
     */
    public static AnimatorSet createByType(EditableElementView view, int type,
            float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet rtval = null;
        switch (type) {
            case 1:
                rtval = fadeIn(view, portion, durationInMs, startTimeInMs);
                break;
            case 2:
                rtval = slideInFromLeft(view, portion, durationInMs, startTimeInMs);
                break;
            case 3:
                rtval = slideInFromRight(view, portion, durationInMs, startTimeInMs);
                break;
            case 4:
                rtval = slideDownWithFade(view, portion, durationInMs, startTimeInMs);
                break;
            case 5:
                rtval = slideUpWithFade(view, portion, durationInMs, startTimeInMs);
                break;
            case 6:
                rtval = bounceInFromLeft(view, portion, durationInMs, startTimeInMs);
                break;
            case 7:
                rtval = bounceInFromRight(view, durationInMs, startTimeInMs);
                break;
            case 8:
                rtval = bounceInFromTop(view, durationInMs, startTimeInMs);
                break;
            case 9:
                rtval = bounceInFromBottom(view, durationInMs, startTimeInMs);
                break;
            case 10:
                rtval = bounceScale(view, portion, durationInMs, startTimeInMs);
                break;
            case 11:
                rtval = zoomIn(view, portion, durationInMs, startTimeInMs);
                break;
            case 12:
                rtval = slideAndRotate(view, portion, durationInMs, startTimeInMs);
                break;
            case 13:
                rtval = noAnimation(view, durationInMs, startTimeInMs);
                break;
            case 14:
                rtval = wobble(view, durationInMs, startTimeInMs);
                break;
            case 15:
                rtval = squash(view, durationInMs, startTimeInMs);
                break;
            case 16:
                rtval = spin(view, durationInMs, startTimeInMs);
                break;
            case 17:
                rtval = flip(view, durationInMs, startTimeInMs);
                break;
            case 18:
                rtval = shake(view, durationInMs, startTimeInMs);
                break;
            case 19:
                rtval = fadeSequence(view, portion, durationInMs, startTimeInMs);
                break;
            case 20:
                rtval = flipSequence(view, portion, durationInMs, startTimeInMs);
                break;
        }
        return rtval;
    }

    /**
     * Every builder call refers to flipOut, so out runs with it, and flipIn and in start together
     * once it ends, taking a fixed 50 ms. The three rotationY keys split the time in two: for 600
     * ms, 300 ms to -15° and 300 ms on to 90°, where the content is edge-on.
     */
    private static AnimatorSet flipSequence(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(view.contentLayout, "rotationY", 0f, -15, 90f);
        ObjectAnimator flipIn  = ObjectAnimator.ofFloat(view.contentLayout, "rotationY", 90f, 0f);
        flipOut.setDuration(durationInMs);
        flipIn.setDuration(50);
        ObjectAnimator out = fadeOutAlpha(view, portion, durationInMs);
        ObjectAnimator in  = fadeInAlphaTo(view, portion, 50);
        animSet.play(flipOut).with(out).before(flipIn).before(in);
        return animSet;
    }

    /**
     * Fades from portion to 0 over durationInMs, then back to portion in a fixed 50 ms.
     */
    private static AnimatorSet fadeSequence(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator out = fadeOutAlpha(view, portion, durationInMs);
        ObjectAnimator in  = fadeInAlphaTo(view, portion, 50);
        animSet.play(out).before(in);
        return animSet;
    }

    private static ObjectAnimator fadeOutAlpha(EditableElementView view, float portion, int durationInMs) {
        return ObjectAnimator.ofFloat(view.contentLayout, "alpha", portion, 0f).setDuration(durationInMs);
    }

    private static ObjectAnimator fadeInAlpha(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        return ObjectAnimator.ofFloat(view.contentLayout, "alpha", 0f, portion).setDuration(durationInMs);
    }

    private static ObjectAnimator fadeInAlphaTo(EditableElementView view, float portion, int durationInMs) {
        return ObjectAnimator.ofFloat(view.contentLayout, "alpha", 0f, portion).setDuration(durationInMs);
    }

    /**
     * x grows while y shrinks and the reverse, damping to 1. The set's duration overrides both;
     * six keys give five equal segments, e.g. 500 ms gives 100 ms each.
     */
    private static AnimatorSet squash(EditableElementView view, int durationInMs, int startTimeInMs) {
        ObjectAnimator sx = ObjectAnimator.ofFloat(view.contentLayout, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 0.95f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view.contentLayout, "scaleY", 1f, 0.75f, 1.25f, 0.95f, 1.15f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(sx).with(sy);
        animSet.setDuration(durationInMs);
        return animSet;
    }


    /**
     * Both curves start off centre at -5° and -55 px, so the content jumps there when the set
     * starts, then swings with shrinking amplitude to rest.
     */
    private static AnimatorSet wobble(EditableElementView view, int durationInMs, int startTimeInMs) {
        ObjectAnimator rot = ObjectAnimator.ofFloat(view.contentLayout, "rotation", -5f, 3f, -3f, 2f, -1f, 0f);
        ObjectAnimator tnx = ObjectAnimator.ofFloat(view.contentLayout, "translationX", -55f, 50f, -45f, 40f, -35f, 0f);

        AnimatorSet wobble = new AnimatorSet();
        wobble.setDuration(durationInMs);
        wobble.play(rot).with(tnx);

        return wobble;
    }

    /**
     * An empty set rather than null, so code 13 can be started like any other; it ends at once and
     * leaves contentLayout as it is.
     */
    private static AnimatorSet noAnimation(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet keepPosition = new AnimatorSet();

        return keepPosition;
    }

    /**
     * Starts left by the rect's width plus its left edge: width 200 and left 50 give -250, moving
     * a box drawn at x 50 to x -200 so its right edge sits at 0. The set's duration applies to
     * both slide and fade.
     */
    public static AnimatorSet slideInFromLeft(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat (view.contentLayout, "translationX", -(view.contentRect.width() + view.contentRect.left), 0);
        ObjectAnimator fade = fadeInAlpha(view, portion, durationInMs, startTimeInMs);

        slidein.setDuration(durationInMs);
        slidein.play(slide).with(fade);

        return slidein;
    }
    
    /**
     * Starts one content width to the left and turned -180°, straightening while it slides in and
     * fades to portion.
     */
    private static AnimatorSet slideAndRotate(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat (view.contentLayout, "translationX", -view.contentRect.width(), 0);
        ObjectAnimator fade = fadeInAlpha(view, portion, durationInMs, startTimeInMs);
        ObjectAnimator rotate = ObjectAnimator.ofFloat (view.contentLayout, "rotation", -180f, 0);

        slidein.setDuration(durationInMs);
        slidein.play(slide).with(fade).with(rotate);

        return slidein;
    }

    /**
     * Starts 80 px less than the content height below its place; under 80 the start is above, e.g.
     * height 60 gives -20, so it moves down instead.
     */
    @SuppressLint("NewApi")
    private static AnimatorSet slideUpWithFade(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat (view.contentLayout, "translationY", view.contentRect.height() - 80, 0);
        ObjectAnimator fade = fadeInAlpha(view, portion, durationInMs, startTimeInMs);

        slidein.setDuration(durationInMs);
        slidein.play(slide).with(fade);

        return slidein;
    }
    
    @SuppressLint("NewApi")
    private static AnimatorSet slideDownWithFade(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat (view.contentLayout, "translationY", -view.contentRect.height(), 0);
        ObjectAnimator fade = fadeInAlpha(view, portion, durationInMs, startTimeInMs);

        slidein.setDuration(durationInMs);
        slidein.play(slide).with(fade);

        return slidein;
    }

    /**
     * Enters from off the left like slideInFromLeft, then overshoots to +60 and swings to -35, +35
     * and -5 before settling; six keys split durationInMs into five equal parts.
     */
    @SuppressLint("NewApi")
    private static AnimatorSet bounceInFromLeft(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator bounce = ObjectAnimator.ofFloat (view.contentLayout, "translationX", -(view.contentRect.width() + view.contentRect.left), 60f, -35f, 35f, -5, 0);
        ObjectAnimator fade = fadeInAlpha(view, portion, durationInMs, startTimeInMs);
        slidein.setDuration(durationInMs);
        slidein.play(bounce).with(fade);
        return slidein;
    }

    /**
     * Mirrors bounceInFromLeft from the right, starting at width plus right edge, with no fade.
     */
    @SuppressLint("NewApi")
    private static AnimatorSet bounceInFromRight(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator bounce = ObjectAnimator.ofFloat (view.contentLayout, "translationX", view.contentRect.width() + view.contentRect.right, -60f, 35f, -35f, 5, 0);
        slidein.setDuration(durationInMs);
        slidein.play(bounce);
        return slidein;
    }

    @SuppressLint("NewApi")
    private static AnimatorSet bounceInFromTop(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        // The absolute value keeps the start from ever being below: heightPx 100 and topPx -150
        // give -50, made 50, so it starts at -50.
        int posY = view.heightPx + view.topPx;
        if (posY < 0) posY = -posY;
        ObjectAnimator bounce = ObjectAnimator.ofFloat (view.contentLayout, "translationY", -posY, 60f, -35f, 35f, -5, 0);
        slidein.setDuration(durationInMs);
        slidein.play(bounce);
        return slidein;
    }

    @SuppressLint("NewApi")
    private static AnimatorSet bounceInFromBottom(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        int posY = view.heightPx + view.bottomPx;
        if (posY < 0) posY = -posY;
        ObjectAnimator bounce = ObjectAnimator.ofFloat (view.contentLayout, "translationY", posY, -60f, 35f, -35f, 5, 0);
        slidein.setDuration(durationInMs);
        slidein.play(bounce);
        return slidein;
    }

    @SuppressLint("NewApi")
    private static AnimatorSet slideInFromRight(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet slidein = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat(view.contentLayout, "translationX", view.contentRect.width() + view.contentRect.right, 0);
        ObjectAnimator fade = fadeInAlpha(view, portion, durationInMs, startTimeInMs);

        slidein.setDuration(durationInMs);
        slidein.play(slide).with(fade);

        return slidein;
    }
    
    @SuppressLint("NewApi")
    private static AnimatorSet shake(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view.contentLayout, "rotation", 0f, 15f, -10f, 5f, -5f, 0f);
        animSet.setDuration(durationInMs);
        animSet.play(rotate);

        return animSet;
    }
    
    @SuppressLint("NewApi")
    private static AnimatorSet spin(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();
        // Ends at 360°, which looks like 0°, but the rotation property keeps 360 afterwards.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view.contentLayout, "rotation", 0f, 360f);
        animSet.setDuration(durationInMs);
        animSet.play(rotate);
        return animSet;
    }

    /**
     * The set has no duration, so children keep their own: scale runs durationInMs, rotationY 200
     * ms less, and below 200 that is negative, which ValueAnimator.setDuration rejects with
     * IllegalArgumentException. With 800 ms the turn takes 600 ms, 200 ms per segment: 170° fast,
     * 20° slowly past -180°, then the last 170°.
     */
    @SuppressLint("NewApi")
    private static AnimatorSet flip(EditableElementView view, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view.contentLayout, "rotationY", -360f, -190f, -170f, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view.contentLayout, "scaleX", 1.0f, 1.3f, 1.4f, 0.95f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view.contentLayout, "scaleY", 1.0f, 1.3f, 1.4f, 0.95f, 1.0f);
        scaleX.setDuration(durationInMs);
        scaleY.setDuration(durationInMs);
        rotate.setDuration(durationInMs - 200);
        animSet.play(rotate).with(scaleX).with(scaleY);

        return animSet;
    }

    @SuppressLint("NewApi")
    private static AnimatorSet zoomIn(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {

        // Integer division drops the half pixel: left 40 and width 101 give a centre x of 90. The
        // pivot goes on frameLayout, while the scale below acts on contentLayout.
        final float centerX = view.contentRect.left + view.contentRect.width() / 2;
        final float centerY = view.contentRect.top + view.contentRect.height() / 2;
        view.frameLayout.setPivotX(centerX);
        view.frameLayout.setPivotY(centerY);
        AnimatorSet animSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view.contentLayout, "scaleX", 0.30f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view.contentLayout, "scaleY", 0.30f, 1.0f);
        scaleX.setDuration(durationInMs);
        scaleY.setDuration(durationInMs);
        // The fade is fixed at 500 ms while the scale takes durationInMs; with no set duration
        // each keeps its own.
        animSet.play(fadeInAlpha(view, portion, 500, startTimeInMs)).with(scaleY).with(scaleX);

        return animSet;
    }

    @SuppressLint("NewApi")
    private static AnimatorSet bounceScale(EditableElementView view, float portion, int durationInMs, int startTimeInMs) {
        AnimatorSet animSet = new AnimatorSet();

        // Starts at 70 % size and swings through 120 %, 80 %, 110 % and 90 % before resting at
        // full size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view.contentLayout, "scaleX", 0.7f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view.contentLayout, "scaleY", 0.7f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f);
        scaleX.setDuration(durationInMs);
        scaleY.setDuration(durationInMs);

        ObjectAnimator fade = fadeInAlpha(view, portion, 500, startTimeInMs);
        // A set's interpolator is given to every child, so the bounce and the fade both start
        // slowly and speed up.
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.play(fade).with(scaleY).with(scaleX);
        return animSet;
    }

    /**
     * Scratch rect shared by all calls to slideInListItems; each call overwrites it before reading
     * it.
     */
    private static Rect visibleRect = new Rect();

    /**
     * Scrolls the strip back to its start, then gives each item in its first child a 300 ms rise
     * from the container's height below, shifted sideways by xOldPos. Every child must be a
     * LinearLayout, or the casts throw ClassCastException.
     */
    public static void slideInListItems(View listContainer, HorizontalScrollView tagScrollViews) {
        listContainer.getGlobalVisibleRect(visibleRect);
        tagScrollViews.scrollTo(0, 0);
        int hOldPos = listContainer.getHeight();
        LinearLayout hScroll = (LinearLayout) tagScrollViews.getChildAt(0);
        int childCount = hScroll.getChildCount();
        for (int pos = 0; pos < childCount; ++pos) {
            LinearLayout view = (LinearLayout) hScroll.getChildAt(pos);
            // Container's on-screen left minus the item's left in its parent: 20 and 200 give
            // -180, so the item rises 180 px left of its place.
            int xOldPos = visibleRect.left - view.getLeft();
            TranslateAnimation rise = new TranslateAnimation(xOldPos, xOldPos, hOldPos, 0);
            rise.setDuration(300);
            // Holds the item at the rise's end offset until SlideAnimationListener starts the next
            // stage.
            rise.setFillAfter(true);
            view.startAnimation(rise);
            rise.setAnimationListener(new SlideAnimationListener(view, xOldPos));
        }
    }
}
