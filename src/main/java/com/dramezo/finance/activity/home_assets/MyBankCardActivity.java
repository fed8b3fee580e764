/*
 * Lists the user's bound bank cards and allows adding, modifying or deleting them while the
 * server-reported status is "1". loadBankList posts the user id with BindBankListOutput as the
 * response type, and onEventMainThread(BindBankListOutput) refills bankList, updates status and
 * rebuilds the adapter. A tap on the position just past the last card opens AddbankActivity in add
 * mode. A long press on a card opens OperatorDialog, whose result either opens AddbankActivity in
 * modify mode with that card or calls deleteBank. A successful DeleteBankOutput, or a
 * RefreshBankList.RECHARGE_SUCCESS event, reloads the list.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.AddbankActivity;
import com.dramezo.finance.adapter.BankCardAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshBankList;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.entity.output.DeleteBankOutput;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.OperatorDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends HttpTaskActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView rightText;
    private ListView listView;
    private BankCardAdapter2 adapter;
    private ImageView backButton;
    /**
     * Refilled in place on each load and shared with every adapter built here; positions in the
     * click listeners index into it.
     */
    private List<BankInfo> bankList;
    /**
     * Starts as "1" and is overwritten by getResult() after every successful list load.
     */
    private String status = "1";//为"1"时可添加、修改或删除银行卡

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void initViews() {
        bankList = new ArrayList<>();
        // The loading indicator shown here is dismissed in onEventMainThread(BindBankListOutput),
        // on both success and failure.
        ApiClient.showLoading(this);
        // The request starts before initData and initListeners bind the views, and the response
        // handler uses listView, so it relies on those views being set by the time the reply
        // arrives.
        loadBankList();
    }

    @Override
    protected void initData() {
        titleText = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        listView = (ListView) findViewById(R.id.listview);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("我的银行卡");
        // This first adapter wraps the still-empty list; every later load replaces it with a new
        // one.
        adapter = new BankCardAdapter2(this, bankList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to bankList.size() lies one past the last card, and this
                // listener treats that row as "add card". It is ignored unless status is "1".
                // Example: with 2 cards, position 2 opens AddbankActivity in add mode, while
                // positions 0 and 1 do nothing on a tap.
                if (position == bankList.size() && status.equals("1")) {
                    //添加银行卡
                    Intent intent = new Intent(MyBankCardActivity.this, AddbankActivity.class);
                    intent.putExtra("operator", "add");
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Long presses act only on card rows, because position bankList.size() is
                // excluded, and nothing happens unless status is "1".
                if (position != bankList.size() && status.equals("1")) {
                    OperatorDialog.getInstance(MyBankCardActivity.this)
                            .showOperatorDialog(new OperatorDialog.OperatorCallback() {
                                @Override
                                public void onResult(Object result) {
                                    if (result.toString().equals("modify")) {
                                        Intent intent = new Intent(MyBankCardActivity.this, AddbankActivity.class);
                                        intent.putExtra("operator", "modify");
                                        // The card is passed as a Serializable extra, so this cast
                                        // only succeeds if the BankInfo object is serializable.
                                        intent.putExtra("BankInfo", (Serializable) bankList.get(position));
                                        startActivity(intent);

                                    } else if (result.toString().equals("delete")) {
                                        deleteBank(position);

                                    } else if (result.toString().equals("cancel")) {

                                    }
                                }
                            });
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;


            default:
                break;
        }
    }

    public void onEventMainThread(RefreshBankList refresh) {
        // Only RECHARGE_SUCCESS triggers a reload; other values are ignored.
        if (refresh == RefreshBankList.RECHARGE_SUCCESS) {
            loadBankList();
        }
    }

    public void onEventMainThread(BindBankListOutput output) {
        ApiClient.dismissLoading(this);

        // On success, status is also taken from the response, so the add and long-press actions
        // follow the server's answer on every reload.
        if (output.getFlag()) {
            bankList.clear();
            bankList.addAll(output.getDataRows());
            status = output.getResult();
            adapter = new BankCardAdapter2(this, bankList);
            listView.setAdapter(adapter);
        } else {
            ToastUtil.show(output.getMsg());

            // On failure the message is shown and the list is emptied, so no stale cards stay
            // visible.
            bankList.clear();
            adapter = new BankCardAdapter2(this, bankList);
            listView.setAdapter(adapter);
        }
    }

    public void onEventMainThread(DeleteBankOutput output) {
        ApiClient.dismissLoading(this);

        if (output.getFlag()) {
            // On success the list is reloaded so the removed card disappears; the server message
            // is shown in both branches.
            loadBankList();
            ToastUtil.show(output.getMsg());
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    /*
        加载银行卡列表
         */
    private void loadBankList() {
        HashMap<String, Object> map = new HashMap<>();
        // SpUtil.get is given 0 as the default for a missing user_id.
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.sendRequest(this, ApiUrls.feeUrl, map, BindBankListOutput.class);
    }

    /*
    删除银行卡
     */
    private void deleteBank(int position) {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        // position must still be a valid index into bankList, as it was when the long press
        // happened.
        map.put("bankId", bankList.get(position).getId());
        ApiClient.sendRequest(this, ApiUrls.autoUrl, map, DeleteBankOutput.class);
    }

}
