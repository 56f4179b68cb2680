/*
 * Holds typed references to the views of the fragment_terms_and_conditions_desc layout. inflate
 * creates the tree and hands it to bind, which checks the required children in order and wraps the
 * included language selector in its own binding. bind reuses the root itself as llMainBlock, so
 * getRoot and llMainBlock return the same object. A missing child ends in an exception that
 * carries its resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentTermsAndConditionsDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final ImageViewLoggerable btnBack;

  @NonNull
  public final ItemSettingsLegalLanguageSelectionBinding languageSelectionDesc;

  @NonNull
  public final LinearLayoutLoggerable llMainBlock;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextViewCustomLocalized textDesc;

  @NonNull
  public final TextViewCustomLocalized titleFr;

  @NonNull
  public final LinearLayout titleLayout;

  private FragmentTermsAndConditionsDescBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull ImageViewLoggerable btnBack,
      @NonNull ItemSettingsLegalLanguageSelectionBinding languageSelectionDesc,
      @NonNull LinearLayoutLoggerable llMainBlock, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextViewCustomLocalized textDesc, @NonNull TextViewCustomLocalized titleFr,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.languageSelectionDesc = languageSelectionDesc;
    this.llMainBlock = llMainBlock;
    this.shimmerView = shimmerView;
    this.textDesc = textDesc;
    this.titleFr = titleFr;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndConditionsDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndConditionsDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters, and adding to it happens below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndConditionsDescBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failure: every break leaves id set to the lookup
    // that returned null, and the statements after the block turn it into the message.
    missingId: {
      id = R.id.btn_back;
      ImageViewLoggerable btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.language_selection_desc;
      View languageSelectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionDesc == null) {
        break missingId;
      }
      // language_selection_desc is an include, and its root is bound through
      // ItemSettingsLegalLanguageSelectionBinding so that its inner views are reachable through
      // that field.
      ItemSettingsLegalLanguageSelectionBinding binding_languageSelectionDesc = ItemSettingsLegalLanguageSelectionBinding.bind(languageSelectionDesc);

      // llMainBlock gets no lookup, because ViewBindings.findChildViewById searches only the
      // root's children and never the root itself. The root is cast and reused instead, and id is
      // left unchanged since this step cannot fail by absence.
      LinearLayoutLoggerable llMainBlock = (LinearLayoutLoggerable) rootView;

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextViewCustomLocalized textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.titleFr;
      TextViewCustomLocalized titleFr = ViewBindings.findChildViewById(rootView, id);
      if (titleFr == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView and llMainBlock are the same object passed twice. A root of another type would
      // already have failed at the earlier cast.
      return new FragmentTermsAndConditionsDescBinding((LinearLayoutLoggerable) rootView, btnBack,
          binding_languageSelectionDesc, llMainBlock, shimmerView, textDesc, titleFr, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
