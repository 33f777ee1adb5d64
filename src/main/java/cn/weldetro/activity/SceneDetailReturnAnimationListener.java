/*
 * Animator listener that, when the animation ends, takes the scene detail of the template at the
 * stored position, returns it to the caller with RESULT_OK and finishes the screen. The start,
 * repeat and cancel callbacks do nothing, but a cancelled Animator still calls onAnimationEnd, so
 * the result is sent then too.
 */
package cn.weldetro.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.weldetro.entity.MaSceneDetail;

class SceneDetailReturnAnimationListener implements Animator.AnimatorListener {
    final MarketingSceneTemplateActivity activity;
    /**
     * Adapter index read only at animation end, so the adapter's items must still hold that
     * template then.
     */
    private final int position;

    SceneDetailReturnAnimationListener(MarketingSceneTemplateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        MaSceneDetail entity = activity.adapter.getTemplate(this.position).getScene_json();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Sent as a Serializable under "MaSceneDetail".
        bundle.putSerializable("MaSceneDetail", entity);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
