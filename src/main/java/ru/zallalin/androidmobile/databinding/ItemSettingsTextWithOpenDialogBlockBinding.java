/*
 * Binds the item_settings_text_with_open_dialog_block layout. inflate creates the views and passes
 * the root to bind, which finds four required children by id and keeps them, with the root, in a
 * holder whose fields never change. mainLayout is the root itself, so the top view must be a
 * LinearLayoutLoggerable. blockText has the same type but is a child found by id. A missing child
 * triggers a NullPointerException that names its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsTextWithOpenDialogBlockBinding implements ViewBinding {
  /**
   * The same object as mainLayout; it backs getRoot.
   */
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView arrow;

  /**
   * A nested child of the same type as the root, found by id rather than by casting.
   */
  @NonNull
  public final LinearLayoutLoggerable blockText;

  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized textTitleBlock;

  @NonNull
  public final TextViewLoggerable txtOpenDi;

  private ItemSettingsTextWithOpenDialogBlockBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView arrow, @NonNull LinearLayoutLoggerable blockText,
      @NonNull LinearLayoutLoggerable mainLayout,
      @NonNull TextViewCustomLocalized textTitleBlock, @NonNull TextViewLoggerable txtOpenDi) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.blockText = blockText;
    this.mainLayout = mainLayout;
    this.textTitleBlock = textTitleBlock;
    this.txtOpenDi = txtOpenDi;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTextWithOpenDialogBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTextWithOpenDialogBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does. A true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_settings_text_with_open_dialog_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTextWithOpenDialogBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves the missing id for the error message.
    // The first absent child in field order is the one reported.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.block_text;
      LinearLayoutLoggerable blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      // The root is cast, not looked up; this throws ClassCastException if the top view is another
      // type.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.text_title_block;
      TextViewCustomLocalized textTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBlock == null) {
        break missingId;
      }

      // The id is txt_open_di, and it must match a TextViewLoggerable child.
      id = R.id.txt_open_di;
      TextViewLoggerable txtOpenDi = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenDi == null) {
        break missingId;
      }

      return new ItemSettingsTextWithOpenDialogBlockBinding((LinearLayoutLoggerable) rootView, arrow,
          blockText, mainLayout, textTitleBlock, txtOpenDi);
    }
    // Example: if arrow is missing, the block exits on the first check, and the message ends in
    // id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
