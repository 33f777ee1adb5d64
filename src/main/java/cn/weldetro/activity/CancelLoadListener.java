/*
 * Dialog cancel listener for the audio load. It clears the activity's isLoading flag and sets
 * cancelled; LoadAudioFileThread checks both after loading and finishes the activity instead of
 * handing over the file.
 */
package cn.weldetro.activity;

import android.content.DialogInterface;

final class CancelLoadListener
    implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isLoading = false;
        activity.cancelled = true;
    }

    final RingdroidEditActivity activity;

    CancelLoadListener(RingdroidEditActivity ringdroidEditActivity) {
        super();
        activity = ringdroidEditActivity;
    }
}
