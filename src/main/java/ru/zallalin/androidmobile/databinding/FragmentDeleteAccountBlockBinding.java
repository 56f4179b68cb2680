/*
 * Binds the fragment_delete_account_block layout to typed fields. The inflate overloads build the
 * view tree and pass its root to bind. bind finds the one required child by ID and returns a
 * binding, or throws a NullPointerException naming the missing ID.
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
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;

public final class FragmentDeleteAccountBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewLoggerable deleteAccountButton;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout fragmentDeleteAccountBlock;

  private FragmentDeleteAccountBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewLoggerable deleteAccountButton,
      @NonNull LinearLayout fragmentDeleteAccountBlock) {
    this.rootView = rootView;
    this.deleteAccountButton = deleteAccountButton;
    this.fragmentDeleteAccountBlock = fragmentDeleteAccountBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it. The inflater
   * gets false, so parent only supplies the root's layout parameters.
   */
  @NonNull
  public static FragmentDeleteAccountBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_account_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBlockBinding bind(@NonNull View rootView) {
    // Each missing required child leaves the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.delete_account_button;
      TextViewLoggerable deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      // This cast runs only after the button is found, and throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout fragmentDeleteAccountBlock = (LinearLayout) rootView;

      return new FragmentDeleteAccountBlockBinding((LinearLayout) rootView, deleteAccountButton,
          fragmentDeleteAccountBlock);
    }
    // For example, with delete_account_button absent, id still holds R.id.delete_account_button,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
