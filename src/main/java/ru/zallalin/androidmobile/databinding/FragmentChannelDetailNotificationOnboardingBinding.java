/*
 * Wraps the fragment_channel_detail_notification_onboarding layout: a ConstraintLayout root, a
 * button of type ButtonCustomLocalizedLoggerable, a ShimmerFrameLayout, a description
 * TextViewCustomLocalized and a Guideline that may be null. Callers get an instance only through
 * inflate or bind, since the constructor is private. bind looks up the guideline first without any
 * check, then resolves the three required children in order and throws NullPointerException naming
 * the first absent one. Only after all three are found does it cast the root and construct the
 * object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

@SuppressWarnings("all")
public final class FragmentChannelDetailNotificationOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Left null when the layout has no guideline id below the root; every other public field is
   * guaranteed non-null by bind.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextViewCustomLocalized textViewDescription;

  /**
   * Private, so an instance always comes from bind and always has its three required children
   * checked.
   */
  private FragmentChannelDetailNotificationOnboardingBinding(
      @NonNull ConstraintLayout rootView, @Nullable Guideline guideline,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextViewCustomLocalized textViewDescription) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.mainButton = mainButton;
    this.shimmerView = shimmerView;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelDetailNotificationOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelDetailNotificationOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still inflating detached lets the layout_ attributes of the root become
    // params that suit that parent; the actual attach is the addView below.
    View root = inflater.inflate(R.layout.fragment_channel_detail_notification_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelDetailNotificationOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The guideline lookup sits inside the block but never writes id and never breaks, so its
    // absence cannot make this method throw.
    missingId: {
      // Optional view: may be absent in some layout variants
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // main_button is the first id stored in id, so if every required view is absent, the message
      // names main_button.
      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextViewCustomLocalized textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // Reached only when all three required lookups returned views; guideline is passed through
      // as found, possibly null.
      return new FragmentChannelDetailNotificationOnboardingBinding((ConstraintLayout) rootView,
          guideline, mainButton, shimmerView, textViewDescription);
    }
    // Example: with main_button and shimmer_view present but text_view_description absent, id
    // holds R.id.text_view_description, and the exception text is the fixed prefix followed by
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
