/*
 * Binds the transfer-record detail screen to a ZhaiQuanBindings view model and to an included
 * action bar layout. setViewModel, or a change in any of the thirteen observed slots, sets a dirty
 * bit. executeBindings then snapshots and clears the bits. For each observable whose own bit, the
 * view-model bit or the full-invalidate bit is set, it re-reads the value, moves the observer
 * registration to the current instance and pushes the value into its view. User edits flow back
 * through InverseBindingListeners, which are attached on the first full pass. The included action
 * bar binding is invalidated, checked for pending work and executed together with this one.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.observable.ZhaiQuanBindings;

/**
 * Generated binding for the transfer-record detail layout. Ten text views sync two ways with
 * ZhaiQuanBindings fields, tvE only one way (observableText5), and tvL goes through
 * bindCreditClick. Dirty bits: 1 actionbar, 2 observableText10, 4 observableText9, 8
 * observableText8, 16 observableText3, 32 observableText4, 64 observableText5, 128
 * observableText2, 256 observableList, 512 observableText1, 1024 observableText11, 2048
 * observableText6, 4096 observableText7, 8192 viewModel, 16384 full invalidate.
 */
public class ZhuanRangJiLuDetailBinding extends ViewDataBinding {

    /**
     * Filled in by the static block at the end. It records that the root holds the included action
     * bar layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to binding-array slots for the five views that carry an id but no binding
     * expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included action bar, held in slot 13. onFieldChange routes local field 0 to
     * onChangeActionbar.
     */
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    /**
     * Found through the id invest_detail_layout_end_time in slot 18. Nothing in this class binds
     * it.
     */
    @NonNull
    public final LinearLayout investDetailLayout;
    /**
     * Slot 16, looked up by id only, with no expression bound to it.
     */
    @NonNull
    public final LinearLayout llAward;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slots 1 to 12 hold tvA to tvL in letter order, although the fields are declared in a
     * different order.
     */
    @NonNull
    private final TextView tvA;
    @NonNull
    private final TextView tvJ;
    @NonNull
    private final TextView tvK;
    /**
     * Not bound as text. bindCreditClick receives this view together with observableList.
     */
    @NonNull
    private final TextView tvL;
    @NonNull
    private final TextView tvB;
    @NonNull
    private final TextView tvC;
    @NonNull
    private final TextView tvD;
    @NonNull
    private final TextView tvE;
    @NonNull
    private final TextView tvF;
    @NonNull
    private final TextView tvG;
    @NonNull
    private final TextView tvH;
    @NonNull
    private final TextView tvI;
    /**
     * scrollview, tv and viewXian occupy slots 14, 15 and 17 and only serve as public view
     * references.
     */
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView tv;
    @NonNull
    public final View viewXian;
    /**
     * There are ten write-back listeners. Each one is created once in the constructor and attached
     * only on a full-invalidate pass.
     */
    private InverseBindingListener textAListener;
    private InverseBindingListener textJListener;
    private InverseBindingListener textKListener;
    private InverseBindingListener textBListener;
    private InverseBindingListener textCListener;
    private InverseBindingListener textDListener;
    private InverseBindingListener textEListener;
    private InverseBindingListener textFListener;
    private InverseBindingListener textGListener;
    private InverseBindingListener textHListener;
    /**
     * The bit set is guarded by synchronized(this). Every writer ORs in its bit, except
     * invalidateAll, which overwrites the set, and executeBindings, which takes and clears it in
     * one locked step.
     */
    private long mDirtyFlags;
    @Nullable
    private ZhaiQuanBindings mViewModel;

