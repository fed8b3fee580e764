/*
 * Data-binding holder with eleven observable Strings and an observable String list, plus a
 * creditClick binding adapter that makes a TextView open ZhaiQuanDetailActivity. The list doubles
 * as the click's arguments: index 0 becomes the integer flag extra and index 1 the creditId extra.
 */
package com.dramezo.finance.observable;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;

import java.util.List;

public class ZhaiQuanBindings {

    public final ObservableField<String> observableText1 = new ObservableField<>();
    public final ObservableField<String> observableText2 = new ObservableField<>();
    public final ObservableField<String> observableText3 = new ObservableField<>();
    public final ObservableField<String> observableText4 = new ObservableField<>();
    public final ObservableField<String> observableText5 = new ObservableField<>();
    public final ObservableField<String> observableText6 = new ObservableField<>();
    public final ObservableField<String> observableText7 = new ObservableField<>();
    public final ObservableField<String> observableText8 = new ObservableField<>();
    public final ObservableField<String> observableText9 = new ObservableField<>();
    public final ObservableField<String> observableText10 = new ObservableField<>();
    public final ObservableField<String> observableText11 = new ObservableField<>();

    /**
     * Read by the creditClick adapter as [flag, creditId]; it needs at least two items by the time
     * of a click, or list.get(1) throws.
     */
    public final ObservableList<String> observableList = new ObservableArrayList<>();
    @BindingAdapter("creditClick")
    public static void bindCreditClick(final TextView textView, final List<String> list){
        // The list is read on each click, not when binding, so items added after binding are used.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only creditId is checked for emptiness; index 0 goes to Integer.parseInt, which
                // throws NumberFormatException for non-numeric text. Example: ["1", "abc"] opens
                // the detail with flag 1 and creditId abc.
                if (!TextUtils.isEmpty(list.get(1))){
                    Intent intent = new Intent(textView.getContext(), ZhaiQuanDetailActivity.class);
                    intent.putExtra("flag",Integer.parseInt(list.get(0)));
                    intent.putExtra("creditId",list.get(1));
                    textView.getContext().startActivity(intent);
                }
            }
        });
    }
}
