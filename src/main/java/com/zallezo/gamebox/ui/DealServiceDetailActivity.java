/*
 * Shows one of four help sections. startSelf puts a page number into the Intent under NAME_PAGE.
 * initView reads that number back, sets the matching toolbar title and makes only that page's
 * LinearLayout visible while hiding the other three. The toolbar's left arrow finishes the screen.
 */
package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

public class DealServiceDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page numbers that callers pass to startSelf. initView's switch handles exactly these four
     * values.
     */
    public static final int PAGE_1 = 1;
    public static final int PAGE_2 = 2;
    public static final int PAGE_3 = 3;
    public static final int PAGE_4 = 4;

    // 传值时使用的键名
    private static final String NAME_PAGE = "PAGE";

    private ImageView leftImage;
    private TextView textTitle;
    private LinearLayout llService1;
    private LinearLayout llService2;
    private LinearLayout llService3;
    private LinearLayout llService4;

    private int page;       // 本地存储 intent 传递过来的值

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_service_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        leftImage = (ImageView) findViewById(R.id.toolbar_image_left);
        leftImage.setOnClickListener(this);

        textTitle = (TextView) findViewById(R.id.toolbar_title);

        llService1 = (LinearLayout) findViewById(R.id.service_1_root);
        llService2 = (LinearLayout) findViewById(R.id.service_2_root);
        llService3 = (LinearLayout) findViewById(R.id.service_3_root);
        llService4 = (LinearLayout) findViewById(R.id.service_4_root);

        // If the extra is missing, the page falls back to PAGE_1. A value outside 1 to 4 matches
        // no case, so the title and visibilities stay as the layout defines them.
        page = getIntent().getIntExtra(NAME_PAGE, PAGE_1);
        // For example, page 3 sets the title "账户安全" and leaves only llService3 visible.
        switch (page) {
            case PAGE_1:
                textTitle.setText("返利帮助");
                llService1.setVisibility(View.VISIBLE);
                llService2.setVisibility(View.GONE);
                llService3.setVisibility(View.GONE);
                llService4.setVisibility(View.GONE);
                break;
            case PAGE_2:
                textTitle.setText("充值帮助");
                llService1.setVisibility(View.GONE);
                llService2.setVisibility(View.VISIBLE);
                llService3.setVisibility(View.GONE);
                llService4.setVisibility(View.GONE);
                break;
            case PAGE_3:
                textTitle.setText("账户安全");
                llService1.setVisibility(View.GONE);
                llService2.setVisibility(View.GONE);
                llService3.setVisibility(View.VISIBLE);
                llService4.setVisibility(View.GONE);
                break;
            case PAGE_4:
                textTitle.setText("其他帮助");
                llService1.setVisibility(View.GONE);
                llService2.setVisibility(View.GONE);
                llService3.setVisibility(View.GONE);
                llService4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's left arrow is registered, and it closes the screen.
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    /**
     * The page number is stored under NAME_PAGE so that initView can pick the section to show.
     */
    public static void startSelf(Context from, int page) {
        Intent intent = new Intent(from, DealServiceDetailActivity.class);
        intent.putExtra(NAME_PAGE, page);
        from.startActivity(intent);
    }
}
