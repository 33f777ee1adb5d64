/*
 * Shows the account settings screen for the cached marketing user, with the username and phone
 * verification state, and opens the account check and password update screens. onCreate looks up
 * the views and attaches the click handlers. onResume then reads the user from CacheUtils, so the
 * display is refreshed each time the screen returns to the front.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.entity.MarketingUserEntity;

public class MarketingSettingAccountActivity extends BaseActivity {
    private RelativeLayout accountCheckLayout;
    private RelativeLayout passwordUpdateLayout;
    private ImageView verifiedImage;
    private TextView userNameText;
    private TextView verifiedText;

    /**
     * When is_verify is 0, the text reads "未认证" (not verified) in opaque ARGB orange and the icon
     * is hidden. When it is 1, the text reads the telephone followed by "验证成功" (verified
     * successfully) in green and the icon is shown. Any other value leaves the text and icon as
     * they were. The username is set in every case.
     */
    private void showAccount(MarketingUserEntity user) {
        int is_verify = user.getIs_verify();
        if (0 == is_verify) {
            verifiedImage.setImageResource(R.drawable.unverified);
            verifiedText.setText("未认证");
            verifiedText.setTextColor(0xFFF15B29);
            verifiedImage.setVisibility(View.GONE);
        } else if (1 == is_verify) {
            verifiedText.setText(user.getTelephone() + " 验证成功");
            verifiedText.setTextColor(0xFF69B133);
            verifiedImage.setImageResource(R.drawable.verified);
            verifiedImage.setVisibility(View.VISIBLE);
        }
        userNameText.setText(user.getUsername());
    }

    private void initViews() {
        accountCheckLayout = (RelativeLayout) findViewById(R.id.marketing_account_check);
        passwordUpdateLayout = (RelativeLayout) findViewById(R.id.password_update);
        verifiedImage = (ImageView) findViewById(R.id.verified);
        userNameText = (TextView) findViewById(R.id.user_name);
        verifiedText = (TextView) findViewById(R.id.verified_text);
    }
    private void bindClickListeners() {
        // Both rows pass their clicks to this activity, and onClick tells them apart by view id.
        accountCheckLayout.setOnClickListener(this);
        passwordUpdateLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.marketing_setting_account_layout;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; any id not listed here is left to it.
        super.onClick(v);

        int id = v.getId();
        Intent i = new Intent();
        switch (id) {
            case R.id.marketing_account_check:
                i.setClass(this, MarketingAccountCheckActivity.class);
                startActivity(i);
                break;
            case R.id.password_update:
                i.setClass(this, MarketingPasswordUpdateActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user is read again on every resume, so changes made on the check or password screens
        // appear when the user comes back.
        showAccount((MarketingUserEntity) CacheUtils.getObject(MarketingUserEntity.class));
    }
}
