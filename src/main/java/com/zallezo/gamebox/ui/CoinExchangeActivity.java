/*
 * Builds the coin-exchange screen from three independent requests started in initView: the voucher
 * list, the coin balance and the exchange record. The balance comes from an AsyncTask calling
 * GetDataImpl off the main thread; the record is read page by page. Tapping a voucher posts its id
 * with the user id. On success the balance is reloaded and the record is cleared and read again
 * from page 1. games and records are the lists the adapters were built on, so they are changed in
 * place and then notifyDataSetChanged is called.
 */
package com.zallezo.gamebox.ui;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.ExchageRecordResult;
import com.zallezo.gamebox.domain.ExchangeGameResult;
import com.zallezo.gamebox.domain.GoldCoinResult;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 金币兑换 (TabUserFragment ll_jb / rl_exchange): the gold-coin balance, the game vouchers coins buy
 * and the user's exchange record.
 */
public class CoinExchangeActivity extends BaseActivity {
    private TextView tvBalance;
    private View tvEmpty;
    /**
     * Backing list of gameAdapter. It is filled once, from the voucher response.
     */
    private List<ExchangeGameResult.CBean> games = new ArrayList<>();
    /**
     * Backing list of recordAdapter. It collects every page of the record and is cleared before a
     * reload.
     */
    private List<ExchageRecordResult.CBean.ListsBean> records = new ArrayList<>();
    private BaseQuickAdapter<ExchangeGameResult.CBean, BaseViewHolder> gameAdapter;
    private BaseQuickAdapter<ExchageRecordResult.CBean.ListsBean, BaseViewHolder> recordAdapter;
    /**
     * Next record page to request, starting at 1. getRecord advances it while pages remain, and a
     * successful exchange resets it.
     */
    private int pageCode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coin_exchange;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "金币兑换");
        tvBalance = (TextView) findViewById(R.id.tv_coin_balance);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvGame = (RecyclerView) findViewById(R.id.rv_exchange_game);
        rvGame.setLayoutManager(new LinearLayoutManager(this));
        // gift_item is reused for vouchers: the name line shows the game and voucher value, the
        // content line shows the coin price, and the button is relabelled 兑换.
        gameAdapter = new BaseQuickAdapter<ExchangeGameResult.CBean, BaseViewHolder>(R.layout.gift_item, games) {
            @Override
            protected void convert(BaseViewHolder helper, final ExchangeGameResult.CBean item) {
                helper.setText(R.id.tv_gift_name, item.getGamename() + " " + item.getMoney() + "元代金券");
                helper.setText(R.id.tv_gift_content, item.getCoin() + "金币");
                helper.setText(R.id.btn_gift_get, "兑换");
                // A new listener is set on each bind, so a recycled row's button always exchanges
                // the item currently bound to it.
                helper.getView(R.id.btn_gift_get).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchange(item.getId());
                    }
                });
            }
        };
        rvGame.setAdapter(gameAdapter);
        RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_exchange_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new BaseQuickAdapter<ExchageRecordResult.CBean.ListsBean, BaseViewHolder>(R.layout.item_user_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, ExchageRecordResult.CBean.ListsBean item) {
                helper.setText(R.id.tv_record_title, item.getGamename() + " " + item.getMoney() + "元代金券");
                helper.setText(R.id.tv_record_content, "-" + item.getCoin() + "金币");
                helper.setText(R.id.tv_record_time, item.getTime());
            }
        };
        rvRecord.setAdapter(recordAdapter);
        // A network error is ignored and leaves the list empty; an answer with a other than "1" is
        // ignored as well.
        NetWork.getInstance().getexchangeGameUrl(new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ExchangeGameResult response) {
                if ("1".equals(response.getA())) {
                    games.addAll(response.getC());
                    gameAdapter.notifyDataSetChanged();
                }
            }
        });
        getCoin();
        getRecord();
    }

    private void getCoin() {
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                // GetDataImpl returns the result directly instead of through a callback, so it is
                // called here on the background thread.
                return GetDataImpl.getInstance(CoinExchangeActivity.this).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                // A null result or an answer other than "1" leaves the previous balance text in
                // place.
                if (goldCoinResult != null && "1".equals(goldCoinResult.getA())) {
                    tvBalance.setText("金币余额：" + goldCoinResult.getC().getgoldcoin());
                }
            }
        }.execute();
    }

    private void getRecord() {
        NetWork.getInstance().getExchageRecordUrl(MyApplication.id, pageCode, new OkHttpClientManager.ResultCallback<ExchageRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ExchageRecordResult response) {
                if (!"1".equals(response.getA())) {
                    return;
                }
                // getRecord only appends, so each page adds its rows below the ones already
                // gathered.
                records.addAll(response.getC().getLists());
                recordAdapter.notifyDataSetChanged();
                // The empty view is updated after every page, so it reflects the rows gathered so
                // far.
                tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                // The later pages are asked for one after another.
                if (pageCode < response.getC().getTotal_page()) {
                    // Example: with total_page 3, pages 1, 2 and 3 are requested in turn and
                    // pageCode ends at 3. With total_page 0 or 1, only page 1 is read.
                    pageCode++;
                    getRecord();
                }
            }
        });
    }

    /**
     * The server's answer is toasted; after an exchange the balance and the record are read again.
     */
    private void exchange(String id) {
        // id is the voucher's id from ExchangeGameResult, passed in by the row's button.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.id);
        params.put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchange_coin_url, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(CoinExchangeActivity.this, "兑换失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                Util.toast(CoinExchangeActivity.this, response.getB());
                if ("1".equals(response.getA())) {
                    getCoin();
                    // The list is cleared and the page counter reset before the reload, because
                    // getRecord appends; without this the old rows would show again.
                    records.clear();
                    pageCode = 1;
                    getRecord();
                }
            }
        }, params);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
