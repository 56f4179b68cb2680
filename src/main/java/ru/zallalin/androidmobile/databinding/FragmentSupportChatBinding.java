/*
 * Gives typed access to the sixteen required views of the fragment_support_chat layout, from
 * status and progress blocks to the message input, send and camera buttons, chat list and header.
 * The inflate overloads produce the view tree and defer to bind. bind looks up every child by ID
 * in a fixed order, binds the nested header through HeaderTitleBoldWithBackBinding and builds the
 * instance only once all lookups succeed. Nothing is stored outside the final fields, so an
 * instance is fully populated and getRoot returns its ConstraintLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.EditTextCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockNotResolved;

  @NonNull
  public final LinearLayout blockProgressChat;

  @NonNull
  public final LinearLayout blockResolved;

  @NonNull
  public final FrameLayout blockStatus;

  @NonNull
  public final AppCompatImageView btnCamera;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSendMessage;

  @NonNull
  public final TextViewCustomLocalized createDate;

  /**
   * Typed as plain View, so whatever view carries divider_chat1 is accepted without a cast
   * failure; the same holds for dividerChat2.
   */
  @NonNull
  public final View dividerChat1;

  @NonNull
  public final View dividerChat2;

  @NonNull
  public final EditTextCustomLocalized editMessage;

  /**
   * Holds the binding produced for the header view, not the View itself.
   */
  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Typed ConstraintLayout, so the view with this ID must be a ConstraintLayout or subclass for
   * bind to succeed.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final RecyclerView listChat;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewCustomLocalized titleChat;

  private FragmentSupportChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockNotResolved, @NonNull LinearLayout blockProgressChat,
      @NonNull LinearLayout blockResolved, @NonNull FrameLayout blockStatus,
      @NonNull AppCompatImageView btnCamera, @NonNull ButtonCustomLocalizedLoggerable btnSendMessage,
      @NonNull TextViewCustomLocalized createDate, @NonNull View dividerChat1,
      @NonNull View dividerChat2, @NonNull EditTextCustomLocalized editMessage,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull LinearLayout linearLayout3,
      @NonNull ConstraintLayout linearLayout5, @NonNull RecyclerView listChat,
      @NonNull ProgressBar progress, @NonNull TextViewCustomLocalized titleChat) {
    this.rootView = rootView;
    this.blockNotResolved = blockNotResolved;
    this.blockProgressChat = blockProgressChat;
    this.blockResolved = blockResolved;
    this.blockStatus = blockStatus;
    this.btnCamera = btnCamera;
    this.btnSendMessage = btnSendMessage;
    this.createDate = createDate;
    this.dividerChat1 = dividerChat1;
    this.dividerChat2 = dividerChat2;
    this.editMessage = editMessage;
    this.header = header;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.listChat = listChat;
    this.progress = progress;
    this.titleChat = titleChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below attaches instead, so
    // attachToParent true needs a non-null parent. A parent passed with false only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_support_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The sixteen lookups run in the order written, and each first stores its ID in id, so the
    // exception names the earliest missing view. If block_not_resolved and block_progress_chat
    // exist but block_resolved does not, the message names block_resolved and nothing after it is
    // searched.
    missingId: {
      id = R.id.block_not_resolved;
      LinearLayout blockNotResolved = ViewBindings.findChildViewById(rootView, id);
      if (blockNotResolved == null) {
        break missingId;
      }

      id = R.id.block_progress_chat;
      LinearLayout blockProgressChat = ViewBindings.findChildViewById(rootView, id);
      if (blockProgressChat == null) {
        break missingId;
      }

      id = R.id.block_resolved;
      LinearLayout blockResolved = ViewBindings.findChildViewById(rootView, id);
      if (blockResolved == null) {
        break missingId;
      }

      id = R.id.block_status;
      FrameLayout blockStatus = ViewBindings.findChildViewById(rootView, id);
      if (blockStatus == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // with ID btn_camera that is not an AppCompatImageView throws ClassCastException instead of
      // being reported as missing.
      AppCompatImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_send_message;
      ButtonCustomLocalizedLoggerable btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.create_date;
      TextViewCustomLocalized createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.divider_chat1;
      View dividerChat1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerChat1 == null) {
        break missingId;
      }

      id = R.id.divider_chat2;
      View dividerChat2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerChat2 == null) {
        break missingId;
      }

      id = R.id.edit_message;
      EditTextCustomLocalized editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is bound through its own binding class before the remaining lookups;
      // whatever that call throws propagates out of bind.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      ConstraintLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.list_chat;
      RecyclerView listChat = ViewBindings.findChildViewById(rootView, id);
      if (listChat == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_chat;
      TextViewCustomLocalized titleChat = ViewBindings.findChildViewById(rootView, id);
      if (titleChat == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast requires a ConstraintLayout
      // at the top of the layout.
      return new FragmentSupportChatBinding((ConstraintLayout) rootView, blockNotResolved,
          blockProgressChat, blockResolved, blockStatus, btnCamera, btnSendMessage, createDate,
          dividerChat1, dividerChat2, editMessage, binding_header, linearLayout3, linearLayout5,
          listChat, progress, titleChat);
    }
    // Only reached through a break, so id holds the missing view's ID, which getResourceName turns
    // into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
