/*
 * Binds the cancel-subscription settings layout to typed fields, so callers reach its views
 * without looking them up by ID. The inflate methods inflate the layout and pass the root to bind;
 * bind can also be called on a view already inflated from this layout. bind looks up each required
 * child in a fixed order and builds the binding only if all are found, otherwise it throws naming
 * the first missing ID. Every field is final and set once, so a binding always points into a
 * single view tree.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsCancelSubscBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutBlock because bind casts the given root to that type.
   */
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable btnBack;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnCancelSubsc;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnNotCancelSubsc;

  @NonNull
  public final TextViewCustomLocalized itemTitle;

  @NonNull
  public final RecyclerView listCalendar;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Same object as the root: bind takes it from the root view itself instead of searching the
   * children.
   */
  @NonNull
  public final LinearLayoutBlock llMainCancelSub;

  @NonNull
  public final TextViewCustomLocalized titleFr;

  @NonNull
  public final TextViewCustomLocalized titleInquirer;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   */
  private FragmentSettingsCancelSubscBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ImageButtonLoggerable btnBack, @NonNull ButtonCustomLocalizedLoggerable btnCancelSubsc,
      @NonNull ButtonCustomLocalizedLoggerable btnNotCancelSubsc,
      @NonNull TextViewCustomLocalized itemTitle, @NonNull RecyclerView listCalendar,
      @NonNull LinearLayout llBtn, @NonNull LinearLayoutBlock llMainCancelSub,
      @NonNull TextViewCustomLocalized titleFr, @NonNull TextViewCustomLocalized titleInquirer,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelSubsc = btnCancelSubsc;
    this.btnNotCancelSubsc = btnNotCancelSubsc;
    this.itemTitle = itemTitle;
    this.listCalendar = listCalendar;
    this.llBtn = llBtn;
    this.llMainCancelSub = llMainCancelSub;
    this.titleFr = titleFr;
    this.titleInquirer = titleInquirer;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsCancelSubscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCancelSubscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater still returns the layout's own root while using the
    // parent to build layout params. Attaching then happens by hand below.
    View root = inflater.inflate(R.layout.fragment_settings_cancel_subsc, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCancelSubscBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the ID just searched, so
    // the code after the block reports exactly that view. Lookups search the root's descendants in
    // the order listed.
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

      id = R.id.itemTitle;
      TextViewCustomLocalized itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.list_calendar;
      RecyclerView listCalendar = ViewBindings.findChildViewById(rootView, id);
      if (listCalendar == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a LinearLayoutBlock throws
      // ClassCastException here, not the missing-view error.
      LinearLayoutBlock llMainCancelSub = (LinearLayoutBlock) rootView;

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

      // Reached only after all nine lookups succeed; rootView and llMainCancelSub receive the same
      // object.
      return new FragmentSettingsCancelSubscBinding((LinearLayoutBlock) rootView, btnBack,
          btnCancelSubsc, btnNotCancelSubsc, itemTitle, listCalendar, llBtn, llMainCancelSub,
          titleFr, titleInquirer, titleLayout);
    }
    // getResourceName turns the numeric ID back into its full resource name, so a missing
    // RecyclerView gives a message ending in id/list_calendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
