/*
 * Binds the rv_item_chat_user_text_support layout to three typed TextViewCustomLocalized
 * references beneath a LinearLayout root. inflate builds the tree and calls bind. bind resolves
 * ut_text_content, ut_text_time and ut_title_date in turn, and returns a holder with final fields
 * or throws naming the first id absent. Callers holding an already inflated view may call bind on
 * it directly.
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

public final class RvItemChatUserTextSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized utTextContent;

  @NonNull
  public final TextViewCustomLocalized utTextTime;

  @NonNull
  public final TextViewCustomLocalized utTitleDate;

  /**
   * Reached only from bind, which guarantees that each argument was found in the tree.
   */
  private RvItemChatUserTextSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized utTextContent, @NonNull TextViewCustomLocalized utTextTime,
      @NonNull TextViewCustomLocalized utTitleDate) {
    this.rootView = rootView;
    this.utTextContent = utTextContent;
    this.utTextTime = utTextTime;
    this.utTitleDate = utTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChatUserTextSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has no container LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChatUserTextSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs LayoutParams only; attaching is left to addView so that bind gets the
    // item's own top view rather than the container.
    View root = inflater.inflate(R.layout.rv_item_chat_user_text_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChatUserTextSupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The first null ends the block. If ut_text_content is absent, the other two ids are not
      // looked up at all.
      id = R.id.ut_text_content;
      TextViewCustomLocalized utTextContent = ViewBindings.findChildViewById(rootView, id);
      if (utTextContent == null) {
        break missingId;
      }

      id = R.id.ut_text_time;
      TextViewCustomLocalized utTextTime = ViewBindings.findChildViewById(rootView, id);
      if (utTextTime == null) {
        break missingId;
      }

      id = R.id.ut_title_date;
      TextViewCustomLocalized utTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (utTitleDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the three
      // lookups have passed.
      return new RvItemChatUserTextSupportBinding((LinearLayout) rootView, utTextContent,
          utTextTime, utTitleDate);
    }
    // Names the id whose lookup returned null, in the package:type/entry form from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
