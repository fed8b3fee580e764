/*
 * Feeds a list view with one row per bank card, followed by one extra row whose layout is an
 * add-card entry. getCount reports the card count plus one. getItemViewType marks the last
 * position as type 0 and every card as type 1, and getView inflates and binds rows by that type. A
 * card row shows its arrow only when selectable is true and its position equals selectedIndex.
 * Card rows display the bank name, the last four characters of the account and the bank picture
 * loaded through ImageLoader.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.dramezo.finance.util.ImageOptions;

import java.util.List;

/**
 * 银行卡适配器
 */
public class BankCardAdapter extends BaseAdapter {

    /**
     * Caches the views found in a card row so a recycled row need not search its layout again; for
     * an add row all four fields stay null.
     */
    class BankCardViewHolder {
        TextView bankNameText;
        TextView cardIdText;
        ImageView photoImage;
        ImageView arrowImage;
    }

    /**
     * Card position whose arrow is shown; a value that matches no card position, such as -1 or
     * banks.size(), leaves every arrow hidden.
     */
    private int selectedIndex;
    private Context context;
    /**
     * Holder of the row most recently handled by getView, reassigned on every call rather than
     * kept per position.
     */
    private BankCardViewHolder holder = null;
    private List<BankInfo> banks;
    private boolean selectable = true;

    public BankCardAdapter(Context context, List<BankInfo> banks,
                           int selectedIndex, boolean selectable) {
        this.context = context;
        this.banks = banks;
        this.selectedIndex = selectedIndex;
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        // One more than the card count, for the trailing add row: with 3 cards, positions 0 to 2
        // are cards and 3 is the add row, and an empty list still yields the add row alone.
        return banks.size() + 1;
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
    public int getItemViewType(int position) {
        // Type 0 is only the last position and type 1 every card; getView relies on these two
        // values to pick a layout and to skip binding.
        return (position == banks.size()) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two types above so the list recycles add rows and card rows separately,
        // keeping each tag cast on a holder built for the same layout.
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new BankCardViewHolder();
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_lv_my_bank_add, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_lv_my_bank, null);
                holder.bankNameText = (TextView) convertView
                        .findViewById(R.id.bank_name);
                holder.cardIdText = (TextView) convertView
                        .findViewById(R.id.bank_card_id);
                holder.photoImage = (ImageView) convertView
                        .findViewById(R.id.bank_photo);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            }
            // The add row also gets a holder tag, with no views set, so every row the list hands
            // back carries one.
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        // Only card rows are bound; an add row keeps its inflated content unchanged.
        if (type == 1) {
            //设置是否可选择
            if (selectable) {
                if (selectedIndex == position) {
                    holder.arrowImage.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowImage.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.arrowImage.setVisibility(View.INVISIBLE);
            }
            holder.bankNameText.setText(banks.get(position).getBank());
            String accountStr = "";
            int accountLength = banks.get(position).getAccount().length();
            // Keeps the last four characters: for a 16-character account this is substring(12,
            // 16). The account needs at least four characters.
            accountStr = banks.get(position).getAccount().substring(accountLength - 4, accountLength);
            holder.cardIdText.setText("尾号" + accountStr + " 储蓄卡");
            // Loads the bank picture into the row with rounded display options built from
            // ic_nodate and 0.
            ImageLoader.getInstance().displayImage(banks.get(position).getBankpic(),holder.photoImage, ImageOptions.createRoundedOptions(context, R.mipmap.ic_nodate,0));
        }

        return convertView;
    }

}
