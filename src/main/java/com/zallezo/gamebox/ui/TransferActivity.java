/*
 * Two-page screen that pairs a header with a ViewPager: transfer games at index 0 and transfer
 * records at index 1. changeSelected keeps the two in step. A header tap calls it with a fixed
 * index, which moves the pager. A swipe fires onPageSelected, which calls it too and recolours the
 * header. Both paths go through the same method, so the highlighted label and the marker always
 * match the page shown.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.TransferRecordFragment;
import com.zallezo.gamebox.fragment.TransferZoneFragment;
import com.zallezo.gamebox.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 转游中心: the transfer games (TransferZoneFragment) and the transfer records
 * (TransferRecordFragment), under the same header as RedPacketActivity.
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView transferTvGame;
    private ImageView transferImgGame;
    private TextView transferTvRecord;
    private ImageView transferImgRecord;

    public static void startself(Activity context) {
        context.startActivity(new Intent(context, TransferActivity.class));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_transfer;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "转游中心");
        transferTvGame = (TextView) findViewById(R.id.transfer_tvGame);
        transferImgGame = (ImageView) findViewById(R.id.transfer_imgGame);
        transferTvRecord = (TextView) findViewById(R.id.transfer_tvRecord);
        transferImgRecord = (ImageView) findViewById(R.id.transfer_imgRecord);
        findViewById(R.id.transfer_rl_game).setOnClickListener(this);
        findViewById(R.id.transfer_rl_record).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.fragment_tab_viewpager);
        // List order fixes the indexes that changeSelected and onClick use: 0 is games, 1 is
        // records.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(TransferZoneFragment.getInstance());
        fragmentList.add(new TransferRecordFragment());
        // Serves the same fragment instances from the list; the count is fixed at two.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Swipes are routed through changeSelected so the header follows the pager.
        viewPager.addOnPageChangeListener(new OnPagerChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                changeSelected(position);
            }
        });
    }

    /**
     * 0 = transfer games, 1 = records: highlights the header and shows that page.
     */
    public void changeSelected(int position) {
        // The selected label is dark (#333333) and the other light (#8a96b3). For position 1 the
        // games label turns light and the records label dark. Any other value leaves both labels
        // light and both markers hidden.
        transferTvGame.setTextColor(Color.parseColor(position == 0 ? "#333333" : "#8a96b3"));
        transferTvRecord.setTextColor(Color.parseColor(position == 1 ? "#333333" : "#8a96b3"));
        transferImgGame.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE keeps the marker's space, so the header does not shift when the selection
        // changes.
        transferImgRecord.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        // Header taps move the pager here; when the pager calls back, this targets the page it
        // already shows.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.transfer_rl_game:
                changeSelected(0);
                break;
            case R.id.transfer_rl_record:
                changeSelected(1);
                break;
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
