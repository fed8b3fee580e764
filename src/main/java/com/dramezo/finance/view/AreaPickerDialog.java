/*
 * Shows a two-wheel picker where the left wheel lists the data rows whose pid is 0 and the right
 * wheel lists the rows whose pid equals the chosen left-hand row's id. onCreate builds both lists,
 * preselects the first entry of each, and installs scroll listeners that rewrite the selected name
 * and id fields whenever a wheel stops. Stopping the left wheel rebuilds the right wheel's lists
 * and adapter. Tapping the confirm view passes the four current selection strings to the listener,
 * so a listener is expected to be registered through setOnAreaSelectListener before confirm is
 * tapped.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.StringWheelAdapter;
import com.dramezo.finance.entity.output.AreaListOutput;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择对话框
 */
public class AreaPickerDialog extends Dialog implements View.OnClickListener {
    /**
     * Set to the right-hand wheel's current item when that wheel stops, and used as the shared
     * index into cityNames and cityIds.
     */
    private int provinceIndex = 0;

    /**
     * Selection strings start empty and stay empty when the data has no matching rows; these are
     * exactly what the listener receives.
     */
    private String selectedProvince = "";
    private String selectedProvinceId = "";
    private String selectedCity = "";
    private String selectedCityId = "";

    /**
     * provinceNames and provinceIds are parallel lists: index i of each comes from the same data
     * row, so one wheel position indexes both.
     */
    private List<String> provinceNames;
    private List<Integer> provinceIds;
    /**
     * cityNames and cityIds are likewise parallel for the current left-hand entry, and are
     * replaced rather than changed in place when that entry changes.
     */
    private List<String> cityNames;

    private List<String> cityIds;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextView confirmView;

    private Context context;

    private AreaSelectListener listener;

    private AreaListOutput data;

    public interface AreaSelectListener {
        public void onAreaSelected(String province, String provinceId, String city, String cityId);
    }

    /**
     * data is only read in onCreate, so it needs a non-null row list by the time the dialog is
     * shown.
     */
    public AreaPickerDialog(Context context, int theme, AreaListOutput data) {
        super(context, theme);
        this.context = context;
        this.data = data;
    }

    /**
     * 根据省份ID得到所有的城市
     *
     * @param pid 省份ID
     */
    private List<String> getCityNames(int pid) {
        // Linear scan in row order, the same order getCityIds uses, which keeps names and ids
        // aligned. For pid 5 and rows (id 7, pid 5), (id 9, pid 3), (id 8, pid 5), it returns the
        // names of rows 7 and 8.
        List<String> cityNames = new ArrayList<>();
        for (int i = 0; i < data.getDataRows().size(); i++) {
            if (data.getDataRows().get(i).getPid() == pid) {
                cityNames.add(data.getDataRows().get(i).getName());
            }
        }
        return cityNames;
    }

    /**
     * 根据省份ID得到所有的城市Id
     *
     * @param pid 省份ID
     */
    private List<String> getCityIds(int pid) {
        // Uses the same filter as getCityNames, so position i here matches position i there; ids
        // become strings by concatenation, e.g. 7 becomes "7".
        List<String> cityIds = new ArrayList<>();
        for (int i = 0; i < data.getDataRows().size(); i++) {
            if (data.getDataRows().get(i).getPid() == pid) {
                cityIds.add(data.getDataRows().get(i).getId() + "");
            }
        }
        return cityIds;
    }

    public void setOnAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view has this listener attached; the dialog stays open after reporting.
        switch (v.getId()) {
            case R.id.confirm_two:
                listener.onAreaSelected(selectedProvince, selectedProvinceId, selectedCity, selectedCityId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is as wide as the screen width reported by ScreenUtil, and its height wraps
        // the content.
        setContentView(LinearLayout.inflate(getContext(), R.layout.layout_two_wheel_view, null), new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        provinceWheel = (WheelView) findViewById(R.id.province);
        cityWheel = (WheelView) findViewById(R.id.city);
        confirmView = (TextView) findViewById(R.id.confirm_two);

        provinceNames = new ArrayList<>();
        provinceIds = new ArrayList<>();
        for (int i = 0; i < data.getDataRows().size(); i++) {
            if (data.getDataRows().get(i).getPid() == 0) {
                provinceNames.add(data.getDataRows().get(i).getName());
                provinceIds.add(data.getDataRows().get(i).getId());
            }
        }
        // Leaves the selection empty when the data has no top-level rows.
        if (provinceNames.size() > 0) {
            selectedProvince = provinceNames.get(0);
            selectedProvinceId = provinceIds.get(0) + "";
        }
        provinceWheel.setAdapter(new StringWheelAdapter(provinceNames));

        // With no top-level rows, the right wheel gets an empty list instead of a lookup with a
        // missing id.
        cityNames = provinceIds.size() > 0 ? getCityNames(provinceIds.get(0)) : new ArrayList<String>();
        StringWheelAdapter wheelAdapter = new StringWheelAdapter(cityNames);
        cityWheel.setAdapter(wheelAdapter);

        // cityIds is filled only when the first entry has at least one child.
        if (cityNames.size() > 0) {
            selectedCity = cityNames.get(0);
            cityIds = getCityIds(provinceIds.get(0));
            selectedCityId = cityIds.get(0);
        }

        provinceWheel.notifyScrollingStarted();
        provinceWheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The stopped position indexes both parallel lists, so the name and the id always
                // come from the same row.
                selectedProvince = provinceNames.get(wheel.getCurrentItem());
                selectedProvinceId = provinceIds.get(wheel.getCurrentItem()) + "";
                cityNames = getCityNames(provinceIds.get(wheel.getCurrentItem()));
                // When the new entry has children, the first child is selected and the right wheel
                // returns to position 0. Otherwise the city selection is cleared, so the listener
                // never receives a city from the previous entry.
                if (cityNames.size() > 0) {
                    selectedCity = cityNames.get(0);
                    cityIds = getCityIds(provinceIds.get(wheel.getCurrentItem()));
                    selectedCityId = cityIds.get(0);
                    cityWheel.setCurrentItem(0);
                } else {
                    selectedCity = "";
                    selectedCityId = "";
                }
                // Installs a fresh adapter over the new list after the selection has been updated.
                cityWheel.setAdapter(new StringWheelAdapter(cityNames));
            }
        });

        cityWheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                provinceIndex = wheel.getCurrentItem();
                // Reads the lists that the left wheel's handler set last.
                selectedCity = cityNames.get(provinceIndex);
                selectedCityId = cityIds.get(provinceIndex);
            }
        });
        confirmView.setOnClickListener(this);
    }
}
