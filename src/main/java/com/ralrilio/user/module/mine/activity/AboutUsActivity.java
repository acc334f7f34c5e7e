/*
 * Shows the about screen and turns taps on its two phone-number views into dial screens. onCreate
 * runs the BaseActivity setup steps in order, so the views are found before listeners are attached
 * to them. The first view opens a list dialog built from the kefu_tells string array and dials the
 * chosen entry, while the second dials a fixed number directly.
 */
package com.ralrilio.user.module.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.common.util.DialogUtil;

public class AboutUsActivity extends BaseActivity {
	private TextView text_phone_number,tv_number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_aboutus);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle("示例公司|拇指计量");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		text_phone_number = (TextView) findViewById(R.id.text_phone_number);
        tv_number = (TextView) findViewById(R.id.tv_number);
	}

	@Override
	public void setListener() {
		text_phone_number.setOnClickListener(this);
        tv_number.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_phone_number:
                final String[] items = getResources().getStringArray(R.array.kefu_tells);
                DialogUtil.createListDialog(this, items, new DialogUtil.ListDialogCallback() {
                    @Override
                    public void onItemClick(int itemPosition) {
                        // Positions 0 and 1 dial their own entries, and any other position dials
                        // items[2], so picking a third row needs the array to hold at least three
                        // numbers.
                        if (itemPosition == 0) {
                            startPhoneIntent(items[0]);
                        } else if (itemPosition == 1) {
                            startPhoneIntent(items[1]);
                        } else {
                            startPhoneIntent(items[2]);
                        }
                    }
                }).show();
                break;
            case R.id.tv_number:
                startPhoneIntent("010-12345678");
                break;
        }
    }

    private void startPhoneIntent(String telnumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telnumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
