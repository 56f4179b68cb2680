/*
 * Turns the account_settings_vk_block layout into an object with one typed field per view. Both
 * inflate overloads end in bind, which resolves the four child views by id and treats the root as
 * vkBlockMainLayout. Each field is set once in the private constructor, so a returned instance
 * always holds every view. A missing child stops bind with a NullPointerException that names the
 * first id it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class AccountSettingsVkBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayoutLoggerable blockText;

  @NonNull
  public final TextViewCustomLocalized textTitleBlock;

  @NonNull
  public final LinearLayoutLoggerable vkBlockMainLayout;

  @NonNull
  public final TextViewLoggerable vkIdView;

  private AccountSettingsVkBlockBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull ImageView arrow, @NonNull LinearLayoutLoggerable blockText,
      @NonNull TextViewCustomLocalized textTitleBlock,
      @NonNull LinearLayoutLoggerable vkBlockMainLayout, @NonNull TextViewLoggerable vkIdView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.blockText = blockText;
    this.textTitleBlock = textTitleBlock;
    this.vkBlockMainLayout = vkBlockMainLayout;
    this.vkIdView = vkIdView;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller decides where the returned root goes.
   */
  @NonNull
  public static AccountSettingsVkBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsVkBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the new root, which is what bind has to
    // receive; the parent, if any, only shapes its layout params.
    View root = inflater.inflate(R.layout.account_settings_vk_block, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsVkBlockBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: arrow, block_text, text_title_block, vk_id_view. If both
    // arrow and vk_id_view are absent, only the arrow id is reported, because the first failed
    // check breaks out of the block.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.block_text;
      LinearLayoutLoggerable blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.text_title_block;
      TextViewCustomLocalized textTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBlock == null) {
        break missingId;
      }

      // This field is the root view cast to its type, not a looked-up child, so it adds no
      // missing-id check.
      LinearLayoutLoggerable vkBlockMainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.vk_id_view;
      TextViewLoggerable vkIdView = ViewBindings.findChildViewById(rootView, id);
      if (vkIdView == null) {
        break missingId;
      }

      return new AccountSettingsVkBlockBinding((LinearLayoutLoggerable) rootView, arrow, blockText,
          textTitleBlock, vkBlockMainLayout, vkIdView);
    }
    // Only reached through a break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
