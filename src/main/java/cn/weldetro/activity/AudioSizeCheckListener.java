package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.StringUtils;

class AudioSizeCheckListener implements View.OnClickListener {
    final RingdroidEditActivity activity;

    AudioSizeCheckListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The limit 3145728 is 3 × 1024 × 1024 bytes. Larger estimates never reach saveAsRingtone().
     */
    public void onClick(View v) {
        // The trimmed file may not exceed 3 MB
        if (StringUtils.calculateClipSize(this.activity.formatTimeAt(this.activity.startMarkerPos), this.activity.formatTimeAt(this.activity.endMarkerPos), this.activity.formatTimeAt(this.activity.totalFrames), this.activity.musicData.mMusicSize) > 3145728.0d) {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, "裁剪的文件不能大于3MB", 1).show();
        } else {
            this.activity.saveAsRingtone();
        }
    }
}
