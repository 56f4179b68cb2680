/*
 * Binds the popup-enter layout by resolving three child views and an included header, which is
 * wrapped in its own HeaderPopupCloseBinding. inflate always inflates without attaching and then
 * delegates to bind. bind checks each id in order and throws an error naming the first missing
 * one. Otherwise it casts the root to FrameLayoutBlock and builds the binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPopupEnterBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  /**
   * Holds the nested binding rather than the raw header view, so the header's children are reached
   * through this object's fields.
   */
  @NonNull
  public final HeaderPopupCloseBinding header;

  @NonNull
  public final TextViewCustomLocalized popEnterFirst;

  @NonNull
  public final TextViewCustomLocalized popupEnterSubtitle;

  @NonNull
  public final ButtonCustomLocalizedLoggerable regOrEnterBtn;

  private FragmentPopupEnterBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull HeaderPopupCloseBinding header, @NonNull TextViewCustomLocalized popEnterFirst,
      @NonNull TextViewCustomLocalized popupEnterSubtitle,
      @NonNull ButtonCustomLocalizedLoggerable regOrEnterBtn) {
    this.rootView = rootView;
    this.header = header;
    this.popEnterFirst = popEnterFirst;
    this.popupEnterSubtitle = popupEnterSubtitle;
    this.regOrEnterBtn = regOrEnterBtn;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, when asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_popup_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupEnterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported as
      // R.id.header; the view found for header becomes the root of the nested binding.
      HeaderPopupCloseBinding binding_header = HeaderPopupCloseBinding.bind(header);

      id = R.id.pop_enter_first;
      TextViewCustomLocalized popEnterFirst = ViewBindings.findChildViewById(rootView, id);
      if (popEnterFirst == null) {
        break missingId;
      }

      id = R.id.popup_enter_subtitle;
      TextViewCustomLocalized popupEnterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (popupEnterSubtitle == null) {
        break missingId;
      }

      id = R.id.reg_or_enter_btn;
      ButtonCustomLocalizedLoggerable regOrEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (regOrEnterBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayoutBlock; any other root type throws
      // ClassCastException.
      return new FragmentPopupEnterBinding((FrameLayoutBlock) rootView, binding_header,
          popEnterFirst, popupEnterSubtitle, regOrEnterBtn);
    }
    // Reached only through a break. Example: if header and pop_enter_first exist but
    // popup_enter_subtitle does not, id still holds popup_enter_subtitle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
