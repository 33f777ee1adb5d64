package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;

public class MarketingUrlInputActivity extends BaseActivity {
    private EditText urlEdit;
    private Button saveButton;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.marketing_url_input;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:
                String content = urlEdit.getText().toString().trim();
                Intent i = new Intent();
                i.putExtra("url", "http://".equals(content)? "":content);
                setResult(RESULT_OK, i);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = this.getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            url = "http://";
        }
        // The URL field uses the layout id scene_name.
        urlEdit = (EditText) findViewById(R.id.scene_name);
        urlEdit.setText(url);
        // Focus is requested at once so the field is ready for typing when the screen opens.
        urlEdit.setFocusable(true);
        urlEdit.setFocusableInTouchMode(true);
        urlEdit.requestFocus();
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
    }
}
