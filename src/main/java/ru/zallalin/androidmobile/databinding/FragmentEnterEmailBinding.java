/*
 * Binds the email-entry layout, whose root is a ConstraintLayout, to four typed children: an input
 * layout, header and footer containers and a send button. inflate creates the tree from the layout
 * resource and delegates to bind. bind resolves the children in a fixed order and throws with the
 * first missing ID rather than returning a partial binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;

public final class FragmentEnterEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayoutLocalized emailTilc;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ButtonCustomLocalized sendButton;

  /**
   * Private, so an instance exists only after bind has found all four children; the final fields
   * therefore stay non-null.
   */
  private FragmentEnterEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayoutLocalized emailTilc, @NonNull FrameLayout footerLayout,
      @NonNull FrameLayout headerLayout, @NonNull ButtonCustomLocalized sendButton) {
    this.rootView = rootView;
    this.emailTilc = emailTilc;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachment is done by hand below. So parent
    // may be null unless attachToParent is true, in which case addView on null throws.
    View root = inflater.inflate(R.layout.fragment_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order shown, and id is set before each one. A layout lacking both
    // email_tilc and send_button therefore reports email_tilc, since the block exits at the first
    // failure.
    missingId: {
      id = R.id.email_tilc;
      TextInputLayoutLocalized emailTilc = ViewBindings.findChildViewById(rootView, id);
      if (emailTilc == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.send_button;
      ButtonCustomLocalized sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new FragmentEnterEmailBinding((ConstraintLayout) rootView, emailTilc, footerLayout,
          headerLayout, sendButton);
    }
    // Only reached through a break; the resource name of the ID left in id tells which required
    // child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
