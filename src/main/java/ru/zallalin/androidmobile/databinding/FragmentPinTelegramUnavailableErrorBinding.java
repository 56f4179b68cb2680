/*
 * Wraps the Telegram-unavailable error screen, whose root is a LinearLayoutBlock. It exposes the
 * content block and the header as two nested bindings. bind finds and fully binds base_layout,
 * then does the same for header. Any absent id at this level ends in a NullPointerException with
 * that id's resource name.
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
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class FragmentPinTelegramUnavailableErrorBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutBlock and returned by getRoot as that type. The cast in bind fails with
   * ClassCastException if the inflated root is any other class.
   */
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final FragmentPinTelegramUnavailableErrorBaseBinding baseLayout;

  @NonNull
  public final HeaderLogoCloseBinding header;

  private FragmentPinTelegramUnavailableErrorBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull FragmentPinTelegramUnavailableErrorBaseBinding baseLayout,
      @NonNull HeaderLogoCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinTelegramUnavailableErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinTelegramUnavailableErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, so a true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pin_telegram_unavailable_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinTelegramUnavailableErrorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Bound before header is looked up, so a missing view inside the block, such as main_button,
      // is reported first.
      FragmentPinTelegramUnavailableErrorBaseBinding binding_baseLayout = FragmentPinTelegramUnavailableErrorBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoCloseBinding binding_header = HeaderLogoCloseBinding.bind(header);

      // The root cast happens last, after both children are bound.
      return new FragmentPinTelegramUnavailableErrorBinding((LinearLayoutBlock) rootView,
          binding_baseLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
