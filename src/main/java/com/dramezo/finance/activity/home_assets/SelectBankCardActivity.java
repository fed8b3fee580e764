/*
 * Lets the user pick one of the bound bank cards, which arrive as a serialized BindBankListOutput
 * under the "output" extra, with the current choice under "selected". Picking a card posts a
 * ChangeBank event with its position and closes the screen; the row after the last card opens the
 * add-card screen. A RefreshBankList.RECHARGE_SUCCESS event reloads the card list from the server.
 * The reply replaces the list contents and rebuilds the adapter.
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
import com.dramezo.finance.adapter.BankCardAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.ChangeBank;
import com.dramezo.finance.entity.Event.RefreshBankList;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 选择银行卡
 */
public class SelectBankCardActivity extends HttpTaskActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView rightText;
    private ImageView backButton;
    private ListView listView;
    private TextView manageBankButton;
    private BankCardAdapter bankAdapter;
    private int selectedIndex = 0;
    private List<BankInfo> bankList;
    /**
     * Passed to BankCardAdapter; it is set to true and never changed in this class.
     */
    private boolean selectable = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bank_card;
    }

    @Override
    protected void initViews() {
        // The "output" extra has to be present, since getDataRows is called on it straight away.
        BindBankListOutput output = (BindBankListOutput) getIntent().getSerializableExtra("output");
        bankList = output.getDataRows();
        selectedIndex = getIntent().getIntExtra("selected", 0);
        selectable = true;
    }

    @Override
    protected void initData() {
        titleText = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        manageBankButton = (TextView) findViewById(R.id.manager_bank);
        listView = (ListView) findViewById(R.id.listview);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("选择银行卡");
        bankAdapter = new BankCardAdapter(SelectBankCardActivity.this, bankList, selectedIndex, selectable);
        listView.setAdapter(bankAdapter);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //添加银行卡
                if (position == bankList.size()) {
                    Intent intent = new Intent(SelectBankCardActivity.this, AddbankActivity.class);
                    intent.putExtra("operator", "add");
                    startActivity(intent);
                } else {
                    selectedIndex = position;
                    ChangeBank changeBank = new ChangeBank();
                    // Listeners receive the list position of the picked card, which indexes
                    // bankList.
                    changeBank.setSelectedId(position);
                    EventBus.getDefault().post(changeBank);
                    finish();
                }
            }
        });
        manageBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectBankCardActivity.this, MyBankCardActivity.class));
                // Closes the withdrawal screen as well, if one is open, then this screen, leaving
                // MyBankCardActivity on top.
                if (WithdrawDepositActivity.instance != null)
                    WithdrawDepositActivity.instance.finish();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(RefreshBankList refreshBankList) {
        // Other RefreshBankList values are ignored.
        if (refreshBankList == RefreshBankList.RECHARGE_SUCCESS) {
            loadBankList();
        }
    }

    public void onEventMainThread(BindBankListOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            // bankList is refilled in place and a new adapter is built with the current
            // selectedIndex. If the request fails, the old list stays shown.
            bankList.clear();
            bankList.addAll(output.getDataRows());
            bankAdapter = new BankCardAdapter(SelectBankCardActivity.this, bankList, selectedIndex, selectable);
            listView.setAdapter(bankAdapter);
        } else {
            ToastUtil.showMessage("刷新银行卡列表失败");
        }
    }

    private void loadBankList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", SpUtil.get("user_id", 0));
        ApiClient.sendRequest(this, ApiUrls.quickPayListV2Url, param, BindBankListOutput.class);
    }
}
