/*
 * When an animation ends, it looks up the picture at the stored adapter position and asks the
 * shared bitmap loader to fetch that image's URL, handing the result to PictureLoadCallback.
 * Start, cancel and repeat events are ignored.
 */
package cn.weldetro.activity;

import android.animation.Animator;
import android.widget.ImageView;

import cn.weldetro.WeldeTro;
import cn.weldetro.entity.PicturelibraryEntity;

class PictureAnimatorListener implements Animator.AnimatorListener {
    final MarketingPicturelibraryActivity activity;

    PictureAnimatorListener(MarketingPicturelibraryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Adapter index fixed at construction and read at animation end, so the adapter must still
     * hold an item there.
     */
    private final int position;

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
        PicturelibraryEntity entity = activity.pictureAdapter.getPicture(position);
		// The ImageView is never attached to a layout; it only gives the loader a target so the
		// bitmap reaches the callback.
		WeldeTro.bitmapUtils.display(new ImageView(activity), entity.getImg_url(), new PictureLoadCallback(this, entity));
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
