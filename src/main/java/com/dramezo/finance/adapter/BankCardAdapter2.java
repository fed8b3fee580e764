/*
 * Lists a user's bank cards and adds one extra row after them that uses the add-card layout. Two
 * view types keep recycled rows apart. The last position gets the add layout with an empty holder.
 * Every other position gets the card layout, whose holder keeps the name, card-number, logo and
 * arrow views, and getView fills them from the matching BankInfo.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.simpleEntity.BankInfo;

import java.util.List;

public class BankCardAdapter2 extends BaseAdapter {
    private Context context;
    private List<BankInfo> bankInfos;
    private BankCardViewHolder holder = null;

    public BankCardAdapter2(Context context, List<BankInfo> bankInfos) {
        this.context = context;
        this.bankInfos = bankInfos;
    }

    @Override
    public int getCount() {
        // The count is one more than the number of cards, for the trailing add row, so an empty
        // list still shows that row.
        return bankInfos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add row at index size, after all cards, and type 1 covers indices 0 to
        // size-1; with 3 cards, position 3 is type 0.
        return position == bankInfos.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (convertView == null) {
            holder = new BankCardViewHolder();
            // Both types store a holder as the tag, so a recycled view always has one to read
            // back. The add-row holder's fields stay null, and only type 1 reads them below.
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_my_bank_add, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_my_bank, null);
                holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
                holder.cardId = (TextView) convertView.findViewById(R.id.bank_card_id);
                holder.bankPhoto = (ImageView) convertView.findViewById(R.id.bank_photo);

                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

            }
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        if (type == 1) {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.bankName.setText(bankInfos.get(position).getBank());
            // Only the last four characters of the account are shown, so the account needs at
            // least four characters or substring throws; a 16-character account gives
            // substring(12, 16).
            int size = bankInfos.get(position).getAccount().length();
            String s = bankInfos.get(position).getAccount().substring(size - 4, size);
            holder.cardId.setText("尾号" + s + " 储蓄卡");
            // The bank code is upper-cased before the logo lookup, so a lower-case code finds the
            // same entry.
            holder.bankPhoto.setBackgroundResource(BankLogos.bankIconsAlt.get(bankInfos.get(position).getBankCode().toUpperCase()));
        }
        return convertView;
    }

    class BankCardViewHolder {
        TextView bankName;
        TextView cardId;
        ImageView bankPhoto;
        ImageView arrow;
    }
}
