/*
 * Wraps the item_child_questionnaire_block_continue layout. inflate creates the view tree, and
 * bind checks that the continue button and the error text view both exist under the root. The
 * resulting holder exposes them, with the root as a LinearLayout. A failed lookup stops bind with
 * a NullPointerException naming the missing id, so callers get either a complete holder or an
 * exception.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemChildQuestionnaireBlockContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnContinue;

  @NonNull
  public final TextViewCustomLocalized errorBlock;

  private ItemChildQuestionnaireBlockContinueBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnContinue,
      @NonNull TextViewCustomLocalized errorBlock) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.errorBlock = errorBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildQuestionnaireBlockContinueBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildQuestionnaireBlockContinueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means the view handed to
    // bind is always this layout's root. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_child_questionnaire_block_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildQuestionnaireBlockContinueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. The first one to return null breaks out here, leaving later
    // views unchecked.
    missingId: {
      id = R.id.btn_continue;
      ButtonCustomLocalizedLoggerable btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.error_block;
      TextViewCustomLocalized errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type fails with ClassCastException rather
      // than the message below.
      return new ItemChildQuestionnaireBlockContinueBinding((LinearLayout) rootView, btnContinue,
          errorBlock);
    }
    // Only reachable through a break. getResourceName turns the numeric id into its
    // package:type/entry form, for example the entry error_block when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
