/*
 * Turns the item_block_title_child_questionnaire_welcome layout into a typed holder. inflate
 * builds the view tree from that resource and passes its root to bind, which looks up the close
 * button and the logo image under the root. If either lookup returns null, bind throws rather than
 * return a partly filled holder, so every public field of a returned instance is non-null. The
 * root is kept as a FrameLayout for getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class ItemBlockTitleChildQuestionnaireWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ImageView ivTitleLogo;

  private ItemBlockTitleChildQuestionnaireWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull ImageView ivTitleLogo) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivTitleLogo = ivTitleLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireWelcomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireWelcomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand so bind receives the
    // layout's own root, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_title_child_questionnaire_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_title_logo;
      ImageView ivTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLogo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, outside the missing-id
      // message.
      return new ItemBlockTitleChildQuestionnaireWelcomeBinding((FrameLayout) rootView, closeButton,
          ivTitleLogo);
    }
    // Reached only by a break, with id holding the first failed lookup. For example, a missing
    // logo gives a message ending in the resource name of iv_title_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
