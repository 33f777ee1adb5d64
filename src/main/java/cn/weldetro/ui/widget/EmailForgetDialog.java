/*
 * Builds its content from a layout in onCreate and wires the yes_btn view, a RippleView, to
 * dismiss the dialog. The dialog is its own click listener, and any other view id falls through
 * the switch with no effect.
 */
package cn.weldetro.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.weldetro.R;
import cn.weldetro.ui.widget.material.RippleView;

/**
 * 找回密码邮件已发送的提示，确定按钮关闭它。
 */
public class EmailForgetDialog extends Dialog implements View.OnClickListener {

    private RippleView yesButton;

    public EmailForgetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketing_email_notice_dialog);

        // The lookup only works after setContentView above, and the cast expects yes_btn in that
        // layout to be a RippleView.
        yesButton = (RippleView) findViewById(R.id.yes_btn);
        yesButton.setOnClickListener(this);
    }
}
