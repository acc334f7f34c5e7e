package com.ralrilio.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralrilio.user.R;
import com.ralrilio.user.base.fragment.AddressPhoneFragment;
import com.ralrilio.user.base.fragment.EnginFragment;
import com.ralrilio.user.base.fragment.HomeFragment;
import com.ralrilio.user.base.fragment.MineFragment;

/**
 * 主界面: the four tabs 首页, 待办事项, 工程信息 and 我的, switched by the bottom bar. Each tab's
 * fragment is added the first time it is chosen and then only shown or hidden.
 */
public class MainTabActivity extends BaseActivity {
    private HomeFragment homeFragment;
    private Fragment[] fragments;
    private TextView[] tabs;
    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        homeFragment = new HomeFragment();
        fragments = new Fragment[]{homeFragment, new EnginFragment(), new AddressPhoneFragment(), new MineFragment()};
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_engin),
                (TextView) findViewById(R.id.tab_address), (TextView) findViewById(R.id.tab_mine)};
    }

    @Override
    public void initData() {
        // 打开首页
        showTab(0);
    }

    @Override
    public void setListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_engin:
                showTab(1);
                break;
            case R.id.tab_address:
                showTab(2);
                break;
            case R.id.tab_mine:
                showTab(3);
                break;
        }
    }

    /**
     * Hides the current tab and shows the chosen one. A tab shown again is told it became
     * visible through setUserVisibleHint, on which MineFragment reloads the user.
     */
    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
            fragments[currentTab].setUserVisibleHint(false);
            tabs[currentTab].setTextColor(getResources().getColor(R.color.color_text_gray_light));
        }
        Fragment fragment = fragments[index];
        if (fragment.isAdded()) {
            ft.show(fragment);
            fragment.setUserVisibleHint(true);
        } else {
            ft.add(R.id.main_tab_container, fragment);
        }
        ft.commit();
        tabs[index].setTextColor(getResources().getColor(R.color.blue));
        currentTab = index;
    }

    /**
     * HomeFragment starts the QR scan from this activity, so the scan's result comes here and is
     * handed to the home tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && scanResult.getContents() != null) {
            homeFragment.updateCode(scanResult.getContents());
        }
    }
}
