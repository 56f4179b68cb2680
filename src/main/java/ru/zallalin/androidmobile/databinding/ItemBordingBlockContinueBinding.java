/*
 * Binds the item_bording_block_continue layout to a holder whose root is a LinearLayout and whose
 * public fields are the continue button and the error text. inflate creates the tree and always
 * routes it through bind. bind resolves both children by id in a fixed order and throws if either
 * is absent, so a returned holder never has a null field.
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

public final class ItemBordingBlockContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnContinue;

  @NonNull
  public final TextViewCustomLocalized txtErrorBlock;

  private ItemBordingBlockContinueBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnContinue,
      @NonNull TextViewCustomLocalized txtErrorBlock) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.txtErrorBlock = txtErrorBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBordingBlockContinueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root stays detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBordingBlockContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps bind working on the inflated root rather
    // than on the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_bording_block_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBordingBlockContinueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, while id
    // keeps the id that was being searched for.
    missingId: {
      id = R.id.btn_continue;
      ButtonCustomLocalizedLoggerable btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.txt_error_block;
      TextViewCustomLocalized txtErrorBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorBlock == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // error.
      return new ItemBordingBlockContinueBinding((LinearLayout) rootView, btnContinue,
          txtErrorBlock);
    }
    // Example: if btn_continue is found but txt_error_block is not, id equals R.id.txt_error_block
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
