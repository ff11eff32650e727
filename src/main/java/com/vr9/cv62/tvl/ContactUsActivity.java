package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import app.image.SupportContact;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_email_1)
    public TextView tv_email_1;
    @BindView(R.id.tv_email_2)
    public TextView tv_email_2;
    @BindView(R.id.tv_copyright)
    public TextView tv_copyright;

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        tv_copyright.setText("Copyright © Example Studio");
        // Both fields get the same value, from a separate getSupportEmail call each.
        tv_email_1.setText(SupportContact.getSupportEmail());
        tv_email_2.setText(SupportContact.getSupportEmail());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }
}
