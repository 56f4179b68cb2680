/*
 * Inflates or binds the subscription-history settings layout and exposes its two buttons, header
 * binding, history RecyclerView and button row as typed fields. inflate loads the layout and
 * passes the root to bind. bind looks up the children in order, stops at the first missing one,
 * and throws naming its id. llMainHistorySub is not a child at all: it is the root view itself.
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

public final class FragmentSettingsSubscHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnCancelSubscHistory;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRestoreSubsc;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final RecyclerView listHistorySubsc;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Not found by id: bind assigns the root view here, so this field and getRoot return the same
   * instance.
   */
  @NonNull
  public final LinearLayoutBlock llMainHistorySub;

  private FragmentSettingsSubscHistoryBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnCancelSubscHistory,
      @NonNull ButtonCustomLocalizedLoggerable btnRestoreSubsc,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull RecyclerView listHistorySubsc,
      @NonNull LinearLayout llBtn, @NonNull LinearLayoutBlock llMainHistorySub) {
    this.rootView = rootView;
    this.btnCancelSubscHistory = btnCancelSubscHistory;
    this.btnRestoreSubsc = btnRestoreSubsc;
    this.header = header;
    this.listHistorySubsc = listHistorySubsc;
    this.llBtn = llBtn;
    this.llMainHistorySub = llMainHistorySub;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSubscHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSubscHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here and done by hand below, so a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_settings_subsc_history, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSubscHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; the
      // cancel button is checked first.
      id = R.id.btn_cancel_subsc_history;
      ButtonCustomLocalizedLoggerable btnCancelSubscHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSubscHistory == null) {
        break missingId;
      }

      id = R.id.btn_restore_subsc;
      ButtonCustomLocalizedLoggerable btnRestoreSubsc = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreSubsc == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Validates the header's own children, throwing from inside that call if the included layout
      // lacks one.
      HeaderTitleBoldWithBackBinding headerBinding = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.list_history_subsc;
      RecyclerView listHistorySubsc = ViewBindings.findChildViewById(rootView, id);
      if (listHistorySubsc == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // No id is set for this field because it is the root itself; a root of another type throws
      // ClassCastException here, and only after the child lookups above have passed.
      LinearLayoutBlock llMainHistorySub = (LinearLayoutBlock) rootView;

      // Repeats the cast above, so once the cast above has succeeded this one cannot fail.
      return new FragmentSettingsSubscHistoryBinding((LinearLayoutBlock) rootView,
          btnCancelSubscHistory, btnRestoreSubsc, headerBinding, listHistorySubsc, llBtn,
          llMainHistorySub);
    }
    // id is the last one set before the break, so the error names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
