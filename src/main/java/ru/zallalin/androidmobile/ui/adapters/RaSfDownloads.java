/*
 * Binds download-list rows from a JSON array. Each row shows a title, a packshot and a download
 * button whose icon, progress bar and analytics attribute follow the download tracker's state for
 * the row's content id. Binding starts a per-holder runnable that refreshes the button every 500
 * ms. Attaching the view to the window restarts that runnable and detaching stops it, so rows poll
 * only while they are on screen. Button taps pass the content id, download options, title and
 * stored product data to the click listener. Row taps go through openProduct, which sends movies
 * and series to different listener callbacks.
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

public class RaSfDownloads extends RecyclerView.Adapter<RaSfDownloads.ViewHolder> {

    /**
     * Items in adapter order. Each must carry title, image_url, _cls, product_url and alias, or
     * binding and opening stop at the missing key.
     */
    private JSONArray jsonArray;
    private ISfDownloadsClickListener listener;
    private ScreenInfo screenInfo;

    /**
     * Shared preferences wrapper from App, used to look up stored product data by content id when
     * the download button is tapped.
     */
    private SharedPrefCustom sp;

    public RaSfDownloads(JSONArray jsonArray, ISfDownloadsClickListener listener, ScreenInfo screenInfo) {
        this.jsonArray = jsonArray;
        this.listener = listener;
        this.screenInfo = screenInfo;
        sp = App.getSp();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_sf_downloads, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // A missing required key throws JSONException here or below. The catch at the end only
            // prints it, so the row stays partly bound.
            final JSONObject object = jsonArray.getJSONObject(position);

            String title = object.getString("title");
            String package_shot = object.getString("image_url");
            final String type = object.getString("_cls");
            // The result is discarded, but the call still makes product_url a required key, since
            // getString throws when the key is absent.
            object.getString("product_url");

            // Optional fields default to an empty string and zero episodes when their keys are
            // absent.
            String d_content_id = "";
            String d_content_download_options = "";
            long serial_episodes_amount = 0;

            if(object.has("d_content_id")){
                d_content_id = object.getString("d_content_id");
            }

            if(object.has("d_download_options")) {
                d_content_download_options = object.getString("d_download_options");
            }

            if(object.has("serial_episodes_amount")){
                serial_episodes_amount = object.getLong("serial_episodes_amount");
            }

            holder.txtTitle.setText(title);
            // image_url is a relative path appended to the API host, and DATA caching keeps the
            // fetched original on disk.
            Glide.with(holder.itemView.getContext())
                    .load("https://api.zallalin.ru" + package_shot)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.imgHorisontal);
            // Movies show the play icon and download frame with no subtitle. Series hide both and
            // show the episode count, e.g. serial_episodes_amount 8 gives "эпизодов: 8".
            if (type.equals("Product.Movie")) {
                holder.txtSubtitle.setText("");
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.flDownload.setVisibility(View.VISIBLE);

            } else if (type.equals("Product.Series")) {
                String episodesStr =  "" + serial_episodes_amount;
                holder.txtSubtitle.setText("эпизодов: " + episodesStr);
                holder.imgPlay.setVisibility(View.GONE);
                holder.flDownload.setVisibility(View.GONE);
            }

            String d_content_id_fin = d_content_id;
            // An immediate refresh so the button shows the current state before the first polling
            // tick.
            holder.updateDownloadButton(d_content_id_fin);
            // Cancels the loop left by this holder's previous binding. Without it, a recycled
            // holder would keep refreshing with the old content id alongside the new one.
            holder.itemView.removeCallbacks(holder.updateDownloadButton);
            // Refreshes the button, then reposts itself every 500 ms until a rebind or unbind
            // removes it.
            holder.updateDownloadButton = new Runnable() {
                @Override public void run() {
                    holder.updateDownloadButton(d_content_id_fin);

                    holder.itemView.postDelayed(this, 500);
                }
            };
            holder.itemView.post(holder.updateDownloadButton);

            // The values are stored on the view, so the click handler reads what the latest
            // binding set.
            holder.imgDownload.setTag(R.id.file_download_options, d_content_download_options);
            holder.imgDownload.setTag(R.id.file_content_id, d_content_id);
            holder.imgDownload.setTag(R.id.file_title, title);
            // The analytics attribute starts as TO_DOWNLOAD, and updateDownloadButton later
            // switches it to CROSS or TRASH as the state changes.
            holder.imgDownload.getElement().setParams(ElementType.BUTTON.getNameString(), ElementAttribute.TO_DOWNLOAD.getNameString(), holder.getAdapterPosition(), null);
            holder.imgDownload.setOnClickListener(view -> {
                // String concatenation turns an absent tag into the text "null" instead of
                // throwing.
                String file_content_id = "" + view.getTag(R.id.file_content_id);
                String file_download_options = "" + view.getTag(R.id.file_download_options);
                String file_title = "" + view.getTag(R.id.file_title);
                String file_common = sp.getFileProductData(file_content_id);
                Log.e("TAG", "RaSfDownloads");
                if (listener != null) {
                    listener.onFileDownloaderOnClick(file_content_id, file_download_options, file_title, file_common);
                }
            });

            String url_fin = object.getString("alias");

            // Row analytics use the alias and the adapter position as it was at bind time.
            holder.ll_sf_downloads.getElement().setParams(ElementType.PRODUCT.getNameString(), url_fin, holder.getAdapterPosition(), null);
            holder.ll_sf_downloads.setOnClickListener(view -> {
                // The position is re-read at click time because it can shift after binding.
                // NO_POSITION means the holder is being removed, so the tap is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    openProduct(holder.getAdapterPosition());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts polling when a row scrolls back into view.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.addListener();
    }

    /**
     * Stops polling for rows that leave the screen, so hidden holders do not post every 500 ms.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.unbind();
    }

    /**
     * Re-reads the item at the given position and routes it by type. Movies pass the whole JSON
     * object to onProductClick with true, series pass product_url, title and alias to
     * onDownloadsSerialClick, and other types do nothing. A missing title, image_url, _cls,
     * product_url or alias is logged, and no callback fires.
     */
    private void openProduct(int position) {
        try {
            JSONObject object = jsonArray.getJSONObject(position);
            String product_title = object.getString("title");
            object.getString("image_url");
            String type = object.getString("_cls");
            if(object.has("_id")){
                object.getString("_id");
            }
            if(object.has("uid")){
                object.getString("uid");
            }
            String product_url = object.getString("product_url");

            String alias = object.getString("alias");

            String file_content_id = "";
            if(object.has("d_content_id")){
                file_content_id = object.getString("d_content_id");
            }
            if(object.has("d_content_uid")){
                object.getString("d_content_uid");
            }
            if(object.has("d_content_type")){
                object.getString("d_content_type");
            }

            if (type.equals("Product.Movie")) {

                sp.getFileProductData(file_content_id);

                if(listener != null){
                    listener.onProductClick(object, true);
                }

            } else if (type.equals("Product.Series")) {

                if(listener != null){
                    listener.onDownloadsSerialClick(product_url, product_title, alias);
                }
            }
        } catch (JSONException e) {
            Log.e("openProduct", e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Caches the row's views and the polling runnable that belongs to the current binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtSubtitle;
        ImageView imgHorisontal, imgPlay;
        ImageViewLoggerable imgDownload;
        LinearLayoutLoggerable ll_sf_downloads;
        FrameLayout flDownload;
        ProgressBar pbDownloading;

        /**
         * Set in onBindViewHolder. addListener and unbind post and cancel it on itemView.
         */
        private Runnable updateDownloadButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            imgHorisontal = itemView.findViewById(R.id.imgHorisontal);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            ll_sf_downloads = itemView.findViewById(R.id.ll_downloads);
            pbDownloading = itemView.findViewById(R.id.pb_downloading);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            flDownload = itemView.findViewById(R.id.flDownload);
        }

        private void addListener() {
            itemView.removeCallbacks(updateDownloadButton);
            itemView.post(updateDownloadButton);
        }

        private void unbind() {
            itemView.removeCallbacks(updateDownloadButton);
        }

        /**
         * Posts the update to the view's message queue. With no tracker record, a content file on
         * disk shows the bin (TRASH) and otherwise the download icon (TO_DOWNLOAD). With a record,
         * the download state decides.
         */
        private void updateDownloadButton(String file_content_id) {
            itemView.post(() -> {
                Download download = null;
                // A null id skips the tracker lookup and falls through to the file-existence
                // check.
                if(file_content_id != null){
                    download = AppKt.getDownloadTracker().getDownload(file_content_id);
                }

                if (download == null) {
                    if(UtilWithoutContext.isContentFileExists(itemView.getContext(), file_content_id)) {
                        imgDownload.setImageResource(R.drawable.ic_bin);
                        pbDownloading.setVisibility(View.GONE);
                        imgDownload.getElement().setParams(ElementType.BUTTON.getNameString(), ElementAttribute.TRASH.getNameString(), getAdapterPosition(), null);
                    }else {
                        imgDownload.setImageResource(R.drawable.ic_downloads);
                        pbDownloading.setVisibility(View.GONE);
                        imgDownload.getElement().setParams(ElementType.BUTTON.getNameString(), ElementAttribute.TO_DOWNLOAD.getNameString(), getAdapterPosition(), null);
                    }
                } else {
                    switch (download.state) {
                        // Queued, stopped and active downloads show the cross and the percent
                        // truncated to int, e.g. 42.7 shows 42.
                        case Download.STATE_QUEUED:
                        case Download.STATE_STOPPED:
                        case Download.STATE_DOWNLOADING:
                            imgDownload.setImageResource(R.drawable.ic_x);
                            pbDownloading.setVisibility(View.VISIBLE);
                            pbDownloading.setProgress((int)download.getPercentDownloaded());
                            imgDownload.getElement().setParams(ElementType.BUTTON.getNameString(), ElementAttribute.CROSS.getNameString(), getAdapterPosition(), null);
                            break;
                        case Download.STATE_COMPLETED:
                            imgDownload.setImageResource(R.drawable.ic_bin);
                            pbDownloading.setVisibility(View.GONE);
                            imgDownload.getElement().setParams(ElementType.BUTTON.getNameString(), ElementAttribute.TRASH.getNameString(), getAdapterPosition(), null);
                            break;
                        // Failed, removing and restarting downloads go back to the download icon.
                        // Any other state leaves the button as it was.
                        case Download.STATE_FAILED:
                        case Download.STATE_REMOVING:
                        case Download.STATE_RESTARTING:
                            imgDownload.setImageResource(R.drawable.ic_downloads);
                            pbDownloading.setVisibility(View.GONE);
                            imgDownload.getElement().setParams(ElementType.BUTTON.getNameString(), ElementAttribute.TO_DOWNLOAD.getNameString(), getAdapterPosition(), null);
                            break;
                    }
                }
            });
        }
    }

}
