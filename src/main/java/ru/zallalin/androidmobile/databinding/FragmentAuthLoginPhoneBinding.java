/*
 * Binds the fragment_auth_login_phone layout, a LinearLayout root whose header section is bound as
 * a HeaderBackLogoCloseBinding and whose main_layout section is bound as a
 * FragmentAuthLoginPhoneBaseBinding. inflate creates the tree and calls bind, which looks up the
 * header first and then the main section, handing each to its own bind. A section missing at this
 * level ends binding with a NullPointerException naming its id.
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

public final class FragmentAuthLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  @NonNull
  public final FragmentAuthLoginPhoneBaseBinding mainLayout;

  private FragmentAuthLoginPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBackLogoCloseBinding header,
      @NonNull FragmentAuthLoginPhoneBaseBinding mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_login_phone, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Breaking from this block skips the return, and id tells the throw below which section was
    // missing.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Here the header is bound before the main section, so a view missing inside the header
      // throws from HeaderBackLogoCloseBinding.bind and main_layout is never checked.
      HeaderBackLogoCloseBinding headerBinding = HeaderBackLogoCloseBinding.bind(header);

      // The section id is main_layout, not the base_layout used by the other two wrapper layouts,
      // so this layout must name its section that way.
      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // Views missing inside main_layout make FragmentAuthLoginPhoneBaseBinding.bind throw with
      // that view's id.
      FragmentAuthLoginPhoneBaseBinding mainLayoutBinding = FragmentAuthLoginPhoneBaseBinding.bind(mainLayout);

      return new FragmentAuthLoginPhoneBinding((LinearLayout) rootView, headerBinding,
          mainLayoutBinding);
    }
    // Only header or main_layout can be named from this throw; deeper misses come from the nested
    // bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
