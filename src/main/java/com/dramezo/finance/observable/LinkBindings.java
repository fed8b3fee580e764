/*
 * Data-binding holder: thirteen String and two Integer observable fields, plus an observable list
 * of ReplyListBean items that a layout binds with the item layout in itemBinding. The static
 * bindClickToOpenUrl adapter lets a layout set a clickToOpenUrl attribute on any view so that
 * tapping it opens WebActivity with that URL.
 */
package com.dramezo.finance.observable;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.text.TextUtils;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.entity.simpleEntity.ReplyListBean;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class LinkBindings {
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
    public final ObservableField<String> observableText12 = new ObservableField<>();
    public final ObservableField<String> observableText13 = new ObservableField<>();
    public final ObservableField<Integer> observableInt1 = new ObservableField<>();
    public final ObservableField<Integer> observableInt2 = new ObservableField<>();

    public final ObservableList<ReplyListBean> itemList = new ObservableArrayList<>();
    /**
     * The first argument of ItemBinding.of is the binding variable id that each item is bound to
     * in item_reply_list; as a literal 10 it must equal the generated BR id of that variable.
     */
    public final ItemBinding<ReplyListBean> itemBinding = ItemBinding.of(10,R.layout.item_reply_list);

    @BindingAdapter("clickToOpenUrl")
    public static void bindClickToOpenUrl(final View view, final String url){
        // The url is captured when the binding runs; when the bound value changes, data binding
        // calls the adapter again and this listener is replaced.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url makes the click do nothing, although setOnClickListener has
                // still made the view clickable.
                if (!TextUtils.isEmpty(url)){
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("url",url);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

}
