/*
 * Shows a two-column picker dialog built from two NewWheelView wheels filled with string arrays,
 * preselecting either saved or default indexes, and reports the picked strings or a cancel to a
 * listener. Callers configure it through newInstance. onSaveInstanceState and onCreate carry the
 * arrays, the flag and the indexes across recreation. onViewCreated fills the wheels and tracks
 * selections, and onResume stretches the window to full width. Neither button closes the dialog;
 * that is left to the listener.
 */
package com.dramezo.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dramezo.finance.R;

import java.util.Arrays;

public class WheelDialogFragment extends DialogFragment {

    /**
     * Every setting goes through setters rather than fragment arguments, so it lives only in
     * fields until onSaveInstanceState copies it into the bundle.
     */
    public static WheelDialogFragment newInstance(String[] firstItems, String[] secondItems,
                                                  boolean useSavedSelection, int savedFirstIndex, int savedSecondIndex,
                                                  int defaultFirstIndex, int defaultSecondIndex, OnResultListener resultListener) {
        WheelDialogFragment fragment = new WheelDialogFragment();
        fragment.setFirstItems(firstItems);
        fragment.setSecondItems(secondItems);
        fragment.setUseSavedSelection(useSavedSelection);
        fragment.setSavedFirstIndex(savedFirstIndex);
        fragment.setSavedSecondIndex(savedSecondIndex);
        fragment.setDefaultFirstIndex(defaultFirstIndex);
        fragment.setDefaultSecondIndex(defaultSecondIndex);
        fragment.setResultListener(resultListener);
        return fragment;
    }

    private int savedFirstIndex = 0;
    private int savedSecondIndex = 0;

    private int defaultFirstIndex = 0;
    private int defaultSecondIndex = 0;

    private Button okButton;
    private Button cancelButton;

    private String[] firstItems;
    private String[] secondItems;

    private String selectedFirst;
    private String selectedSecond;

    private boolean useSavedSelection;

    private OnResultListener resultListener;

    public interface OnResultListener {
        void onCancel(WheelDialogFragment dialogFragment);

        void onConfirm(WheelDialogFragment dialogFragment, String result1, String result2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh instance that keeps whatever newInstance set; otherwise the
        // fields are refilled from the keys written in onSaveInstanceState, which must stay in
        // step with these.
        if (savedInstanceState != null) {
            firstItems = savedInstanceState.getStringArray("firstItems");
            secondItems = savedInstanceState.getStringArray("secondItems");
            useSavedSelection = savedInstanceState.getBoolean("useSavedSelection");
            savedFirstIndex = savedInstanceState.getInt("savedFirstIndex");
            savedSecondIndex = savedInstanceState.getInt("savedSecondIndex");
            defaultFirstIndex = savedInstanceState.getInt("defaultFirstIndex");
            defaultSecondIndex = savedInstanceState.getInt("defaultSecondIndex");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the arrays, the flag and the indexes are stored; resultListener and the current
        // selections are not, so a recreated dialog reports clicks only after setResultListener is
        // called again.
        outState.putStringArray("firstItems", firstItems);
        outState.putStringArray("secondItems", secondItems);
        outState.putBoolean("useSavedSelection", useSavedSelection);
        outState.putInt("savedFirstIndex", savedFirstIndex);
        outState.putInt("savedSecondIndex", savedSecondIndex);
        outState.putInt("defaultFirstIndex", defaultFirstIndex);
        outState.putInt("defaultSecondIndex", defaultSecondIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be turned off before the dialog's content view is installed, which
        // happens after onCreateView returns; taps outside are also made to leave the dialog open.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.item_pop_other, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        okButton = (Button) view.findViewById(R.id.ok_btn);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);

        NewWheelView wheelView1 = (NewWheelView) view.findViewById(R.id.wheelview_1);
        wheelView1.setOffset(2);
        wheelView1.setItems(Arrays.asList(firstItems));
        // The flag picks which pair of indexes is preselected, e.g. false uses defaultFirstIndex
        // for wheel 1 and defaultSecondIndex for wheel 2.
        if (useSavedSelection) {
            wheelView1.setSeletion(savedFirstIndex);
        } else {
            wheelView1.setSeletion(defaultFirstIndex);
        }

        NewWheelView wheelView2 = (NewWheelView) view.findViewById(R.id.wheelview_2);
        wheelView2.setOffset(2);
        wheelView2.setItems(Arrays.asList(secondItems));
        if (useSavedSelection) {
            wheelView2.setSeletion(savedSecondIndex);
        } else {
            wheelView2.setSeletion(defaultSecondIndex);
        }

        // selectedFirst and selectedSecond change only when a wheel reports onSelected; until then
        // they stay null, and confirm passes them on as they are.
        wheelView1.setOnWheelViewListener(new NewWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedFirst = item;
            }
        });
        wheelView2.setOnWheelViewListener(new NewWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedSecond = item;
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    // The second wheel's item is passed as result1 and the first wheel's item as
                    // result2.
                    resultListener.onConfirm(WheelDialogFragment.this, selectedSecond, selectedFirst);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    resultListener.onCancel(WheelDialogFragment.this);
                }
            }
        });
    }

    /**
     * These setters only store values; onViewCreated reads them once, so changes made after the
     * view exists do not reach the wheels.
     */
    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setFirstItems(String[] firstItems) {
        this.firstItems = firstItems;
    }

    public void setSavedFirstIndex(int savedFirstIndex) {
        this.savedFirstIndex = savedFirstIndex;
    }

    public void setSecondItems(String[] secondItems) {
        this.secondItems = secondItems;
    }

    public void setSavedSecondIndex(int savedSecondIndex) {
        this.savedSecondIndex = savedSecondIndex;
    }

    public void setDefaultFirstIndex(int defaultFirstIndex) {
        this.defaultFirstIndex = defaultFirstIndex;
    }

    public void setDefaultSecondIndex(int defaultSecondIndex) {
        this.defaultSecondIndex = defaultSecondIndex;
    }

    public void setUseSavedSelection(boolean useSavedSelection) {
        this.useSavedSelection = useSavedSelection;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, when the dialog's window exists, so the dialog fills the screen
        // width, sizes its height to the content and sits centered.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }
}
