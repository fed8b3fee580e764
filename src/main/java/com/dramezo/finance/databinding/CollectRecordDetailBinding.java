/*
 * Connects the views of a record-detail layout to a LinkBindings view model with Android data
 * binding, two-way for twelve text views. The constructor locates the views and the included
 * action bar binding, then invalidateAll raises the full-rebind bit and asks for a first pass.
 * Later changes arrive as bits in the shared dirtyFlags mask: setViewModel raises 0x20000, and
 * each registered observable raises its own bit through onFieldChange. executeBindings takes and
 * clears that mask under the object lock, reads only the view-model fields whose bits are set,
 * re-registers their listeners and pushes the values to the views. The inverse listeners copy
 * typed text back into the model.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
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

import com.dramezo.finance.BR;
import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.ReplyListBean;
import com.dramezo.finance.observable.LinkBindings;
import com.dramezo.finance.view.MyListView;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Holds one LinkBindings view model, the view references and a change mask; every write to the
 * views happens in executeBindings, which the base class runs after requestRebind.
 */
public class CollectRecordDetailBinding extends ViewDataBinding {
 /**
  * Twenty-two binding slots: slot 0 is the root layout, whose include of the action bar layout is
  * placed in slot 16, and slots 17 to 21 hold the plain id views listed below.
  */
 private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(22);

 private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
 static {
  INCLUDES.setIncludes(0, new String[] {"actionbar_left_iv_right_tv"},
      new int[] {16}, new int[] {R.layout.actionbar_left_iv_right_tv});
  // These views carry an id but no binding expression; the constructor casts slots 17 to 21 to
  // scrollView, tvHeader, viewDivider, llAward and layoutRoot, so a slot number changed here must
  // change there too.
  VIEWS_WITH_IDS.put(R.id.scrollview, 17);
  VIEWS_WITH_IDS.put(R.id.tv, 18);
  VIEWS_WITH_IDS.put(R.id.view_xian, 19);
  VIEWS_WITH_IDS.put(R.id.ll_award, 20);
  VIEWS_WITH_IDS.put(R.id.invest_detail_layout_end_time, 21);
 }

