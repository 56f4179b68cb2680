/*
 * Binds the feedback sub-screen layout, a ConstraintLayoutBlock root holding a checkbox container,
 * a free-text field, a scroll view and an error label, to typed fields. inflate creates the view
 * tree and hands its root to bind. bind resolves twelve children in a fixed order plus the root
 * itself, and returns a binding only if all exist. The first absent child stops the process with
 * an exception naming its ID. The binding keeps no other state; its fields are final references
 * into that one tree.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.EditTextCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsFeedbackSubBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayoutBlock because bind casts the passed view to that
   * type.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable btnBack;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnCancelSubsc;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnNotCancelSubsc;

  @NonNull
  public final LinearLayoutBlock checkboxContainer;

  @NonNull
  public final EditTextCustomLocalized editAnother;

  @NonNull
  public final TextViewCustomLocalized itemTitle;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Refers to the root itself, not to a child; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayoutBlock llMainCancelSub;

  @NonNull
  public final ScrollView scrollItems;

  @NonNull
  public final TextViewCustomLocalized titleFr;

  @NonNull
  public final TextViewCustomLocalized titleInquirer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextViewCustomLocalized txtError;

  /**
   * Private constructor; instances come only from bind, which has already checked every argument
   * for null.
   */
  private FragmentSettingsFeedbackSubBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable btnBack, @NonNull ButtonCustomLocalizedLoggerable btnCancelSubsc,
      @NonNull ButtonCustomLocalizedLoggerable btnNotCancelSubsc,
      @NonNull LinearLayoutBlock checkboxContainer, @NonNull EditTextCustomLocalized editAnother,
      @NonNull TextViewCustomLocalized itemTitle, @NonNull LinearLayout llBtn,
      @NonNull ConstraintLayoutBlock llMainCancelSub, @NonNull ScrollView scrollItems,
      @NonNull TextViewCustomLocalized titleFr, @NonNull TextViewCustomLocalized titleInquirer,
      @NonNull LinearLayout titleLayout, @NonNull TextViewCustomLocalized txtError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelSubsc = btnCancelSubsc;
    this.btnNotCancelSubsc = btnNotCancelSubsc;
    this.checkboxContainer = checkboxContainer;
    this.editAnother = editAnother;
    this.itemTitle = itemTitle;
    this.llBtn = llBtn;
    this.llMainCancelSub = llMainCancelSub;
    this.scrollItems = scrollItems;
    this.titleFr = titleFr;
    this.titleInquirer = titleInquirer;
    this.titleLayout = titleLayout;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsFeedbackSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then carries no layout params from any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsFeedbackSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so inflate returns the layout's root. The parent
    // still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_settings_feedback_sub, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsFeedbackSubBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, then breaks out of this block on null. After the
    // block, id names the failing view, so only the first missing one is ever reported.
    missingId: {
      id = R.id.btn_back;
      ImageButtonLoggerable btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel_subsc;
      ButtonCustomLocalizedLoggerable btnCancelSubsc = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSubsc == null) {
        break missingId;
      }

      id = R.id.btn_not_cancel_subsc;
      ButtonCustomLocalizedLoggerable btnNotCancelSubsc = ViewBindings.findChildViewById(rootView, id);
      if (btnNotCancelSubsc == null) {
        break missingId;
      }

      id = R.id.checkbox_container;
      // The checkbox container and the text field are resolved in separate steps. A layout holding
      // one but not the other fails at whichever comes first in this order.
      LinearLayoutBlock checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.edit_another;
      EditTextCustomLocalized editAnother = ViewBindings.findChildViewById(rootView, id);
      if (editAnother == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextViewCustomLocalized itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // Not a lookup: the root is cast, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayoutBlock llMainCancelSub = (ConstraintLayoutBlock) rootView;

      id = R.id.scroll_items;
      ScrollView scrollItems = ViewBindings.findChildViewById(rootView, id);
      if (scrollItems == null) {
        break missingId;
      }

      id = R.id.titleFr;
      TextViewCustomLocalized titleFr = ViewBindings.findChildViewById(rootView, id);
      if (titleFr == null) {
        break missingId;
      }

      id = R.id.title_inquirer;
      TextViewCustomLocalized titleInquirer = ViewBindings.findChildViewById(rootView, id);
      if (titleInquirer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextViewCustomLocalized txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root is passed both as rootView and
      // as llMainCancelSub.
      return new FragmentSettingsFeedbackSubBinding((ConstraintLayoutBlock) rootView, btnBack,
          btnCancelSubsc, btnNotCancelSubsc, checkboxContainer, editAnother, itemTitle, llBtn,
          llMainCancelSub, scrollItems, titleFr, titleInquirer, titleLayout, txtError);
    }
    // Converts the numeric ID to its resource name, for example one ending in id/txt_error if the
    // error label is absent. The exception is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
