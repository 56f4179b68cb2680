/*
 * Binds a LinearLayout-rooted block that pairs an included login-methods layout with a localized
 * title text view. inflate builds the tree detached and adds it to a parent only when asked. bind
 * resolves the include first, handing it to that layout's own bind, and then looks up the title.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentLoginMethodsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so the included layout's children are reached through it rather than looked
   * up here.
   */
  @NonNull
  public final AccountSettingsLoginMethodsBinding loginMethods;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  private FragmentLoginMethodsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull AccountSettingsLoginMethodsBinding loginMethods,
      @NonNull TextViewCustomLocalized titleBlock) {
    this.rootView = rootView;
    this.loginMethods = loginMethods;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMethodsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMethodsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always sees the freshly inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_methods_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMethodsBlockBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.login_methods;
      View loginMethods = ViewBindings.findChildViewById(rootView, id);
      if (loginMethods == null) {
        break missingId;
      }
      // This nested bind can throw for views missing inside the include, before title_block is
      // checked.
      AccountSettingsLoginMethodsBinding loginMethods_binding = AccountSettingsLoginMethodsBinding.bind(loginMethods);

      id = R.id.title_block;
      // The generic lookup casts to TextViewCustomLocalized, so a view of another type under this
      // ID throws ClassCastException.
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type fails here rather than with the
      // missing-view error.
      return new FragmentLoginMethodsBlockBinding((LinearLayout) rootView, loginMethods_binding,
          titleBlock);
    }
    // If login_methods exists but title_block does not, id is R.id.title_block and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
