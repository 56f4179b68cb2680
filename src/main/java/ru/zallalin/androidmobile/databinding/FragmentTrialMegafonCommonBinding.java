/*
 * Gives typed access to the views of one fragment layout. inflate builds the view tree and passes
 * its root to bind. bind finds each required child by ID and hands them to the private
 * constructor, so every instance comes from bind. The header and footer sub-layouts are exposed as
 * their own binding objects instead of as raw views. If any lookup fails, bind throws an exception
 * naming the missing ID, so a returned object has every field set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentTrialMegafonCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized addCardButton;

  @NonNull
  public final TextViewCustomLocalized addCardSubtext;

  @NonNull
  public final ButtonCustomLocalized buyButton;

  @NonNull
  public final MainHeaderLightBinding headerLayout;

  @NonNull
  public final MainFooterBinding mainFooter;

  @NonNull
  public final TextViewCustomLocalized mainSubtitle;

  @NonNull
  public final TextViewCustomLocalized mainTitle;

  private FragmentTrialMegafonCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized addCardButton, @NonNull TextViewCustomLocalized addCardSubtext,
      @NonNull ButtonCustomLocalized buyButton, @NonNull MainHeaderLightBinding headerLayout,
      @NonNull MainFooterBinding mainFooter, @NonNull TextViewCustomLocalized mainSubtitle,
      @NonNull TextViewCustomLocalized mainTitle) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.addCardSubtext = addCardSubtext;
    this.buyButton = buyButton;
    this.headerLayout = headerLayout;
    this.mainFooter = mainFooter;
    this.mainSubtitle = mainSubtitle;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialMegafonCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialMegafonCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the XML root gets layout parameters that match it. Attaching
    // stays false here and is done below, so bind receives the inflated root rather than the
    // parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_trial_megafon_common, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialMegafonCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this block to the error code after it, and success returns
    // from inside. Checks run in field order, so if add_card_button and buy_button are both
    // missing, the message names add_card_button.
    missingId: {
      id = R.id.add_card_button;
      ButtonCustomLocalized addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.add_card_subtext;
      TextViewCustomLocalized addCardSubtext = ViewBindings.findChildViewById(rootView, id);
      if (addCardSubtext == null) {
        break missingId;
      }

      id = R.id.buy_button;
      ButtonCustomLocalized buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding before the footer lookup runs.
      MainHeaderLightBinding binding_headerLayout = MainHeaderLightBinding.bind(headerLayout);

      id = R.id.main_footer;
      View mainFooter = ViewBindings.findChildViewById(rootView, id);
      if (mainFooter == null) {
        break missingId;
      }
      MainFooterBinding binding_mainFooter = MainFooterBinding.bind(mainFooter);

      id = R.id.main_subtitle;
      TextViewCustomLocalized mainSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainSubtitle == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextViewCustomLocalized mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new FragmentTrialMegafonCommonBinding((ConstraintLayout) rootView, addCardButton,
          addCardSubtext, buyButton, binding_headerLayout, binding_mainFooter, mainSubtitle,
          mainTitle);
    }
    // id always holds the lookup that broke out, and getResourceName turns it into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
