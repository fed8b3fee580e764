package com.dramezo.finance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 左对齐的Gallery: Gallery centres its selected item, so after each (re)load this selects the
 * item that puts the first one at the left edge. Item taps are reported by position through
 * OnGalleryItemClickListener.
 */
public class AlignLeftGallery extends Gallery {

    public interface OnGalleryItemClickListener {
        void onGalleryItemClick(int position);
    }

    private int spacing;
    private boolean aligned;

    private final DataSetObserver alignObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            aligned = false;
        }

        @Override
        public void onInvalidated() {
            aligned = false;
        }
    };

    public AlignLeftGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSpacing(int spacing) {
        super.setSpacing(spacing);
        this.spacing = spacing;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        adapter.registerDataSetObserver(alignObserver);
        aligned = false;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnGalleryItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onGalleryItemClick(position);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (aligned || getCount() == 0 || getChildCount() == 0 || getWidth() == 0) {
            return;
        }
        aligned = true;
        int itemWidth = getChildAt(0).getWidth();
        if (itemWidth <= 0) {
            return;
        }
        // The selected item sits in the middle: item k of the row starts k steps left of it.
        int leftRoom = (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
        final int position = Math.min(leftRoom / (itemWidth + spacing), getCount() - 1);
        if (position != getSelectedItemPosition()) {
            // not during this layout pass: selecting lays the row out again
            post(new Runnable() {
                @Override
                public void run() {
                    setSelection(position);
                }
            });
        }
    }
}