    /**
     * The 13 passed to the superclass is the number of observable slots, 0 to 12. It matches the
     * cases of onFieldChange and the slot numbers used by updateRegistration in executeBindings.
     */
    public ZhuanRangJiLuDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 13);
        // Two-way write-back: pushes the user's text into observableText1. If the view model or the
        // field is null, the edit is dropped. The set() call re-marks the field dirty and rebinds
        // tvA. TextViewBindingAdapter.setText skips text that is unchanged, which stops the loop.
        this.textAListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textAString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvA);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText1 = viewModel.observableText1;
                    if (observableText1 != null) {
                        observableText1.set(textAString);
                    }
                }

            }
        };
        // Same write-back as textAListener, from tvJ into observableText10, which is the field
        // shown in tvJ under bit 2.
        this.textJListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textJString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvJ);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText10 = viewModel.observableText10;
                    if (observableText10 != null) {
                        observableText10.set(textJString);
                    }
                }

            }
        };
        // From tvK into observableText11, the field shown in tvK under bit 1024.
        this.textKListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textKString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvK);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText11 = viewModel.observableText11;
                    if (observableText11 != null) {
                        observableText11.set(textKString);
                    }
                }

            }
        };
        // From tvB into observableText2, the field shown in tvB under bit 128.
        this.textBListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textBString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvB);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText2 = viewModel.observableText2;
                    if (observableText2 != null) {
                        observableText2.set(textBString);
                    }
                }

            }
        };
        // From tvC into observableText3, the field shown in tvC under bit 16.
        this.textCListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textCString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvC);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText3 = viewModel.observableText3;
                    if (observableText3 != null) {
                        observableText3.set(textCString);
                    }
                }

            }
        };
        // From tvD into observableText4, the field shown in tvD under bit 32.
        this.textDListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textDString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvD);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText4 = viewModel.observableText4;
                    if (observableText4 != null) {
                        observableText4.set(textDString);
                    }
                }

            }
        };
        // Despite the E in its name, this listener reads tvF and writes observableText6, the same field
        // executeBindings shows in tvF.
        this.textEListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textEString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvF);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText6 = viewModel.observableText6;
                    if (observableText6 != null) {
                        observableText6.set(textEString);
                    }
                }

            }
        };
        // Reads tvG and writes observableText7, matching tvG's one-way binding.
        this.textFListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textFString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvG);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText7 = viewModel.observableText7;
                    if (observableText7 != null) {
                        observableText7.set(textFString);
                    }
                }

            }
        };
        // Reads tvH and writes observableText8, matching tvH's one-way binding.
        this.textGListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textGString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvH);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText8 = viewModel.observableText8;
                    if (observableText8 != null) {
                        observableText8.set(textGString);
                    }
                }

            }
        };
        // Reads tvI and writes observableText9, matching tvI's one-way binding.
        this.textHListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textHString = TextViewBindingAdapter.getTextString(ZhuanRangJiLuDetailBinding.this.tvI);
                ZhaiQuanBindings viewModel = ZhuanRangJiLuDetailBinding.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<String> observableText9 = viewModel.observableText9;
                    if (observableText9 != null) {
                        observableText9.set(textHString);
                    }
                }

            }
        };
        // -1 lasts only until invalidateAll at the end of the constructor sets 16384, so the first
        // pass is a full one.
        this.mDirtyFlags = -1L;
        // Nineteen slots: 0 is the root, 1 to 12 the bound text views, 13 the include, and 14 to
        // 18 the id-only views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[13];
        // Makes this binding the action bar's container, so rebind requests from the action bar
        // are routed through this binding.
        setContainedBinding(this.actionbar);
        this.investDetailLayout = (LinearLayout) bindings[18];
        this.llAward = (LinearLayout) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvA = (TextView) bindings[1];
        // mapBindings located each bound view through its tag. The tag is cleared once the
        // reference is held, and the same is done for every bound view below.
        this.tvA.setTag(null);
        this.tvJ = (TextView) bindings[10];
        this.tvJ.setTag(null);
        this.tvK = (TextView) bindings[11];
        this.tvK.setTag(null);
        this.tvL = (TextView) bindings[12];
        this.tvL.setTag(null);
        this.tvB = (TextView) bindings[2];
        this.tvB.setTag(null);
        this.tvC = (TextView) bindings[3];
        this.tvC.setTag(null);
        this.tvD = (TextView) bindings[4];
        this.tvD.setTag(null);
        this.tvE = (TextView) bindings[5];
        this.tvE.setTag(null);
        this.tvF = (TextView) bindings[6];
        this.tvF.setTag(null);
        this.tvG = (TextView) bindings[7];
        this.tvG.setTag(null);
        this.tvH = (TextView) bindings[8];
        this.tvH.setTag(null);
        this.tvI = (TextView) bindings[9];
        this.tvI.setTag(null);
        this.scrollview = (ScrollView) bindings[14];
        this.tv = (TextView) bindings[15];
        this.viewXian = (View) bindings[17];
        // Stores this binding on the root view so that it can later be looked up from the view.
        setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ZhuanRangJiLuDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the tag generated for this layout is accepted. Any other view
        // throws, including one with a null tag.
        if ("layout/activity_zhuan_rang_ji_lu_detail_0".equals(view.getTag())) {
            return new ZhuanRangJiLuDetailBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    /**
     * Slot 1 is observableText10. Field id 0 means the observable changed as a whole; only then is
     * bit 2 set and true returned, so a rebind of tvJ is scheduled. Any other id returns false and
     * causes no work.
     */
    private boolean onChangeViewModelJ(ObservableField<String> viewModelJ, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 8 is observableList. Bit 256 makes the next pass re-register the list and call
     * bindCreditClick again.
     */
    private boolean onChangeViewModelL(ObservableList<String> viewModelL, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 0 is the action bar. Bit 1 belongs to no mask in executeBindings, and the action bar is
     * executed at the end of every pass regardless of that bit.
     */
    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding actionbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 2 is observableText9; bit 4 redraws tvI.
     */
    private boolean onChangeViewModelI(ObservableField<String> viewModelI, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 3 is observableText8; bit 8 redraws tvH.
     */
    private boolean onChangeViewModelH(ObservableField<String> viewModelH, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 4 is observableText3; bit 16 redraws tvC.
     */
    private boolean onChangeViewModelC(ObservableField<String> viewModelC, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 5 is observableText4; bit 32 redraws tvD.
     */
    private boolean onChangeViewModelD(ObservableField<String> viewModelD, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 6 is observableText5; bit 64 redraws tvE.
     */
    private boolean onChangeViewModelE(ObservableField<String> viewModelE, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 7 is observableText2; bit 128 redraws tvB.
     */
    private boolean onChangeViewModelB(ObservableField<String> viewModelB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 9 is observableText1; bit 512 redraws tvA.
     */
    private boolean onChangeViewModelA(ObservableField<String> viewModelA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 10 is observableText11; bit 1024 redraws tvK.
     */
    private boolean onChangeViewModelK(ObservableField<String> viewModelK, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 11 is observableText6; bit 2048 redraws tvF.
     */
    private boolean onChangeViewModelF(ObservableField<String> viewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 12 is observableText7; bit 4096 redraws tvG.
     */
    private boolean onChangeViewModelG(ObservableField<String> viewModelG, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 8192 is in every value mask of executeBindings. A new view model, or null, therefore
     * re-reads all eleven text fields and the list and moves every registration. The reference is
     * stored outside the lock.
     */
    public void setViewModel(@Nullable ZhaiQuanBindings ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            this.setViewModel((ZhaiQuanBindings) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Dispatches by local slot. Slots 1 to 12 are assigned by the updateRegistration calls in
     * executeBindings, and each cast relies on the slot holding the type registered there. Unknown
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object child, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeActionbar((ActionbarLeftIvRightTvBinding) child, fieldId);
            case 1:
                return this.onChangeViewModelJ((ObservableField<String>) child, fieldId);
            case 2:
                return this.onChangeViewModelI((ObservableField<String>) child, fieldId);
            case 3:
                return this.onChangeViewModelH((ObservableField<String>) child, fieldId);
            case 4:
                return this.onChangeViewModelC((ObservableField<String>) child, fieldId);
            case 5:
                return this.onChangeViewModelD((ObservableField<String>) child, fieldId);
            case 6:
                return this.onChangeViewModelE((ObservableField<String>) child, fieldId);
            case 7:
                return this.onChangeViewModelB((ObservableField<String>) child, fieldId);
            case 8:
                return this.onChangeViewModelL((ObservableList<String>) child, fieldId);
            case 9:
                return this.onChangeViewModelA((ObservableField<String>) child, fieldId);
            case 10:
                return this.onChangeViewModelK((ObservableField<String>) child, fieldId);
            case 11:
                return this.onChangeViewModelF((ObservableField<String>) child, fieldId);
            case 12:
                return this.onChangeViewModelG((ObservableField<String>) child, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtySnapshot;
        // The snapshot and the clear happen under one lock. A change that lands while the views
        // are being updated sets a fresh bit and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtySnapshot = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // These stay null when their mask did not match or the view model is null. Each apply
        // block below repeats its fetch mask, so a null is only written to a view whose value was
        // just fetched.
        String viewModelJGet = null;
        String viewModelAGet = null;
        String viewModelIGet = null;
        String viewModelHGet = null;
        String viewModelCGet = null;
        String viewModelDGet = null;
        String viewModelEGet = null;
        String viewModelFGet = null;
        String viewModelGGet = null;
        String viewModelKGet = null;
        String viewModelBGet = null;
        ObservableList<String> viewModelL = null;
        ObservableField<String> viewModelJ = null;
        ObservableField<String> viewModelA = null;
        ObservableField<String> viewModelI = null;
        ObservableField<String> viewModelH = null;
        ObservableField<String> viewModelC = null;
        ObservableField<String> viewModelD = null;
        ObservableField<String> viewModelE = null;
        ObservableField<String> viewModelB = null;
        ObservableField<String> viewModelK = null;
        ObservableField<String> viewModelF = null;
        ObservableField<String> viewModelG = null;
        // Read once per pass, so every field in the pass comes from the same view model.
        ZhaiQuanBindings viewModel = this.mViewModel;
        // 32766 covers bits 2 through 16384, every bit except the action bar's 1. Each inner mask
        // is 16384 + 8192 + one field bit. For example, 24592 = 16384 + 8192 + 16, so a change to
        // observableText3 alone (snapshot 16) re-reads only that field and later updates only tvC.
        if ((dirtySnapshot & 32766L) != 0L) {
            if ((dirtySnapshot & 24578L) != 0L) {
                if (viewModel != null) {
                    viewModelJ = viewModel.observableText10;
                }

                // Moves slot 1's listener to the current observableText10 instance, or unregisters it
                // when null. A replaced field is then no longer observed.
                this.updateRegistration(1, viewModelJ);
                // get() may return null, in which case tvJ is cleared.
                if (viewModelJ != null) {
                    viewModelJGet = viewModelJ.get();
                }
            }

            if ((dirtySnapshot & 24580L) != 0L) {
                if (viewModel != null) {
                    viewModelI = viewModel.observableText9;
                }

                this.updateRegistration(2, viewModelI);
                if (viewModelI != null) {
                    viewModelIGet = viewModelI.get();
                }
            }

            if ((dirtySnapshot & 24584L) != 0L) {
                if (viewModel != null) {
                    viewModelH = viewModel.observableText8;
                }

                this.updateRegistration(3, viewModelH);
                if (viewModelH != null) {
                    viewModelHGet = viewModelH.get();
                }
            }

            if ((dirtySnapshot & 24592L) != 0L) {
                if (viewModel != null) {
                    viewModelC = viewModel.observableText3;
                }

                this.updateRegistration(4, viewModelC);
                if (viewModelC != null) {
                    viewModelCGet = viewModelC.get();
                }
            }

            if ((dirtySnapshot & 24608L) != 0L) {
                if (viewModel != null) {
                    viewModelD = viewModel.observableText4;
                }

                this.updateRegistration(5, viewModelD);
                if (viewModelD != null) {
                    viewModelDGet = viewModelD.get();
                }
            }

            if ((dirtySnapshot & 24640L) != 0L) {
                if (viewModel != null) {
                    viewModelE = viewModel.observableText5;
                }

                this.updateRegistration(6, viewModelE);
                if (viewModelE != null) {
                    viewModelEGet = viewModelE.get();
                }
            }

            if ((dirtySnapshot & 24704L) != 0L) {
                if (viewModel != null) {
                    viewModelB = viewModel.observableText2;
                }

                this.updateRegistration(7, viewModelB);
                if (viewModelB != null) {
                    viewModelBGet = viewModelB.get();
                }
            }

            // observableList is only observed and passed to bindCreditClick. No value is read here.
            if ((dirtySnapshot & 24832L) != 0L) {
                if (viewModel != null) {
                    viewModelL = viewModel.observableList;
                }

                this.updateRegistration(8, viewModelL);
            }

            // 25088 is 16384 + 8192 + 512, the bit for observableText1.
            if ((dirtySnapshot & 25088L) != 0L) {
                if (viewModel != null) {
                    viewModelA = viewModel.observableText1;
                }

                this.updateRegistration(9, viewModelA);
                if (viewModelA != null) {
                    viewModelAGet = viewModelA.get();
                }
            }

            if ((dirtySnapshot & 25600L) != 0L) {
                if (viewModel != null) {
                    viewModelK = viewModel.observableText11;
                }

                this.updateRegistration(10, viewModelK);
                if (viewModelK != null) {
                    viewModelKGet = viewModelK.get();
                }
            }

            if ((dirtySnapshot & 26624L) != 0L) {
                if (viewModel != null) {
                    viewModelF = viewModel.observableText6;
                }

                this.updateRegistration(11, viewModelF);
                if (viewModelF != null) {
                    viewModelFGet = viewModelF.get();
                }
            }

            if ((dirtySnapshot & 28672L) != 0L) {
                if (viewModel != null) {
                    viewModelG = viewModel.observableText7;
                }

                this.updateRegistration(12, viewModelG);
                if (viewModelG != null) {
                    viewModelGGet = viewModelG.get();
                }
            }
        }

        // tvA is written before its watcher is attached in the block below. Every other view gets
        // its watcher first and its text afterwards.
        if ((dirtySnapshot & 25088L) != 0L) {
            TextViewBindingAdapter.setText(this.tvA, viewModelAGet);
        }

        // On a full rebind, attach the two-way text listeners.
        if ((dirtySnapshot & 16384L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.tvA, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textAListener);
            TextViewBindingAdapter.setTextWatcher(this.tvJ, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textJListener);
            TextViewBindingAdapter.setTextWatcher(this.tvK, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textKListener);
            TextViewBindingAdapter.setTextWatcher(this.tvB, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textBListener);
            TextViewBindingAdapter.setTextWatcher(this.tvC, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textCListener);
            TextViewBindingAdapter.setTextWatcher(this.tvD, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textDListener);
            // tvF, tvG, tvH and tvI are paired with the listeners one letter earlier by name. tvE
            // gets no watcher, so edits to it never reach observableText5.
            TextViewBindingAdapter.setTextWatcher(this.tvF, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textEListener);
            TextViewBindingAdapter.setTextWatcher(this.tvG, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textFListener);
            TextViewBindingAdapter.setTextWatcher(this.tvH, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textGListener);
            TextViewBindingAdapter.setTextWatcher(this.tvI, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textHListener);
        }

        if ((dirtySnapshot & 24578L) != 0L) {
            TextViewBindingAdapter.setText(this.tvJ, viewModelJGet);
        }

        if ((dirtySnapshot & 25600L) != 0L) {
            TextViewBindingAdapter.setText(this.tvK, viewModelKGet);
        }

        // Runs on list bit 256, on the view-model bit or on a full pass. When the view model is
        // null, bindCreditClick receives null.
        if ((dirtySnapshot & 24832L) != 0L) {
            ZhaiQuanBindings.bindCreditClick(this.tvL, viewModelL);
        }

        if ((dirtySnapshot & 24704L) != 0L) {
            TextViewBindingAdapter.setText(this.tvB, viewModelBGet);
        }

        if ((dirtySnapshot & 24592L) != 0L) {
            TextViewBindingAdapter.setText(this.tvC, viewModelCGet);
        }

        if ((dirtySnapshot & 24608L) != 0L) {
            TextViewBindingAdapter.setText(this.tvD, viewModelDGet);
        }

        if ((dirtySnapshot & 24640L) != 0L) {
            TextViewBindingAdapter.setText(this.tvE, viewModelEGet);
        }

        if ((dirtySnapshot & 26624L) != 0L) {
            TextViewBindingAdapter.setText(this.tvF, viewModelFGet);
        }

        if ((dirtySnapshot & 28672L) != 0L) {
            TextViewBindingAdapter.setText(this.tvG, viewModelGGet);
        }

        if ((dirtySnapshot & 24584L) != 0L) {
            TextViewBindingAdapter.setText(this.tvH, viewModelHGet);
        }

        if ((dirtySnapshot & 24580L) != 0L) {
            TextViewBindingAdapter.setText(this.tvI, viewModelIGet);
        }

        // Executes the action bar's pending bindings on every pass, after this layout's own views.
        this.executeBindingsOn(this.actionbar);
    }

    /**
     * Returns true if this binding has bits set. Otherwise it defers to the action bar, whose
     * bindings run inside executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.actionbar.hasPendingBindings();
    }

    /**
     * Overwrites rather than ORs. 16384 alone is enough because every mask contains it, and it
     * also attaches the text watchers. The action bar is invalidated too, so both rebind in the
     * same pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384L;
        }

        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    static {
        // Sized for the nineteen slots that mapBindings fills. The include entry says that the
        // root (index 0) contains one included layout, whose binding goes to slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"}, new int[]{13}, new int[]{R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no expression get slots 14 to 18 here. The views that have
        // expressions are found by tag instead.
        sViewsWithIds.put(R.id.scrollview, 14);
        sViewsWithIds.put(R.id.tv, 15);
        sViewsWithIds.put(R.id.ll_award, 16);
        sViewsWithIds.put(R.id.view_xian, 17);
        sViewsWithIds.put(R.id.invest_detail_layout_end_time, 18);
    }
}
