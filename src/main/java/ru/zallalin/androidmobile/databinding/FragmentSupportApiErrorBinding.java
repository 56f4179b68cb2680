/*
 * Binds the fragment_support_api_error layout. Its ConstraintLayout root holds two LinearLayout
 * blocks, a localized email text, a loggable resolve button, a localized title and a header bound
 * through HeaderTitleBoldWithBackBinding. bind resolves each child by id in a fixed order and
 * wraps the header view in its own binding before continuing. The inflate overloads inflate the
 * layout and delegate to bind. If any lookup returns null, binding stops with a
 * NullPointerException naming that id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportApiErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockBtn;

  @NonNull
  public final TextViewCustomLocalized btnEmail;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnResolveProblem;

  @NonNull
  public final LinearLayout emptyBlock;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final TextViewCustomLocalized titleSupport;

  private FragmentSupportApiErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockBtn, @NonNull TextViewCustomLocalized btnEmail,
      @NonNull ButtonCustomLocalizedLoggerable btnResolveProblem,
      @NonNull LinearLayout emptyBlock, @NonNull HeaderTitleBoldWithBackBinding header,
      @NonNull TextViewCustomLocalized titleSupport) {
    this.rootView = rootView;
    this.blockBtn = blockBtn;
    this.btnEmail = btnEmail;
    this.btnResolveProblem = btnResolveProblem;
    this.emptyBlock = emptyBlock;
    this.header = header;
    this.titleSupport = titleSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportApiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportApiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support_api_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportApiErrorBinding bind(@NonNull View rootView) {
    int id;
    // All lookups below break to the shared throw, and the order of steps decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.block_btn;
      LinearLayout blockBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      TextViewCustomLocalized btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_resolve_problem;
      ButtonCustomLocalizedLoggerable btnResolveProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnResolveProblem == null) {
        break missingId;
      }

      id = R.id.empty_block;
      LinearLayout emptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlock == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View, because only the nested binding below needs its concrete structure.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before title_support is checked. Any exception from the nested bind surfaces first,
      // and the title lookup never runs.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.title_support;
      TextViewCustomLocalized titleSupport = ViewBindings.findChildViewById(rootView, id);
      if (titleSupport == null) {
        break missingId;
      }

      return new FragmentSupportApiErrorBinding((ConstraintLayout) rootView, blockBtn, btnEmail,
          btnResolveProblem, emptyBlock, binding_header, titleSupport);
    }
    // Reached only by break; id names the first child in lookup order that returned null. For
    // example, it is R.id.empty_block when block_btn, btnEmail and btn_resolve_problem were all
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
