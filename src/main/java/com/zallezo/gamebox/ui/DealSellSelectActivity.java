/*
 * A two-step picker that is started for a result. It first shows the current user's games, loaded
 * from the network. Tapping a game stores its gid, name and picture, requests that game's xiaohao
 * list and switches to the second layout. Tapping a xiaohao toggles it as the selection and turns
 * the confirm button on or off. Confirming returns code 612 with the game and xiaohao extras; the
 * back arrow returns 611. The game-click handler, showViews and onClick share the game and xiaohao
 * fields.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.DealsellGameAdapter;
import com.zallezo.gamebox.adapter.DealsellXiaohaoAdapter;
import com.zallezo.gamebox.domain.DealsellGame;
import com.zallezo.gamebox.domain.DealsellXiaohao;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealSellSelectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys under which the confirm click puts the chosen game and xiaohao into the result
     * Intent. The caller must read the result with these same names.
     */
    public static final String GAME_ID = "gameid";
    public static final String GAME_NAME = "gamename";
    public static final String XIAOHAO_ID = "xiaohaoid";
    public static final String XIAOHAO_NAME = "xiaohaoname";

    /**
     * Modes for showViews: TYPE_GAME shows the game list, and any other value shows the xiaohao
     * step.
     */
    private static final int TYPE_GAME = 1;
    private static final int TYPE_XIAO = 2;

    private TextView activityTitle;         // 界面标题
    private ImageView imageLeft;

    private LinearLayout layoutGame;        // 选择游戏的布局
    private LinearLayout layoutXiaohao;     // 选择小号的布局

    private RecyclerView recyclerViewGameSelect;        // 选择游戏的 RecyclerView
    private DealsellGameAdapter adapterGame;            // 选择游戏的适配器
    /**
     * The same list instance is handed to adapterGame. requestGame appends to it and then notifies
     * the adapter.
     */
    private List<DealsellGame.ListsBean> mDataGame;

    private RecyclerView recyclerViewXiaohaoSelect;     // 选择小号的 RecyclerView
    private DealsellXiaohaoAdapter adapterXiaohao;      // 选择小号的适配器
    /**
     * The same list instance is handed to adapterXiaohao. requestXiaohao appends to it.
     */
    private List<DealsellXiaohao.ListsBean> mDataXiaohao;

    private ImageView imageGame;
    private TextView textGame;

    private Button btnSure;

    // 传值相关
    private String gameGid;
    private String gamePic;
    private String gameName;
    /**
     * Both start as empty strings so the equals checks in the xiaohao click handler have a
     * non-null receiver. An empty xiaohaoId means nothing is selected.
     */
    private String xiaohaoId = "";
    private String xiaohaoName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell_select);

        // Both lists are created before initViews because the adapters are built on these exact
        // instances. Later addAll calls only show up through that sharing.
        mDataGame = new ArrayList<>();
        mDataXiaohao = new ArrayList<>();

        initViews();
        // showViews writes to activityTitle and the layouts, so it must run after initViews has
        // looked them up.
        showViews(TYPE_GAME);
        // 请求游戏列表，初始化选择游戏布局
        requestGame();
    }

    /** 初始化 view */
    private void initViews() {

        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        // 游戏列表
        layoutGame = (LinearLayout) findViewById(R.id.layout_game_select);
        adapterGame = new DealsellGameAdapter(R.layout.item_deal_sell_game, mDataGame);
        adapterGame.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // These fields must be set before showViews(TYPE_XIAO), which reads gamePic and
                // gameName to fill the header.
                gameGid = mDataGame.get(position).getGid();
                gameName = mDataGame.get(position).getGamename();
                gamePic = mDataGame.get(position).getPic();
                // 请求小号列表，初始化选择小号布局
                requestXiaohao(gameGid);
                // 切换布局
                showViews(TYPE_XIAO);
            }
        });
        recyclerViewGameSelect = (RecyclerView) findViewById(R.id.recycler_game_select);
        recyclerViewGameSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGameSelect.setAdapter(adapterGame);

        // 小号列表
        layoutXiaohao = (LinearLayout) findViewById(R.id.layout_xiaohao_select);
        adapterXiaohao = new DealsellXiaohaoAdapter(R.layout.item_deal_sell_xiaohao, mDataXiaohao);
        adapterXiaohao.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果已经有数据，点击后进行取消操作
                String id = mDataXiaohao.get(position).getXiaohao_id();
                // Tapping the item that is already selected clears the selection. For example,
                // tapping id "7" sets xiaohaoId to "7", and tapping it again resets it to "".
                if (xiaohaoId.equals(id)) {
                    xiaohaoId = "";
                    xiaohaoName = "";
                } else {
                    xiaohaoId = id;
                    xiaohaoName = mDataXiaohao.get(position).getNickname();
                }
                // 添加选中状态
                adapterXiaohao.setCheckXiaohao(xiaohaoId);
                adapterXiaohao.notifyDataSetChanged();
                // 处理按钮
                if (xiaohaoId.equals("")) {
                    btnSure.setOnClickListener(null);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                } else {
                    btnSure.setOnClickListener(DealSellSelectActivity.this);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                }
            }
        });
        recyclerViewXiaohaoSelect = (RecyclerView) findViewById(R.id.recycler_xiaohao_select);
        recyclerViewXiaohaoSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewXiaohaoSelect.setAdapter(adapterXiaohao);

        imageGame = (ImageView) findViewById(R.id.image_game);
        textGame = (TextView) findViewById(R.id.text_game);

        btnSure = (Button) findViewById(R.id.btn_sure);
    }

    /** 切换界面 */
    private void showViews(int type) {
        if (type == TYPE_GAME) {
            activityTitle.setText("选择游戏");
            layoutGame.setVisibility(View.VISIBLE);
            layoutXiaohao.setVisibility(View.GONE);
        } else {
            activityTitle.setText("我要卖号");
            layoutGame.setVisibility(View.GONE);
            layoutXiaohao.setVisibility(View.VISIBLE);
            // Glide loads the game picture stored by the game click into the header image.
            Glide.with(this)
                    .load(gamePic)
                    .into(imageGame);
            textGame.setText(gameName);
            // 设置按钮
            btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSure.setOnClickListener(null);
        }
    }

    /** 请求游戏列表 */
    private void requestGame() {
        // Asks for the game list of the user in MyApplication.id. On error the exception message
        // is only logged and the list is left as it was.
        NetWork.getInstance().requestDealsellGame(MyApplication.id, new OkHttpClientManager.ResultCallback<DealsellGame>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealsellGame response) {
                // getC() holds the list entries, which are appended to the adapter's list before
                // the redraw.
                mDataGame.addAll(response.getC());
                adapterGame.notifyDataSetChanged();
            }
        });
    }

    /** 请求小号列表 */
    private void requestXiaohao(String gameid) {
        // Sends the user id, the chosen game's gid and the username. On error the message is only
        // logged.
        NetWork.getInstance().requestDealsellXiaohao(MyApplication.id,
                gameid,
                MyApplication.username,
                new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealsellXiaohao response) {
                mDataXiaohao.addAll(response.getC());
                adapterXiaohao.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                // 未选择，返回结果码 611
                setResult(611);
                finish();
                break;
            case R.id.btn_sure:
                // 回调
                Intent data = new Intent();
                // Result 612 carries all four extras. gameGid comes from the game click, and the
                // button listener is set only while xiaohaoId is non-empty.
                data.putExtra(GAME_ID, gameGid);
                data.putExtra(GAME_NAME, gameName);
                data.putExtra(XIAOHAO_ID, xiaohaoId);
                data.putExtra(XIAOHAO_NAME, xiaohaoName);
                setResult(612, data);
                finish();
                break;
        }
    }

    /** 启动自身 */
    public static void startSelf(Activity from, int requestCode) {
        // Launched with startActivityForResult, so the 611 or 612 outcome reaches the caller's
        // onActivityResult under requestCode.
        Intent intent = new Intent(from.getApplicationContext(), DealSellSelectActivity.class);
        from.startActivityForResult(intent, requestCode);
    }
}
