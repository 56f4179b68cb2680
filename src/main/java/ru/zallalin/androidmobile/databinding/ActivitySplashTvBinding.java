package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/**
 * Holds the views of activity_splash_tv (the TV splash): the loading block with its percent, and the
 * support QR block.
 */
public final class ActivitySplashTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blockLoading;

  @NonNull
  public final FrameLayout blockQr;

  @NonNull
  public final ItemSupportQrBlockSplashBinding blockQrSplash;

  @NonNull
  public final TextView tvProgress;

  private ActivitySplashTvBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout blockLoading,
      @NonNull FrameLayout blockQr, @NonNull ItemSupportQrBlockSplashBinding blockQrSplash,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.blockLoading = blockLoading;
    this.blockQr = blockQr;
    this.blockQrSplash = blockQrSplash;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_loading;
      FrameLayout blockLoading = ViewBindings.findChildViewById(rootView, id);
      if (blockLoading == null) {
        break missingId;
      }

      id = R.id.block_qr;
      FrameLayout blockQr = ViewBindings.findChildViewById(rootView, id);
      if (blockQr == null) {
        break missingId;
      }

      id = R.id.block_qr_splash;
      View blockQrSplash = ViewBindings.findChildViewById(rootView, id);
      if (blockQrSplash == null) {
        break missingId;
      }
      ItemSupportQrBlockSplashBinding binding_blockQrSplash = ItemSupportQrBlockSplashBinding.bind(blockQrSplash);

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ActivitySplashTvBinding((FrameLayout) rootView, blockLoading, blockQr,
          binding_blockQrSplash, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
