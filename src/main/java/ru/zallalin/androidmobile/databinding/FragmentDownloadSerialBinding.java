/*
 * Wraps the download-serial layout, exposing a container, a navigation button, a list and a nested
 * header binding. inflate loads the layout and passes the root to bind. bind looks up four
 * children in order: base_layout, btn_navigate_to_episodes, header_layout and recycler_view.
 * header_layout is not stored as a view. It is handed to HeaderMainMyBackBinding.bind, so this
 * binding holds a child binding for the included header.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentDownloadSerialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnNavigateToEpisodes;

  /**
   * A binding object rather than a view. Reach the header's root through its own getRoot.
   */
  @NonNull
  public final HeaderMainMyBackBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDownloadSerialBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayout,
      @NonNull ButtonCustomLocalizedLoggerable btnNavigateToEpisodes,
      @NonNull HeaderMainMyBackBinding headerLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.btnNavigateToEpisodes = btnNavigateToEpisodes;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadSerialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadSerialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the inflated layout. Attaching, when
    // requested, happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.fragment_download_serial, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadSerialBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Each lookup first stores its id in id, so a break always reports the view that was missing.
    missingId: {
      id = R.id.base_layout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_episodes;
      ButtonCustomLocalizedLoggerable btnNavigateToEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToEpisodes == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Looked up as a plain View because only its binding is kept. The null check runs before the
      // nested bind, so a missing include reports header_layout itself.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // An exception thrown inside this call escapes directly. Only a break from this method
      // reaches the missing-view message below.
      HeaderMainMyBackBinding binding_headerLayout = HeaderMainMyBackBinding.bind(headerLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise the cast throws ClassCastException. baseLayout
      // is a separate child found by id, not the root.
      return new FragmentDownloadSerialBinding((LinearLayout) rootView, baseLayout,
          btnNavigateToEpisodes, binding_headerLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
