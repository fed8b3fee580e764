/*
 * A generic list adapter that shows each item through a data-binding row layout. getView inflates
 * a binding for a new row or takes the binding back from a recycled one. It then sets the item as
 * variableId and runs the bindings at once.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a data-binding row layout: each row is inflated from layoutId and its item is
 * bound to the layout variable variableId.
 */
public class FaqAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * The list is held as given, not copied; after changing it the caller must call
     * notifyDataSetChanged.
     */
    private List<T> list;
    private int layoutId;
    private int variableId;

    public FaqAdapter(Context context, List<T> list, int layoutId, int variableId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewDataBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        } else {
            // A recycled view must be a root inflated by this adapter, otherwise there is no
            // binding to reuse.
            binding = DataBindingUtil.getBinding(convertView);
        }
        binding.setVariable(variableId, list.get(position));
        // This applies the item now rather than on the next frame, so the returned row already
        // shows its data.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
