/*
 * Turns the account_settings_yandex_block layout into an object with one typed field per view. The
 * inflate overloads create the view tree and hand its root to bind, which finds each child by id
 * in a set order and builds the holder through the private constructor. The root is stored twice,
 * once as rootView for getRoot and once as yandexBlockMainLayout. If any required child is
 * missing, no instance is built and an exception names the missing id.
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

public final class AccountSettingsYandexBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayoutLoggerable blockText;

  @NonNull
  public final TextViewCustomLocalized textTitleBlock;

  @NonNull
  public final LinearLayoutLoggerable yandexBlockMainLayout;

  @NonNull
  public final TextViewLoggerable yandexIdView;

  private AccountSettingsYandexBlockBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull ImageView arrow, @NonNull LinearLayoutLoggerable blockText,
      @NonNull TextViewCustomLocalized textTitleBlock,
      @NonNull LinearLayoutLoggerable yandexBlockMainLayout,
      @NonNull TextViewLoggerable yandexIdView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.blockText = blockText;
    this.textTitleBlock = textTitleBlock;
    this.yandexBlockMainLayout = yandexBlockMainLayout;
    this.yandexIdView = yandexIdView;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent and no attachment.
   */
  @NonNull
  public static AccountSettingsYandexBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsYandexBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root comes back here; attaching it to the parent,
    // when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.account_settings_yandex_block, parent, false);
    // A true attachToParent together with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsYandexBlockBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path. id is assigned
    // before every search, so that path knows which child was missing.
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

      // The root is cast rather than searched for, so the main layout can never be the cause of a
      // missing-id error; a root of another class fails here with ClassCastException.
      LinearLayoutLoggerable yandexBlockMainLayout = (LinearLayoutLoggerable) rootView;

      // Checked last, so a missing yandex_id_view is reported only when arrow, block_text and
      // text_title_block were all found.
      id = R.id.yandex_id_view;
      TextViewLoggerable yandexIdView = ViewBindings.findChildViewById(rootView, id);
      if (yandexIdView == null) {
        break missingId;
      }

      return new AccountSettingsYandexBlockBinding((LinearLayoutLoggerable) rootView, arrow,
          blockText, textTitleBlock, yandexBlockMainLayout, yandexIdView);
    }
    // The numeric id becomes its package:type/entry resource name to make the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
