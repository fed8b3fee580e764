/*
 * Sets a ListView's height to the sum of all its measured rows plus dividers and 5 pixels, so it
 * can show every row inside an outer scrolling view.
 */
package com.dramezo.finance.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 动态控制ListView的一个高度，解决Scrollview与Listview嵌套问题
 */
public class ListViewHeightUtil {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // With 0,0 (UNSPECIFIED) each row gets its natural size, not the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n−1 dividers. With no rows the result is 5 minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height += 5;// 额外增加5像素
        listView.setLayoutParams(params);
    }

}
