/*
 * Binds the item_settings_progress_with_btn layout: a LinearLayout root with a clear button, two
 * progress bars and four localized text views. inflate builds the tree and hands it to bind. bind
 * resolves the seven children by id in a fixed order and throws on the first one missing, so a
 * returned holder has every field non-null. The holder only stores references and sets no progress
 * or text values.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsProgressWithBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnClearStore;

  @NonNull
  public final ProgressBar progressBarStart;

  @NonNull
  public final ProgressBar progressBarUsed;

  @NonNull
  public final TextViewCustomLocalized textTitleBlock;

  @NonNull
  public final TextViewCustomLocalized txtFreeStore;

  @NonNull
  public final TextViewCustomLocalized txtStartStore;

  @NonNull
  public final TextViewCustomLocalized txtUsedStore;

  private ItemSettingsProgressWithBtnBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnClearStore,
      @NonNull ProgressBar progressBarStart, @NonNull ProgressBar progressBarUsed,
      @NonNull TextViewCustomLocalized textTitleBlock,
      @NonNull TextViewCustomLocalized txtFreeStore,
      @NonNull TextViewCustomLocalized txtStartStore,
      @NonNull TextViewCustomLocalized txtUsedStore) {
    this.rootView = rootView;
    this.btnClearStore = btnClearStore;
    this.progressBarStart = progressBarStart;
    this.progressBarUsed = progressBarUsed;
    this.textTitleBlock = textTitleBlock;
    this.txtFreeStore = txtFreeStore;
    this.txtStartStore = txtStartStore;
    this.txtUsedStore = txtUsedStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsProgressWithBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsProgressWithBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind always gets the layout root. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_settings_progress_with_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsProgressWithBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break below jumps out of this block to the throw and skips the constructor call. The
    // block ends in a return, so the throw is reached only by a break.
    missingId: {
      // Lookups run in this order: button, two progress bars, then the four text views. That order
      // decides which id gets reported when several views are absent.
      id = R.id.btnClearStore;
      ButtonCustomLocalizedLoggerable btnClearStore = ViewBindings.findChildViewById(rootView, id);
      if (btnClearStore == null) {
        break missingId;
      }

      id = R.id.progressBar_start;
      ProgressBar progressBarStart = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStart == null) {
        break missingId;
      }

      id = R.id.progressBar_used;
      ProgressBar progressBarUsed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUsed == null) {
        break missingId;
      }

      id = R.id.text_title_block;
      TextViewCustomLocalized textTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBlock == null) {
        break missingId;
      }

      id = R.id.txtFreeStore;
      TextViewCustomLocalized txtFreeStore = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeStore == null) {
        break missingId;
      }

      id = R.id.txtStartStore;
      TextViewCustomLocalized txtStartStore = ViewBindings.findChildViewById(rootView, id);
      if (txtStartStore == null) {
        break missingId;
      }

      id = R.id.txtUsedStore;
      TextViewCustomLocalized txtUsedStore = ViewBindings.findChildViewById(rootView, id);
      if (txtUsedStore == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a LinearLayout throws ClassCastException instead of
      // the missing-view error.
      return new ItemSettingsProgressWithBtnBinding((LinearLayout) rootView, btnClearStore,
          progressBarStart, progressBarUsed, textTitleBlock, txtFreeStore, txtStartStore,
          txtUsedStore);
    }
    // Example: if btnClearStore and progressBar_start are found but progressBar_used is not, the
    // third lookup breaks out with id set to R.id.progressBar_used. The four text views after it
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
