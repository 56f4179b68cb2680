/*
 * Binds the view_yandex_instream_v layout to typed fields. inflate adds the layout's views into a
 * parent, and bind then finds the player view and the Yandex instream ad view by ID under that
 * parent. The parent becomes the binding's root, and bind fails fast if either view is absent.
 */
package ru.valvoro.ctc_android_adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

import ru.valvoro.ctc_android_adsdk.R;

/**
 * View binding for the view_yandex_instream_v layout.
 */
public final class ViewYandexInstreamVBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final InstreamAdView instreamAdView;

  private ViewYandexInstreamVBinding(@NonNull View rootView, @NonNull PlayerView exoPlayerView,
      @NonNull InstreamAdView instreamAdView) {
    this.rootView = rootView;
    this.exoPlayerView = exoPlayerView;
    this.instreamAdView = instreamAdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYandexInstreamVBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated straight into the parent, so without one there is nothing for bind to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_yandex_instream_v, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewYandexInstreamVBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so an early exit names the missing resource, e.g.
    // instream_ad_view when only the player view exists.
    missingId: {
      id = R.id.exo_player_view;
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.instream_ad_view;
      InstreamAdView instreamAdView = ViewBindings.findChildViewById(rootView, id);
      if (instreamAdView == null) {
        break missingId;
      }

      return new ViewYandexInstreamVBinding(rootView, exoPlayerView, instreamAdView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
