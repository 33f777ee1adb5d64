/*
 * Starts playback from the activity's start marker on every click, reading startMarkerPos at click
 * time so later marker moves are honoured.
 */
package cn.weldetro.activity;

import android.view.View;

/**
 * Click handler that plays audio starting at the start marker position.
 */
class PlayClickListener
    implements View.OnClickListener {
    final RingdroidEditActivity activity;

    PlayClickListener(RingdroidEditActivity ringdroidEditActivity) {
        super();
        activity = ringdroidEditActivity;
    }

    @Override
    public void onClick(View view) {
        activity.playFrom(activity.startMarkerPos);
    }
}
