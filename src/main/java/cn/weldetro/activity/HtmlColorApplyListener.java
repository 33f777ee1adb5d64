package cn.weldetro.activity;

import android.util.Log;
import android.view.View;

import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.color.ColorPickerCallback;

class HtmlColorApplyListener implements ColorPickerCallback {
    final MarketingRicheditorActivity2 this$0;

    HtmlColorApplyListener(MarketingRicheditorActivity2 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onColorChanged(View v, int newColor) {
        // Masks off alpha, so 0xFF3366CC becomes "#3366CC".
        this.this$0.color = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & newColor)});
        // Earlier font, div and span markup goes through removeMatches before being wrapped again on
        // each pick.
        this.this$0.html = StringUtils.removeMatches(this.this$0.html, "<font.*?>(.*?)|</font>");
        this.this$0.html = StringUtils.removeMatches(this.this$0.html, "<div.*?>(.*?)|</div>");
        this.this$0.html = StringUtils.removeMatches(this.this$0.html, "<span.*?>(.*?)|</span>");
        // Level 0 means no size attribute. Any other level is written as the font size.
        if (this.this$0.headingLevel == 0) {
            this.this$0.html = "<font color=\"" + this.this$0.color + "\">" + this.this$0.html + "</font>";
        } else {
            this.this$0.html = "<font size=\"" + this.this$0.headingLevel + "\" color=\"" + this.this$0.color + "\">" + this.this$0.html + "</font>";
        }
        // The outer div always carries the current alignment and line height.
        this.this$0.html = "<div style=\"text-align: " + this.this$0.alignment + ";line-height: " + this.this$0.lineHeight + ";\">" + this.this$0.html + "</div>";
        this.this$0.editor.setTextColor(newColor);
        Log.e("htmlString", this.this$0.html);
    }
}