 // two-way bindings: copy the edited text back into the view model
 private InverseBindingListener tvValue1TextListener = new InverseBindingListener() {
  // Runs on each text change of tvValue1. With no view model, or a null observableText1, the edit
  // stays only in the view. Setting the field raises its change bit, so the next pass writes the
  // same text back through setText.
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue1);
   // The model is read when the edit happens, not captured, so after setViewModel the same watcher
   // writes to the new model without being attached again.
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue1Text = viewModelLocal.observableText1;
    if ((viewModelValue1Text != null)) {
     viewModelValue1Text.set(textValue);
    }
   }
  }
 };
 /**
  * The remaining listeners repeat the tvValue1 pattern, each for one text view and its own
  * observableText field.
  */
 private InverseBindingListener tvValue2TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue2);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue2Text = viewModelLocal.observableText2;
    if ((viewModelValue2Text != null)) {
     viewModelValue2Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue3TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue3);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue3Text = viewModelLocal.observableText3;
    if ((viewModelValue3Text != null)) {
     viewModelValue3Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue4TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue4);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue4Text = viewModelLocal.observableText4;
    if ((viewModelValue4Text != null)) {
     viewModelValue4Text.set(textValue);
    }
   }
  }
 };
 /**
  * tvValue5 has no inverse listener: it is a LinearLayout and only its visibility is bound, one
  * way.
  */
 private InverseBindingListener tvValue6TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue6);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue6Text = viewModelLocal.observableText6;
    if ((viewModelValue6Text != null)) {
     viewModelValue6Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue7TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue7);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue7Text = viewModelLocal.observableText7;
    if ((viewModelValue7Text != null)) {
     viewModelValue7Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue8TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue8);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue8Text = viewModelLocal.observableText8;
    if ((viewModelValue8Text != null)) {
     viewModelValue8Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue9TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue9);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue9Text = viewModelLocal.observableText9;
    if ((viewModelValue9Text != null)) {
     viewModelValue9Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue10TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue10);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue10Text = viewModelLocal.observableText10;
    if ((viewModelValue10Text != null)) {
     viewModelValue10Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue11TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue11);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue11Text = viewModelLocal.observableText11;
    if ((viewModelValue11Text != null)) {
     viewModelValue11Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue12TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue12);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    // tvValue12 is paired with observableText5, the same field executeBindings reads for it under
    // local id 9, so both directions use one field.
    ObservableField<String> viewModelValue12Text = viewModelLocal.observableText5;
    if ((viewModelValue12Text != null)) {
     viewModelValue12Text.set(textValue);
    }
   }
  }
 };
 private InverseBindingListener tvValue13TextListener = new InverseBindingListener() {
  @Override
  public void onChange() {
   String textValue = TextViewBindingAdapter.getTextString(tvValue13);
   LinkBindings viewModelLocal = viewModel;
   if ((viewModelLocal != null)) {
    ObservableField<String> viewModelValue13Text = viewModelLocal.observableText13;
    if ((viewModelValue13Text != null)) {
     viewModelValue13Text.set(textValue);
    }
   }
  }
 };
 /**
  * Null until setViewModel; while null, each pass hands null text and a null list to the views,
  * shows tvValue5 and uses the orange amount color, because a missing state counts as 0.
  */
 @Nullable
 private LinkBindings viewModel;
 /**
  * The root of the layout, slot 0 of the mapped views; it is only held, never bound.
  */
 @NonNull
  private final LinearLayout actionbarRoot;
 @Nullable
  public final ActionbarLeftIvRightTvBinding actionbar;
 @NonNull
  public final ScrollView scrollView;
 @NonNull
  public final TextView tvHeader;
 @NonNull
  private final TextView tvValue1;
 @NonNull
  private final TextView tvValue2;
 @NonNull
  private final TextView tvValue3;
 @NonNull
  private final TextView tvValue4;
 /**
  * A LinearLayout, not a text view; observableInt1 decides whether it is shown.
  */
 @NonNull
  private final LinearLayout tvValue5;
 @NonNull
  private final TextView tvValue6;
 @NonNull
  private final TextView tvValue7;
 @NonNull
  private final TextView tvValue8;
 @NonNull
  private final TextView tvValue9;
 @NonNull
  private final TextView tvValue10;
 @NonNull
  private final TextView tvValue11;
 @NonNull
  private final TextView tvValue12;
 @NonNull
  public final TextView tvValue13;
 /**
  * Filled with ReplyListBean rows from viewModel.itemList, laid out by viewModel.itemBinding.
  */
 @NonNull
  public final MyListView lvReply;
 /**
  * Gets its text color from observableInt2 and its content through LinkBindings.bindClickToOpenUrl
  * with observableText12, never through setText in this class.
  */
 @NonNull
  public final TextView tvAmount;
 @NonNull
  public final View viewDivider;
 /**
  * Found by the id invest_detail_layout_end_time in slot 21, not through the root tag.
  */
 @NonNull
  public final LinearLayout layoutRoot;
 @NonNull
  public final LinearLayout llAward;

  /**
   * Expects a root inflated from this layout; bind checks the root's tag before calling here.
   */
  public CollectRecordDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the count of local observable ids, 0 to 16, that updateRegistration and onFieldChange
    // use.
    super(bindingComponent, root, 17);
    // Walks the root once and returns 22 entries indexed by the slot numbers above and in the
    // layout's binding tags; each cast below assumes the kind of view found at that slot.
    final Object[] bindings = mapBindings(bindingComponent, root, 22, INCLUDES, VIEWS_WITH_IDS);
    this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[16];
    // Marks the included binding as contained in this one; executeBindings runs it at the end of
    // every pass.
    setContainedBinding(this.actionbar);
    this.layoutRoot = (LinearLayout) bindings[21];
    this.lvReply = (MyListView) bindings[15];
    // Views that mapBindings found by a binding tag get that tag cleared after lookup; the id-only
    // views in slots 17 to 21 are left as they are.
    this.lvReply.setTag(null);
    this.llAward = (LinearLayout) bindings[20];
    this.actionbarRoot = (LinearLayout) bindings[0];
    this.tvValue1 = (TextView) bindings[1];
    this.tvValue1.setTag(null);
    this.tvValue2 = (TextView) bindings[10];
    this.tvValue2.setTag(null);
    this.tvValue3 = (TextView) bindings[11];
    this.tvValue3.setTag(null);
    this.tvValue4 = (TextView) bindings[13];
    this.tvValue4.setTag(null);
    this.tvValue5 = (LinearLayout) bindings[14];
    this.tvValue5.setTag(null);
    this.tvValue6 = (TextView) bindings[2];
    this.tvValue6.setTag(null);
    this.tvValue7 = (TextView) bindings[3];
    this.tvValue7.setTag(null);
    this.tvValue8 = (TextView) bindings[4];
    this.tvValue8.setTag(null);
    this.tvValue9 = (TextView) bindings[5];
    this.tvValue9.setTag(null);
    this.tvValue10 = (TextView) bindings[7];
    this.tvValue10.setTag(null);
    this.tvValue11 = (TextView) bindings[8];
    this.tvValue11.setTag(null);
    this.tvValue12 = (TextView) bindings[9];
    this.tvValue12.setTag(null);
    this.scrollView = (ScrollView) bindings[17];
    this.tvHeader = (TextView) bindings[18];
    this.tvValue13 = (TextView) bindings[6];
    this.tvValue13.setTag(null);
    this.viewDivider = (View) bindings[19];
    this.tvAmount = (TextView) bindings[12];
    this.tvAmount.setTag(null);
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Replaces the -1 that dirtyFlags starts with by the full-rebind bit 0x40000 and schedules the
    // first executeBindings, which also attaches the text watchers.
    invalidateAll();
  }
 // one bit per observed field, 0x20000 for the view model, 0x40000 for a full rebind
 private long dirtyFlags = -1L;
 @NonNull
 public static CollectRecordDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
  // Only a root tagged with this layout's tag is accepted; for a view with any other tag, or none,
  // a RuntimeException is thrown naming the tag found.
  if (!"layout/activity_shou_rang_ji_lu_detail_0".equals(view.getTag())) {
   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }
  return new CollectRecordDetailBinding(bindingComponent, view);
 }
 /**
  * Reacts only to BR._all, the id for a whole-object change; any other field id returns false and
  * marks nothing. Returning true tells the base class a rebind is needed.
  */
 private boolean onChangeViewModelValue11Text(ObservableField<String> viewModelValue11Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x2L;
   }
   return true;
  }
  return false;
 }
 /**
  * Bit 0x800 matches local id 11, under which itemList is registered, and makes the next pass set
  * the list adapter again.
  */
 private boolean onChangeReplyList(ObservableList<ReplyListBean> replyList, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x800L;
   }
   return true;
  }
  return false;
 }
 /**
  * Bit 0x1 is in no mask that executeBindings tests; the included binding runs at the end of every
  * pass anyway, and this bit only keeps hasPendingBindings true until then.
  */
 private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding actionbar, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x1L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue10Text(ObservableField<String> viewModelValue10Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x4L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue2Text(ObservableField<String> viewModelValue2Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x8L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue9Text(ObservableField<String> viewModelValue9Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x10L;
   }
   return true;
  }
  return false;
 }
 /**
  * Id 5 tracks observableText12, which feeds tvAmount's click binding rather than any text view's
  * text.
  */
 private boolean onChangeViewModelAmountText(ObservableField<String> viewModelAmountText, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x20L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue4Text(ObservableField<String> viewModelValue4Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x40L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue8Text(ObservableField<String> viewModelValue8Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x80L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue7Text(ObservableField<String> viewModelValue7Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x100L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue12Text(ObservableField<String> viewModelValue12Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x200L;
   }
   return true;
  }
  return false;
 }
 /**
  * Id 10 tracks observableInt1; its bit makes the next pass recompute tvValue5's visibility.
  */
 private boolean onChangeViewModelValue5State(ObservableField<Integer> viewModelValue5State, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x400L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue6Text(ObservableField<String> viewModelValue6Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x1000L;
   }
   return true;
  }
  return false;
 }
 /**
  * Id 13 tracks observableInt2; its bit makes the next pass recompute tvAmount's color.
  */
 private boolean onChangeViewModelAmountColorState(ObservableField<Integer> viewModelAmountColorState, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x2000L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue1Text(ObservableField<String> viewModelValue1Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x4000L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue13Text(ObservableField<String> viewModelValue13Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x8000L;
   }
   return true;
  }
  return false;
 }
 private boolean onChangeViewModelValue3Text(ObservableField<String> viewModelValue3Text, int fieldId) {
  if (fieldId == BR._all) {
   synchronized(this) {
           dirtyFlags |= 0x10000L;
   }
   return true;
  }
  return false;
 }

 /**
  * Accepts null. Bit 0x20000 is part of every step's mask, so the next pass rereads every field
  * from the new model and moves all field listeners onto it.
  */
 public void setViewModel(@Nullable LinkBindings ViewModel) {
  this.viewModel = ViewModel;
  synchronized(this) {
   dirtyFlags |= 0x20000L;
  }
  // Notifies observers of this binding under id 10, the same id setVariable accepts, then
  // schedules a pass.
  notifyPropertyChanged(10);
  super.requestRebind();
 }

 @Override
 public boolean setVariable(int variableId, @Nullable Object variable)  {
  // Only id 10 is known; it routes to setViewModel, where a value that is not a LinkBindings fails
  // the cast with ClassCastException. Any other id returns false and changes nothing.
  switch(variableId) {
   default:
    return false;
   case 10 :
    setViewModel((LinkBindings) variable);
    return true;
  }
 }

 @Override
 protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  // localFieldId is the first argument passed to updateRegistration in executeBindings. Each
  // handler sets bit 1 << localFieldId; for example, id 11 (itemList) sets 0x800. Keep the id,
  // the register call and the bit in step when adding a field.
  switch (localFieldId) {
   case 0 :
    return onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
   case 1 :
    return onChangeViewModelValue11Text((ObservableField<String>) object, fieldId);
   case 2 :
    return onChangeViewModelValue10Text((ObservableField<String>) object, fieldId);
   case 3 :
    return onChangeViewModelValue2Text((ObservableField<String>) object, fieldId);
   case 4 :
    return onChangeViewModelValue9Text((ObservableField<String>) object, fieldId);
   case 5 :
    return onChangeViewModelAmountText((ObservableField<String>) object, fieldId);
   case 6 :
    return onChangeViewModelValue4Text((ObservableField<String>) object, fieldId);
   case 7 :
    return onChangeViewModelValue8Text((ObservableField<String>) object, fieldId);
   case 8 :
    return onChangeViewModelValue7Text((ObservableField<String>) object, fieldId);
   case 9 :
    return onChangeViewModelValue12Text((ObservableField<String>) object, fieldId);
   case 10 :
    return onChangeViewModelValue5State((ObservableField<Integer>) object, fieldId);
   case 11 :
    return onChangeReplyList((ObservableList<ReplyListBean>) object, fieldId);
   case 12 :
    return onChangeViewModelValue6Text((ObservableField<String>) object, fieldId);
   case 13 :
    return onChangeViewModelAmountColorState((ObservableField<Integer>) object, fieldId);
   case 14 :
    return onChangeViewModelValue1Text((ObservableField<String>) object, fieldId);
   case 15 :
    return onChangeViewModelValue13Text((ObservableField<String>) object, fieldId);
   case 16 :
    return onChangeViewModelValue3Text((ObservableField<String>) object, fieldId);
   }
  return false;
 }

 @Override
 protected void executeBindings() {
  // Copies and clears the mask in one locked step, so a change that lands during this pass raises
  // a fresh bit for the next pass instead of being wiped.
  long dirtyFlags = 0;
  synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
  }
  // Each local keeps its default when its step is skipped, but every view write below tests the
  // same mask as the step that fills its value, so a default never reaches a view just because a
  // step was skipped.
  String viewModelAmountTextGet = null;
  String viewModelValue10TextGet = null;
  String viewModelValue2TextGet = null;
  String viewModelValue11TextGet = null;
  // Read once, so every step in this pass uses the same model even if setViewModel runs meanwhile.
  LinkBindings viewModel = this.viewModel;
  int tvAmountTextColor = 0;
  String viewModelValue3TextGet = null;
  String viewModelValue4TextGet = null;
  String viewModelValue13TextGet = null;
  String viewModelValue6TextGet = null;
  String viewModelValue7TextGet = null;
  String viewModelValue1TextGet = null;
  String viewModelValue8TextGet = null;
  ItemBinding viewModelReplyItemBinding = null;
  String viewModelValue12TextGet = null;
  String viewModelValue9TextGet = null;
  ObservableList<ReplyListBean> viewModelReplyList = null;
  int tvValue5Visibility = 0;

  // 0x7fffe covers bits 1 to 18: any field bit except the action bar's 0x1, plus the view-model
  // and full-rebind bits. When only 0x1 is set, every read is skipped and just the included
  // binding runs.
  if ((dirtyFlags & 0x7fffeL) != 0L) {
   // Each step's mask is its own bit plus 0x60000, the view-model and full-rebind bits. For
   // example, a change to observableText11 alone leaves 0x2, so only this step and the tvValue11
   // write run.
   if ((dirtyFlags & 0x60002L) != 0L) {
    ObservableField<String> viewModelValue11Text = null;
    if (viewModel != null) {
     viewModelValue11Text = viewModel.observableText11;
    }
    // Moves listener id 1 onto the current field, dropping the object that held that id before;
    // with null, nothing is observed under this id.
    updateRegistration(1, viewModelValue11Text);
    if (viewModelValue11Text != null) {
     viewModelValue11TextGet = viewModelValue11Text.get();
    }
   }
   if ((dirtyFlags & 0x60004L) != 0L) {
    ObservableField<String> viewModelValue10Text = null;
    if (viewModel != null) {
     viewModelValue10Text = viewModel.observableText10;
    }
    updateRegistration(2, viewModelValue10Text);
    if (viewModelValue10Text != null) {
     viewModelValue10TextGet = viewModelValue10Text.get();
    }
   }
   if ((dirtyFlags & 0x60008L) != 0L) {
    ObservableField<String> viewModelValue2Text = null;
    if (viewModel != null) {
     viewModelValue2Text = viewModel.observableText2;
    }
    updateRegistration(3, viewModelValue2Text);
    if (viewModelValue2Text != null) {
     viewModelValue2TextGet = viewModelValue2Text.get();
    }
   }
   if ((dirtyFlags & 0x60010L) != 0L) {
    ObservableField<String> viewModelValue9Text = null;
    if (viewModel != null) {
     viewModelValue9Text = viewModel.observableText9;
    }
    updateRegistration(4, viewModelValue9Text);
    if (viewModelValue9Text != null) {
     viewModelValue9TextGet = viewModelValue9Text.get();
    }
   }
   if ((dirtyFlags & 0x60800L) != 0L) {
    if (viewModel != null) {
     // itemBinding is read here but never registered. Replacing it alone does not reach the list
     // until itemList fires or the view model is set again.
     viewModelReplyItemBinding = viewModel.itemBinding;
     viewModelReplyList = viewModel.itemList;
    }
    // Runs even when the model is null, which clears id 11; a change to the list reaches
    // onChangeReplyList only through this registration.
    updateRegistration(11, viewModelReplyList);
   }
   if ((dirtyFlags & 0x60020L) != 0L) {
    ObservableField<String> viewModelAmountText = null;
    if (viewModel != null) {
     viewModelAmountText = viewModel.observableText12;
    }
    updateRegistration(5, viewModelAmountText);
    if (viewModelAmountText != null) {
     viewModelAmountTextGet = viewModelAmountText.get();
    }
   }
   if ((dirtyFlags & 0x60040L) != 0L) {
    ObservableField<String> viewModelValue4Text = null;
    if (viewModel != null) {
     viewModelValue4Text = viewModel.observableText4;
    }
    updateRegistration(6, viewModelValue4Text);
    if (viewModelValue4Text != null) {
     viewModelValue4TextGet = viewModelValue4Text.get();
    }
   }
   if ((dirtyFlags & 0x60080L) != 0L) {
    ObservableField<String> viewModelValue8Text = null;
    if (viewModel != null) {
     viewModelValue8Text = viewModel.observableText8;
    }
    updateRegistration(7, viewModelValue8Text);
    if (viewModelValue8Text != null) {
     viewModelValue8TextGet = viewModelValue8Text.get();
    }
   }
   if ((dirtyFlags & 0x60100L) != 0L) {
    ObservableField<String> viewModelValue7Text = null;
    if (viewModel != null) {
     viewModelValue7Text = viewModel.observableText7;
    }
    updateRegistration(8, viewModelValue7Text);
    if (viewModelValue7Text != null) {
     viewModelValue7TextGet = viewModelValue7Text.get();
    }
   }
   if ((dirtyFlags & 0x60200L) != 0L) {
    ObservableField<String> viewModelValue12Text = null;
    if (viewModel != null) {
     viewModelValue12Text = viewModel.observableText5;
    }
    updateRegistration(9, viewModelValue12Text);
    if (viewModelValue12Text != null) {
     viewModelValue12TextGet = viewModelValue12Text.get();
    }
   }
   if ((dirtyFlags & 0x60400L) != 0L) {
    ObservableField<Integer> viewModelValue5State = null;
    if (viewModel != null) {
     viewModelValue5State = viewModel.observableInt1;
    }
    updateRegistration(10, viewModelValue5State);
    // DynamicUtil.safeUnbox turns a null Integer into 0, so a missing model, field or value counts
    // as state 0.
    boolean value5StateIsZero = DynamicUtil.safeUnbox(viewModelValue5State != null ? viewModelValue5State.get() : null) == 0;
    if ((dirtyFlags & 0x60400L) != 0L) {
     if (value5StateIsZero) {
      dirtyFlags |= 0x100000L;
     } else {
      dirtyFlags |= 0x80000L;
     }
    }
    // Example: observableInt1 holding 0 or null shows tvValue5; holding 1 or -3 hides it with
    // GONE, so it takes no space.
    tvValue5Visibility = value5StateIsZero ? View.VISIBLE : View.GONE;
   }
   if ((dirtyFlags & 0x61000L) != 0L) {
    ObservableField<String> viewModelValue6Text = null;
    if (viewModel != null) {
     viewModelValue6Text = viewModel.observableText6;
    }
    updateRegistration(12, viewModelValue6Text);
    if (viewModelValue6Text != null) {
     viewModelValue6TextGet = viewModelValue6Text.get();
    }
   }
   if ((dirtyFlags & 0x62000L) != 0L) {
    ObservableField<Integer> viewModelAmountColorState = null;
    if (viewModel != null) {
     viewModelAmountColorState = viewModel.observableInt2;
    }
    updateRegistration(13, viewModelAmountColorState);
    // The same rule applies here: a null model, field or value counts as 0.
    boolean amountColorStateIsZero = DynamicUtil.safeUnbox(viewModelAmountColorState != null ? viewModelAmountColorState.get() : null) == 0;
    if ((dirtyFlags & 0x62000L) != 0L) {
     if (amountColorStateIsZero) {
      dirtyFlags = 0x400000L | dirtyFlags;
     } else {
      dirtyFlags = 0x200000L | dirtyFlags;
     }
    }
    // Example: observableInt2 at 0 or null gives text_orange; any other value, such as 2, gives
    // text_color_7. Both are looked up from tvAmount's resources each time this step runs.
    tvAmountTextColor = amountColorStateIsZero ? getColorFromResource(tvAmount, R.color.text_orange) : getColorFromResource(tvAmount, R.color.text_color_7);
   }
   if ((dirtyFlags & 0x64000L) != 0L) {
    ObservableField<String> viewModelValue1Text = null;
    if (viewModel != null) {
     viewModelValue1Text = viewModel.observableText1;
    }
    updateRegistration(14, viewModelValue1Text);
    if (viewModelValue1Text != null) {
     viewModelValue1TextGet = viewModelValue1Text.get();
    }
   }
   if ((dirtyFlags & 0x68000L) != 0L) {
    ObservableField<String> viewModelValue13Text = null;
    if (viewModel != null) {
     viewModelValue13Text = viewModel.observableText13;
    }
    updateRegistration(15, viewModelValue13Text);
    if (viewModelValue13Text != null) {
     viewModelValue13TextGet = viewModelValue13Text.get();
    }
   }
   if ((dirtyFlags & 0x70000L) != 0L) {
    ObservableField<String> viewModelValue3Text = null;
    if (viewModel != null) {
     viewModelValue3Text = viewModel.observableText3;
    }
    updateRegistration(16, viewModelValue3Text);
    if (viewModelValue3Text != null) {
     viewModelValue3TextGet = viewModelValue3Text.get();
    }
   }
  }
  if ((dirtyFlags & 0x60800L) != 0) {
    // The adapter is set again whenever itemList, the view model or a full rebind is flagged. The
    // item binding and list are passed as read, including null.
    BindingCollectionAdapters.setAdapter(this.lvReply, viewModelReplyItemBinding, (Integer) null, viewModelReplyList, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
  }
  if ((dirtyFlags & 0x64000L) != 0) {
    // Runs before the watchers are attached, so on the first pass tvValue1's initial text does not
    // go through tvValue1TextListener.
    TextViewBindingAdapter.setText(this.tvValue1, viewModelValue1TextGet);
  }
  // Watchers are attached only under the full-rebind bit 0x40000, that is after the constructor or
  // invalidateAll; setViewModel alone does not attach them again. tvValue5 and tvAmount get none.
  if ((dirtyFlags & 0x40000L) != 0) {
    TextViewBindingAdapter.setTextWatcher(this.tvValue1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue1TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue2TextListener);
    TextViewBindingAdapter.setTextWatcher(this.tvValue3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue3TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue4TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue6TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue7TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue8, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue8TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue9, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue9TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue10, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue10TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue11, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue11TextListener);
    TextViewBindingAdapter.setTextWatcher(tvValue12, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue12TextListener);
    TextViewBindingAdapter.setTextWatcher(this.tvValue13, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvValue13TextListener);
  }
  if ((dirtyFlags & 0x60008L) != 0) {
    TextViewBindingAdapter.setText(tvValue2, viewModelValue2TextGet);
  }
  if ((dirtyFlags & 0x70000L) != 0) {
    TextViewBindingAdapter.setText(this.tvValue3, viewModelValue3TextGet);
  }
  if ((dirtyFlags & 0x60040L) != 0) {
    TextViewBindingAdapter.setText(tvValue4, viewModelValue4TextGet);
  }
  if ((dirtyFlags & 0x60400L) != 0) {
    this.tvValue5.setVisibility(tvValue5Visibility);
  }
  if ((dirtyFlags & 0x61000L) != 0) {
    TextViewBindingAdapter.setText(tvValue6, viewModelValue6TextGet);
  }
  if ((dirtyFlags & 0x60100L) != 0) {
    TextViewBindingAdapter.setText(tvValue7, viewModelValue7TextGet);
  }
  if ((dirtyFlags & 0x60080L) != 0) {
    TextViewBindingAdapter.setText(tvValue8, viewModelValue8TextGet);
  }
  if ((dirtyFlags & 0x60010L) != 0) {
    TextViewBindingAdapter.setText(tvValue9, viewModelValue9TextGet);
  }
  if ((dirtyFlags & 0x60004L) != 0) {
    TextViewBindingAdapter.setText(tvValue10, viewModelValue10TextGet);
  }
  if ((dirtyFlags & 0x60002L) != 0) {
    TextViewBindingAdapter.setText(tvValue11, viewModelValue11TextGet);
  }
  if ((dirtyFlags & 0x60200L) != 0) {
    TextViewBindingAdapter.setText(tvValue12, viewModelValue12TextGet);
  }
  if ((dirtyFlags & 0x68000L) != 0) {
    TextViewBindingAdapter.setText(this.tvValue13, viewModelValue13TextGet);
  }
  if ((dirtyFlags & 0x62000L) != 0) {
    // The color is applied under its own bit 0x2000, independent of the observableText12 binding
    // below.
    this.tvAmount.setTextColor(tvAmountTextColor);
  }
  if ((dirtyFlags & 0x60020L) != 0) {
    // observableText12 is handed to LinkBindings.bindClickToOpenUrl rather than set as the view's
    // text.
    LinkBindings.bindClickToOpenUrl(this.tvAmount, viewModelAmountTextGet);
  }
    // The included action bar binding runs on every pass, whatever bits were set, after this
    // binding's own views.
    executeBindingsOn(this.actionbar);
 }
 @Override
 public boolean hasPendingBindings() {
  synchronized(this) {
   // Own bits are checked under the lock; the included binding is asked next, so work pending
   // there alone also counts.
   if (dirtyFlags != 0) {
    return true;
   }
  }
  if (actionbar.hasPendingBindings()) {
   return true;
  }
  return false;
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
    // Assigns rather than ORs: the full-rebind bit is part of every step's mask, so the pass
    // covers any bits this overwrites. The included binding is invalidated too before the pass is
    // requested.
    dirtyFlags = 0x40000L;
  }
    actionbar.invalidateAll();
  requestRebind();
 }

}
