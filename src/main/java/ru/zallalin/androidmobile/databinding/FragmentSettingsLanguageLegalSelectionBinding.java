/*
 * Exposes the legal-language selection layout, whose root is a FrameLayout, as typed fields: two
 * ButtonCustomLocalizedLoggerable buttons, a RecyclerView, a Space and a nested
 * HeaderTitleBackBinding for the header view. The inflate methods inflate
 * R.layout.fragment_settings_language_legal_selection and pass the root to bind. bind finds each
 * child by ID in order, stops at the first missing one and throws a NullPointerException that
 * names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentSettingsLanguageLegalSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButtonLegalLang;

  /**
   * Holds a binding rather than a view: the view found by R.id.header is wrapped by
   * HeaderTitleBackBinding.bind, and callers reach the header's contents through that object.
   */
  @NonNull
  public final HeaderTitleBackBinding header;

  @NonNull
  public final RecyclerView languagesLegalRadiogroup;

  @NonNull
  public final ButtonCustomLocalizedLoggerable saveButtonLegalLang;

  @NonNull
  public final Space spaceButton;

  private FragmentSettingsLanguageLegalSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButtonLegalLang,
      @NonNull HeaderTitleBackBinding header, @NonNull RecyclerView languagesLegalRadiogroup,
      @NonNull ButtonCustomLocalizedLoggerable saveButtonLegalLang, @NonNull Space spaceButton) {
    this.rootView = rootView;
    this.cancelButtonLegalLang = cancelButtonLegalLang;
    this.header = header;
    this.languagesLegalRadiogroup = languagesLegalRadiogroup;
    this.saveButtonLegalLang = saveButtonLegalLang;
    this.spaceButton = spaceButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLanguageLegalSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching is done with addView, so the
   * inflated root, not the parent, is the view that gets bound.
   */
  @NonNull
  public static FragmentSettingsLanguageLegalSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_language_legal_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageLegalSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button_legal_lang;
      ButtonCustomLocalizedLoggerable cancelButtonLegalLang = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonLegalLang == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because only the nested binding is kept; if it is null, the method
      // breaks out before the nested bind is attempted.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the lookups for the radiogroup, save button and space, so
      // anything it throws comes ahead of checks on those later IDs.
      HeaderTitleBackBinding binding_header = HeaderTitleBackBinding.bind(header);

      id = R.id.languages_legal_radiogroup;
      RecyclerView languagesLegalRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (languagesLegalRadiogroup == null) {
        break missingId;
      }

      id = R.id.save_button_legal_lang;
      ButtonCustomLocalizedLoggerable saveButtonLegalLang = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonLegalLang == null) {
        break missingId;
      }

      id = R.id.space_button;
      Space spaceButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new FragmentSettingsLanguageLegalSelectionBinding((FrameLayout) rootView,
          cancelButtonLegalLang, binding_header, languagesLegalRadiogroup, saveButtonLegalLang,
          spaceButton);
    }
    // Example: if only space_button is absent, id is left at R.id.space_button, and the message
    // ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
