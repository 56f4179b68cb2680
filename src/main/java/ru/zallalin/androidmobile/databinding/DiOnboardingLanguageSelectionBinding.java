/*
 * Binds the di_onboarding_language_selection layout, rooted at a LinearLayoutBlock, to a title, a
 * radio group of languages, and cancel and save buttons. A binding is made by inflate followed by
 * bind, or by bind alone on an existing view. bind resolves four ids one after another and passes
 * the results to the private constructor only when none is null. Any miss raises a
 * NullPointerException naming that id, so no partial binding is ever returned.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DiOnboardingLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final RadioGroup languagesRadiogroup;

  @NonNull
  public final ButtonCustomLocalizedLoggerable saveButton;

  @NonNull
  public final TextViewCustomLocalized titleView;

  private DiOnboardingLanguageSelectionBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull RadioGroup languagesRadiogroup,
      @NonNull ButtonCustomLocalizedLoggerable saveButton,
      @NonNull TextViewCustomLocalized titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.languagesRadiogroup = languagesRadiogroup;
    this.saveButton = saveButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DiOnboardingLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiOnboardingLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, so the returned view is the layout root
    // that bind expects. Attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.di_onboarding_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiOnboardingLanguageSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go cancel_button, languages_radiogroup, save_button, title_view. If save_button and
    // title_view are both missing, the break leaves id at save_button and that is the name
    // reported.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalizedLoggerable cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.languages_radiogroup;
      RadioGroup languagesRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (languagesRadiogroup == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalizedLoggerable saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DiOnboardingLanguageSelectionBinding((LinearLayoutBlock) rootView, cancelButton,
          languagesRadiogroup, saveButton, titleView);
    }
    // The name is resolved only on this failure path, so a successful bind does no resource-name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
