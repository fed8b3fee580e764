/*
 * Holds the icon, bank name and money views of one RecyclerView row, each looked up once when the
 * holder is built.
 */
package com.dramezo.finance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;

class BankViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView bankText;
    TextView moneyText;

    public BankViewHolder(View view) {
        super(view);
        icon=(ImageView)view.findViewById(R.id.iv);
        bankText=(TextView)view.findViewById(R.id.bank);
        moneyText=(TextView)view.findViewById(R.id.money);
        // Tagging the bank text with this holder lets code that only has that view get back to the
        // whole holder.
        bankText.setTag(this);
    }
}
