package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.image.SupportContact;

public class PrecautionsActivity extends BaseActivity {

    @BindView(R.id.tv_copyright)
    public TextView tv_copyright;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_email_1)
    public TextView tv_email_1;

    @Override
    public int getLayout() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        tv_copyright.setText("Copyright © 示例工作室");
        tv_email_1.setText("通过" + SupportContact.getSupportEmail() + "告知我们");
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only one case exists, so the missing break has no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
        }
    }
}
