/*
 * Binds the rv_item_chat_support_text_support layout to three typed text views under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind finds st_text_content,
 * st_text_time and st_title_date in that order, then returns a holder whose fields never change. A
 * layout missing any of the three ids makes bind throw, naming the first id not found.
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

public final class RvItemChatSupportTextSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized stTextContent;

  @NonNull
  public final TextViewCustomLocalized stTextTime;

  @NonNull
  public final TextViewCustomLocalized stTitleDate;

  /**
   * Only bind calls this, after confirming that all three children exist, so the fields can be
   * declared non-null.
   */
  private RvItemChatSupportTextSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized stTextContent, @NonNull TextViewCustomLocalized stTextTime,
      @NonNull TextViewCustomLocalized stTitleDate) {
    this.rootView = rootView;
    this.stTextContent = stTextContent;
    this.stTextTime = stTextTime;
    this.stTitleDate = stTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChatSupportTextSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attachment; the caller decides later where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChatSupportTextSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here through addView instead of by the inflater. That keeps root as the
    // item's own view, which bind needs, while the parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.rv_item_chat_support_text_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChatSupportTextSupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.st_text_content;
      TextViewCustomLocalized stTextContent = ViewBindings.findChildViewById(rootView, id);
      if (stTextContent == null) {
        break missingId;
      }

      id = R.id.st_text_time;
      TextViewCustomLocalized stTextTime = ViewBindings.findChildViewById(rootView, id);
      if (stTextTime == null) {
        break missingId;
      }

      id = R.id.st_title_date;
      TextViewCustomLocalized stTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (stTitleDate == null) {
        break missingId;
      }

      // Casting after the lookups means a wrong root type surfaces as ClassCastException only once
      // all children are present.
      return new RvItemChatSupportTextSupportBinding((LinearLayout) rootView, stTextContent,
          stTextTime, stTitleDate);
    }
    // id holds the value set just before the failing lookup. If st_text_content and st_text_time
    // resolve but st_title_date does not, the exception names st_title_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
