/*
 * Binds the fragment_settings_tracks_player layout to three typed fields: a RecyclerView, a
 * LinearLayoutBlockable from the analytics module and a localized title. Inflation is routed
 * through bind, which checks the three ids in order. It throws with the first missing id's name,
 * or builds the binding over the ConstraintLayout root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsTracksPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listReasons;

  /**
   * Typed as the analytics module's LinearLayoutBlockable, so the view at ll_content must be that
   * class for the generic lookup to be assigned without a ClassCastException.
   */
  @NonNull
  public final LinearLayoutBlockable llContent;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private FragmentSettingsTracksPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listReasons, @NonNull LinearLayoutBlockable llContent,
      @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.listReasons = listReasons;
    this.llContent = llContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTracksPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attach, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTracksPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false, and parent, when present,
    // still shapes its layout params. Adding to parent happens separately, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_tracks_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTracksPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each failed lookup leaves id pointing at the missing view. For example, if title_text is
    // absent, both earlier lookups succeed and the message names title_text.
    missingId: {
      id = R.id.list_reasons;
      RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
      if (listReasons == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentSettingsTracksPlayerBinding((ConstraintLayout) rootView, listReasons,
          llContent, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
