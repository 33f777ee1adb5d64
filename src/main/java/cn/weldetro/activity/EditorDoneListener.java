package cn.weldetro.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.weldetro.animation.StringUtils;

class EditorDoneListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    EditorDoneListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        // Rewrites font tags with StringUtils before the HTML goes back to the caller.
        this.this$0.pendingHtml = this.this$0.editor.getHtml();
        this.this$0.pendingHtml = StringUtils.replaceFontWithStyle(this.this$0.pendingHtml, "font", "style");
        data.putExtra("text", this.this$0.pendingHtml);
        // -1 is RESULT_OK. The caller reads the HTML from the "text" extra.
        this.this$0.setResult(-1, data);
        Log.e("setOnClickListener", this.this$0.pendingHtml);
        this.this$0.finish();
    }
}
