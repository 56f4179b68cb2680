/*
 * Lists downloaded episodes. Each row shows the episode and season titles, a horizontal image and
 * a download button. The button's icon follows the ExoPlayer download state for the row's content
 * id, or whether the file is on disk when no download record exists. Each holder keeps a Runnable
 * that refreshes the button every 500 ms: binding replaces and posts it, attaching posts it again
 * and detaching removes it. Button taps pass the content id, download options, title and a stored
 * URL to ISfDownloadsClickListener, and row taps pass the episode's JSON object to onProductClick.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.offline.Download;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.data.SharedPrefCustom;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

public class RaSfDownloadedSerial extends RecyclerView.Adapter<RaSfDownloadedSerial.ViewHolder> {

    private JSONArray jsonArray;
    private ISfDownloadsClickListener listener;
    private ScreenInfo screenInfo;
    /**
     * Shared preferences wrapper taken once from App at construction; used on download taps to
     * look up a stored URL by content id.
     */
    private SharedPrefCustom sp;

    public RaSfDownloadedSerial(JSONArray jsonArray, ISfDownloadsClickListener listener, ScreenInfo screenInfo) {
        this.jsonArray = jsonArray;
        this.listener = listener;
        this.screenInfo = screenInfo;
        this.sp = App.getSp();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtSubtitle;
        TextView txtSubtitle2;
        ImageView imgHorisontal;
        ImageViewLoggerable imgDownload;
        LinearLayoutLoggerable ll_sf_downloads;
        ProgressBar pbDownloading;
        ImageView imgPlay;
        FrameLayout flDownload;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            txtSubtitle2 = itemView.findViewById(R.id.txtSubtitle2);
            imgHorisontal = itemView.findViewById(R.id.imgHorisontal);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            ll_sf_downloads = itemView.findViewById(R.id.ll_downloads);
            pbDownloading = itemView.findViewById(R.id.pb_downloading);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            flDownload = itemView.findViewById(R.id.flDownload);
        }

        /**
         * Holds the refresh loop created in onBindViewHolder. It shares its name with the
         * updateDownloadButton(String) method, so holder.updateDownloadButton without parentheses
         * is this Runnable; it is null until the first bind.
         */
        private Runnable updateDownloadButton;

        /**
         * Called on attach: removing first keeps a single loop running even when the Runnable is
         * still queued.
         */
        private void addListener() {
            itemView.removeCallbacks(updateDownloadButton);
            itemView.post(updateDownloadButton);
        }

        /**
         * Called on detach, so a row off screen stops posting itself every half second; only the
         * queued copy is removed, and the Runnable stays for the next attach.
         */
        private void unbind() {
            itemView.removeCallbacks(updateDownloadButton);
        }

        private void updateDownloadButton(String fileContentId) {
            // The check runs inside post on the UI thread, so each call refreshes the button in a
            // later message rather than at once.
            itemView.post(() -> {
                Download download = null;
                // Only a null id skips the tracker; an empty id, used when d_content_id is absent,
                // is still looked up.
                if(fileContentId != null) {
                    download = AppKt.getDownloadTracker().getDownload(fileContentId);
                }
                // With no download record the button falls back to whether the file exists on
                // disk: a bin icon to delete it, or the download icon to start one.
                if (download == null) {
                    if (UtilWithoutContext.isContentFileExists(itemView.getContext(), fileContentId)) {
                        imgDownload.setImageResource(R.drawable.ic_bin);
                        pbDownloading.setVisibility(View.GONE);
                        // The image_button_text tag names the button's current state;
                        // onBindViewHolder reads it back as the analytics text.
                        imgDownload.setTag(R.id.image_button_text, "trash");
                    } else {
                        imgDownload.setImageResource(R.drawable.ic_downloads);
                        pbDownloading.setVisibility(View.GONE);
                        imgDownload.setTag(R.id.image_button_text, "to_download");
                    }
                } else {
                    switch (download.state) {
                        case Download.STATE_QUEUED:
                        case Download.STATE_STOPPED:
                        case Download.STATE_DOWNLOADING:
                            imgDownload.setImageResource(R.drawable.ic_x);
                            pbDownloading.setVisibility(View.VISIBLE);
                            // getPercentDownloaded returns a float percentage and the cast
                            // truncates, so 37.9 shows as 37 on the progress bar.
                            pbDownloading.setProgress((int) download.getPercentDownloaded());
                            imgDownload.setTag(R.id.image_button_text, "cross");
                            break;
                        // Failed, removing and restarting downloads are shown as not downloaded,
                        // offering the download icon again.
                        case Download.STATE_FAILED:
                        case Download.STATE_REMOVING:
                        case Download.STATE_RESTARTING:
                            imgDownload.setImageResource(R.drawable.ic_downloads);
                            pbDownloading.setVisibility(View.GONE);
                            imgDownload.setTag(R.id.image_button_text, "to_download");
                            break;
                        case Download.STATE_COMPLETED:
                            imgDownload.setImageResource(R.drawable.ic_bin);
                            pbDownloading.setVisibility(View.GONE);
                            imgDownload.setTag(R.id.image_button_text, "trash");
                            break;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_sf_downloads_seria, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String contentId = null;
        String titleSeria = null;
        String productDownloadOptions = null;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);

            String titleSeason = jsonObject.getString("title_season");
            titleSeria = jsonObject.getString("title_seria");
            String imageUrl = jsonObject.getString("image_url");
            String cls = jsonObject.getString("_cls");
            String productUrl = jsonObject.getString("product_url");
            // A missing d_content_id or d_download_options becomes an empty string rather than
            // failing the bind; every other key is required, and a missing one ends the bind in
            // the catch below.
            contentId = jsonObject.has("d_content_id") ? jsonObject.getString("d_content_id") : "";
            productDownloadOptions = jsonObject.has("d_download_options") ? jsonObject.getString("d_download_options") : "";

            holder.txtTitle.setText(titleSeria);
            holder.txtSubtitle.setText(titleSeason);
            Glide.with(holder.itemView.getContext())
                    .load("https://api.zallalin.ru" + imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.imgHorisontal);

            // An effectively final copy, since contentId is reassigned and the Runnable below must
            // capture a fixed value.
            String finalContentId = contentId;
            holder.updateDownloadButton(finalContentId);
            // Removes the previous binding's loop on a recycled holder, so two loops with
            // different content ids never update the same button.
            holder.itemView.removeCallbacks(holder.updateDownloadButton);
            // Refreshes the download button state every half second while the item is bound
            holder.updateDownloadButton = new Runnable() {
                @Override
                public void run() {
                    holder.updateDownloadButton(finalContentId);
                    holder.itemView.postDelayed(this, 500);
                }
            };
            // Starts the loop. onViewAttachedToWindow posts it again, and addListener removes the
            // queued copy first so only one copy runs.
            holder.itemView.post(holder.updateDownloadButton);

            holder.imgDownload.setTag(R.id.product_url, productUrl);
            holder.imgDownload.setTag(R.id.product_type, cls);
            holder.imgDownload.setTag(R.id.file_content_id, contentId);
            holder.imgDownload.setTag(R.id.file_title, titleSeria);

            // The tag holds the state stored by the last refresh that has already run. Refreshes
            // are posted, so on a fresh view the tag may be unset, and the concatenation then
            // gives the text "null".
            String buttonText = "" + holder.imgDownload.getTag(R.id.image_button_text);

            String buttonElementName = ElementType.BUTTON.getNameString();
            String attrDownload = ElementAttribute.DOWNLOAD.getNameString();
            int adapterPosition = holder.getAdapterPosition();
            holder.imgDownload.getElement().setParams(buttonElementName, attrDownload, adapterPosition, buttonText);

            holder.imgDownload.setOnClickListener(view -> {
                try {
                    // Values are re-read from the JSON at the holder's current position, so they
                    // follow the row if it has moved; a position of -1 makes getJSONObject throw,
                    // and the error is logged.
                    JSONObject clickedJsonObject = jsonArray.getJSONObject(holder.getAdapterPosition());
                    String clickedTitleSeria = clickedJsonObject.getString("title_seria");
                    String clickedContentId = clickedJsonObject.has("d_content_id") ? clickedJsonObject.getString("d_content_id") : "";
                    String clickedDownloadOptions = clickedJsonObject.has("d_download_options") ? clickedJsonObject.getString("d_download_options") : "";
                    // The URL stored for this content id is passed to the listener with the id,
                    // download options and episode title.
                    String originUrlFromCacheByContentId = sp.getFileProductData(clickedContentId);
                    if (listener != null)
                        listener.onFileDownloaderOnClick(clickedContentId, clickedDownloadOptions, clickedTitleSeria, originUrlFromCacheByContentId);
                } catch (Exception ex) {
                    Log.e("RaSfDownloadedSerial", ex.getMessage(), ex);
                }
            });

            String productText = titleSeria;
            holder.ll_sf_downloads.getElement().setParams(
                    ElementType.PRODUCT.getNameString(),
                    productText,
                    holder.getAdapterPosition(),
                    null);

            holder.ll_sf_downloads.setOnClickListener(view -> {
                // Position is resolved at tap time; when it is -1, openProductClick prints the
                // exception and calls nothing.
                openProductClick(holder.getAdapterPosition());
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.addListener();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.unbind();
    }

    private void openProductClick(int position) {
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            // Passes the whole episode object with true as the second argument.
            if (listener != null)
                listener.onProductClick(jsonObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }
}
