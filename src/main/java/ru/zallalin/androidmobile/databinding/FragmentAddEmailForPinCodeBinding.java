/*
 * Binds the fragment_add_email_for_pin_code layout, whose root is a FrameLayoutBlock, to a close
 * image button, a main button, an email text input layout and a title text. The inflate overloads
 * create the tree and pass its root to bind. bind checks the four ids in order and constructs the
 * binding once all are found; otherwise it throws with the missing id's resource name. getRoot
 * returns the same root that bind received, cast to FrameLayoutBlock.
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
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAddEmailForPinCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextInputLayoutLocalized tilcEmail;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  private FragmentAddEmailForPinCodeBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextInputLayoutLocalized tilcEmail,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainButton = mainButton;
    this.tilcEmail = tilcEmail;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEmailForPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEmailForPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate hands back the layout root needed by bind.
    // Attaching is a separate step and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_email_for_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEmailForPinCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run close_button, main_button, tilc_email, title_text_view. If only tilc_email is
    // absent, the break fires there and the message names tilc_email.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      TextInputLayoutLocalized tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This cast needs a FrameLayoutBlock root, so a layout whose root is another type throws
      // ClassCastException here rather than at first use.
      return new FragmentAddEmailForPinCodeBinding((FrameLayoutBlock) rootView, closeButton,
          mainButton, tilcEmail, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
