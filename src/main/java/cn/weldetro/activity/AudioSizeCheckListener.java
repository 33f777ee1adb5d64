package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.StringUtils;

class AudioSizeCheckListener implements View.OnClickListener {
    final RingdroidEditActivity this$0;

    AudioSizeCheckListener(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * The limit 3145728 is 3 × 1024 × 1024 bytes. Larger estimates never reach saveAsRingtone().
     */
    public void onClick(View v) {
        // The trimmed file may not exceed 3 MB
        if (StringUtils.calculateClipSize(this.this$0.formatTimeAt(this.this$0.startMarkerPos), this.this$0.formatTimeAt(this.this$0.endMarkerPos), this.this$0.formatTimeAt(this.this$0.totalFrames), this.this$0.musicData.mMusicSize) > 3145728.0d) {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.this$0, "裁剪的文件不能大于3MB", 1).show();
        } else {
            this.this$0.saveAsRingtone();
        }
    }
}
