/*
 * Binds the fragment_confirm_telegram_code_for_pin layout, whose ConstraintLayoutBlock root holds
 * two nested layouts. bind finds each one by id and hands it to that layout's own binding class.
 * One call therefore checks header first, then main_layout, and through
 * FragmentConfirmTelegramCodeForPinBaseBinding.bind the six children inside main_layout. The
 * result exposes the nested bindings instead of raw views.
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
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

public final class FragmentConfirmTelegramCodeForPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final HeaderCloseLogoBinding header;

  @NonNull
  public final FragmentConfirmTelegramCodeForPinBaseBinding mainLayout;

  private FragmentConfirmTelegramCodeForPinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderCloseLogoBinding header,
      @NonNull FragmentConfirmTelegramCodeForPinBaseBinding mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmTelegramCodeForPinBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmTelegramCodeForPinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_telegram_code_for_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmTelegramCodeForPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates as is, so a failure inside the header is not
      // reported with this class's message.
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // This nested bind casts mainLayout to LinearLayout and throws its own missing-view error,
      // naming one of the six inner ids.
      FragmentConfirmTelegramCodeForPinBaseBinding binding_mainLayout = FragmentConfirmTelegramCodeForPinBaseBinding.bind(mainLayout);

      return new FragmentConfirmTelegramCodeForPinBinding((ConstraintLayoutBlock) rootView,
          binding_header, binding_mainLayout);
    }
    // Reached only after a null lookup at this level, so id is R.id.header or R.id.main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
