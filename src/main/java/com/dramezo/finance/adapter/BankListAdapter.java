/*
 * Binds a bank list from a BankListOutput to a RecyclerView. Each row shows a bank's name, its
 * icon loaded by Glide, and a line with the single-payment and one-day limits. Binding stores the
 * row's BankList in the item view's tag. The adapter is itself the click listener of every
 * inflated row: a click reads that tag back and passes it to the registered OnItemClickListener.
 */
package com.dramezo.finance.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.BankListOutput;
import com.dramezo.finance.entity.simpleEntity.BankList;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表的适配器
 */
public class BankListAdapter extends RecyclerView.Adapter<BankViewHolder> implements View.OnClickListener {

    private final Activity activity;

    private final BankListOutput output;

    private OnItemClickListener listener = null;

    List<String> items = new ArrayList<String>();


    public BankListAdapter(Activity activity, BankListOutput item_output) {
        this.activity = activity;
        output = item_output;
    }

    @Override
    public int getItemCount() {
        // Size is read from the output's data rows on every call; nothing is cached in the
        // adapter.
        return output.getDataRows().size();
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, final int position) {
        bindBankItem(holder, position);
    }

    public void bindBankItem(final BankViewHolder holder, final int position) {
        holder.bankText.setText(output.getDataRows().get(position).getName());
        Glide.with(activity).load(output.getDataRows().get(position).getBankpic()).into(holder.icon);
        // Builds text such as "单笔5000元,单日20000元" by plain concatenation, so the limits appear
        // exactly as the getters return them.
        holder.moneyText.setText("单笔" + output.getDataRows().get(position).getSingle() + "元,"
        + "单日" + output.getDataRows().get(position).getOneDay() + "元");
        // onClick reads this tag, so a recycled row always reports the bank it was last bound to.
        holder.itemView.setTag(output.getDataRows().get(position));

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BankList bankList);
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder, not a position.
     */
    public BankViewHolder createBankHolder(ViewGroup p_viewGroup, int position) {
        View view = View.inflate(activity, R.layout.item_pop_list, null);
        BankViewHolder holder = new BankViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setOnItemClickListener is called, or after it is given null, are ignored.
        if (listener != null) {
            listener.onItemClick(v, (BankList) v.getTag());
        }
    }
}
