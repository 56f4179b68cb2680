/*
 * Wraps the premium upsale base layout, a FrameLayout root with one LinearLayout and two localized
 * text views. It also serves as a nested binding: FragmentLoginUpsaleFormBinding passes its
 * upsale_premium view to bind here. bind looks each child up in order and throws on the first
 * absent one, naming it; otherwise the private constructor stores all four references.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentLoginUpsaleFormPremiumBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field here is required; bind fails before construction if any of them is absent.
   */
  @NonNull
  public final LinearLayout linerBase;

  @NonNull
  public final TextViewCustomLocalized textViewSubtitle;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private FragmentLoginUpsaleFormPremiumBaseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linerBase, @NonNull TextViewCustomLocalized textViewSubtitle,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.linerBase = linerBase;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginUpsaleFormPremiumBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginUpsaleFormPremiumBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind gets the inflated FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_login_upsale_form_premium_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginUpsaleFormPremiumBaseBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    // The three lookups run in field order, so when several are absent the message names the
    // first, liner_base before either text view.
    missingId: {
      id = R.id.liner_base;
      LinearLayout linerBase = ViewBindings.findChildViewById(rootView, id);
      if (linerBase == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextViewCustomLocalized textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the passed view is not a FrameLayout.
      return new FragmentLoginUpsaleFormPremiumBaseBinding((FrameLayout) rootView, linerBase,
          textViewSubtitle, textViewTitle);
    }
    // getResourceName turns the kept int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
