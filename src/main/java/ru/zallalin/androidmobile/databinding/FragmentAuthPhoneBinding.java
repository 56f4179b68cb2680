/*
 * Wraps the phone sign-in layout: a ConstraintLayout root with header and footer frames, a
 * fragment container, a switch button and an included header, whose own children are bound by
 * MainHeaderDarkBinding. bind checks five ids in order and throws a NullPointerException naming
 * the first one that is missing. mainLayout is not looked up; it is the root itself, so it and
 * getRoot return the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentAuthPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout footerLayout;

  /**
   * Only exposes the container view; this binding adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds the binding built from the header view, not the view itself.
   */
  @NonNull
  public final MainHeaderDarkBinding header;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ButtonCustomLocalized switchButton;

  private FragmentAuthPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout footerLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull MainHeaderDarkBinding header, @NonNull FrameLayout headerLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull ButtonCustomLocalized switchButton) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.headerLayout = headerLayout;
    this.mainLayout = mainLayout;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because the next line hands it to MainHeaderDarkBinding.bind
      // before header_layout is checked, so that nested binding is built even when a later lookup
      // fails and the whole result is discarded.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MainHeaderDarkBinding headerBinding = MainHeaderDarkBinding.bind(header);

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // No lookup or null check here. The cast runs before switch_button is looked up, so a root
      // that is a ViewGroup but not a ConstraintLayout throws ClassCastException even when
      // switch_button is also missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.switch_button;
      ButtonCustomLocalized switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      return new FragmentAuthPhoneBinding((ConstraintLayout) rootView, footerLayout,
          fragmentContainer, headerBinding, headerLayout, mainLayout, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
