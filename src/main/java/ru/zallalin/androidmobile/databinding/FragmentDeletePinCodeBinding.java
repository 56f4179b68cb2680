/*
 * Binds the PIN deletion layout to six views: four localized text views, a close image button and
 * a main button. Both inflate overloads end in bind. bind looks up the six views in field order
 * and fails fast on the first absent one with a NullPointerException carrying its resource name.
 * The root must be a FrameLayoutBlock, and getRoot returns it with that exact type.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentDeletePinCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized alertTextView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized subtitleTextView;

  @NonNull
  public final TextViewCustomLocalized supportTextView;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  /**
   * Private so the only way in is bind, which has already checked every view.
   */
  private FragmentDeletePinCodeBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull TextViewCustomLocalized alertTextView,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized subtitleTextView,
      @NonNull TextViewCustomLocalized supportTextView,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.alertTextView = alertTextView;
    this.closeButton = closeButton;
    this.mainButton = mainButton;
    this.subtitleTextView = subtitleTextView;
    this.supportTextView = supportTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletePinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletePinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; the separate attach
    // step below means bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_delete_pin_code, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument overload passes false, so
      // it never reaches this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletePinCodeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.alert_text_view;
      // Each lookup searches the views below rootView by id; a view of another class with this id
      // makes the typed assignment throw ClassCastException.
      TextViewCustomLocalized alertTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertTextView == null) {
        break missingId;
      }

      id = R.id.close_button;
      // The close button uses the image button type, unlike the main button, so a layout change
      // between button kinds must be matched in this declared type.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextViewCustomLocalized subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.support_text_view;
      TextViewCustomLocalized supportTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Every argument has passed its null check here, so each public field of the binding is
      // non-null.
      return new FragmentDeletePinCodeBinding((FrameLayoutBlock) rootView, alertTextView,
          closeButton, mainButton, subtitleTextView, supportTextView, titleTextView);
    }
    // Converts the numeric id to its full package:type/entry resource name for the message, so the
    // log shows which view, such as close_button, was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
