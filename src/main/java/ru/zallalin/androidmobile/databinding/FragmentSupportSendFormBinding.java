/*
 * Gives typed access to the views of the fragment_support_send_form layout, with inflate building
 * the view tree and then deferring to bind. bind resolves every required child and turns the two
 * included blocks into their own bindings before it assembles the holder. Any missing view aborts
 * bind with an exception that names it.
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

public final class FragmentSupportSendFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemLetterOfSupportBinding blockForm;

  @NonNull
  public final LinearLayout blockProgressChat;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final ProgressBar progress;

  private FragmentSupportSendFormBinding(@NonNull LinearLayout rootView,
      @NonNull ItemLetterOfSupportBinding blockForm,
      @NonNull LinearLayout blockProgressChat, @NonNull HeaderTitleBoldWithBackBinding header,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.blockForm = blockForm;
    this.blockProgressChat = blockProgressChat;
    this.header = header;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportSendFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportSendFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call only borrows parent for layout parameters, and attachToParent decides
    // attachment afterwards. A true value with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_support_send_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportSendFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so the code after the block can report exactly which
      // child was missing.
      id = R.id.block_form;
      View blockForm = ViewBindings.findChildViewById(rootView, id);
      if (blockForm == null) {
        break missingId;
      }
      // block_form is an included layout, and its root is wrapped in ItemLetterOfSupportBinding,
      // which performs its own lookups inside it.
      ItemLetterOfSupportBinding binding_blockForm = ItemLetterOfSupportBinding.bind(blockForm);

      id = R.id.block_progress_chat;
      LinearLayout blockProgressChat = ViewBindings.findChildViewById(rootView, id);
      if (blockProgressChat == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded, and the root must be a LinearLayout
      // or the cast throws.
      return new FragmentSupportSendFormBinding((LinearLayout) rootView, binding_blockForm,
          blockProgressChat, binding_header, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
