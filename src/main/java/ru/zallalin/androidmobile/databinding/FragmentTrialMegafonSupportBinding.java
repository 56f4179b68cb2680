/*
 * Binds the views of one fragment layout. inflate creates the tree, bind looks up the header,
 * footer, button, subtitle and title by ID, and the private constructor stores them. The header
 * and footer come back as nested binding objects. Any missing view aborts bind with an exception
 * naming it, so each instance holds all six references.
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

public final class FragmentTrialMegafonSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainHeaderLightBinding headerLayout;

  @NonNull
  public final MainFooterBinding mainFooter;

  @NonNull
  public final ButtonCustomLocalized supportButton;

  @NonNull
  public final TextViewCustomLocalized supportSubtitle;

  @NonNull
  public final TextViewCustomLocalized supportTitle;

  private FragmentTrialMegafonSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainHeaderLightBinding headerLayout, @NonNull MainFooterBinding mainFooter,
      @NonNull ButtonCustomLocalized supportButton,
      @NonNull TextViewCustomLocalized supportSubtitle,
      @NonNull TextViewCustomLocalized supportTitle) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.mainFooter = mainFooter;
    this.supportButton = supportButton;
    this.supportSubtitle = supportSubtitle;
    this.supportTitle = supportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialMegafonSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialMegafonSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the returned view is the
    // layout root; the parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_trial_megafon_support, parent, false);
    // Callers passing true must also pass a non-null parent, because addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialMegafonSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Header and footer are checked first, so a layout missing both header_layout and
    // support_button reports header_layout. Only a break reaches the code after this block.
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Binding the header here means its nested binding is built even if a later lookup then
      // fails.
      MainHeaderLightBinding binding_headerLayout = MainHeaderLightBinding.bind(headerLayout);

      id = R.id.main_footer;
      View mainFooter = ViewBindings.findChildViewById(rootView, id);
      if (mainFooter == null) {
        break missingId;
      }
      MainFooterBinding binding_mainFooter = MainFooterBinding.bind(mainFooter);

      id = R.id.support_button;
      ButtonCustomLocalized supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.support_subtitle;
      TextViewCustomLocalized supportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (supportSubtitle == null) {
        break missingId;
      }

      id = R.id.support_title;
      TextViewCustomLocalized supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException at this cast.
      return new FragmentTrialMegafonSupportBinding((ConstraintLayout) rootView,
          binding_headerLayout, binding_mainFooter, supportButton, supportSubtitle, supportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
