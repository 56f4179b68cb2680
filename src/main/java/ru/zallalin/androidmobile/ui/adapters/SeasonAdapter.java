/*
 * Shows seasons and their episodes in an expandable RecyclerView list. Each Season group becomes a
 * header row, and each Seria child becomes a row with a packshot, duration, watch progress and a
 * download button. Header rows choose a child-mode or adult layout and are tinted with an optional
 * hex font colour. Each episode row polls the download tracker every 500 ms while it is attached,
 * keeping its download icon, progress bar and analytics element in step. Clicks go to the
 * ISfDownloadsClickListener and are reported through App.getRepo() stat calls; the attach hook
 * re-posts the Runnable that binding created.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.offline.Download;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.data.samples.Season;
import ru.zallalin.androidmobile.data.samples.Seria;
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

public class SeasonAdapter extends ExpandableRecyclerViewAdapter<SeasonAdapter.SeasonViewHolder, SeasonAdapter.SeriaViewHolder> {

    private ISfDownloadsClickListener listener;
    /**
     * Passed unchanged to the listener on every download click.
     */
    String productData;
    /**
     * Used only to pick the header layout in onCreateGroupViewHolder.
     */
    int seasonsCount;
    /**
     * Hex colour without the leading '#'; each use prefixes it, so "FF0000" is parsed as
     * "#FF0000".
     */
    private String fontColor;
    boolean isChild;

    public SeasonAdapter(List<? extends ExpandableGroup> groups, ISfDownloadsClickListener listener,
                      String productData, int seasonsCount, String fontColor) {
        super(groups);
        this.productData = productData;
        this.seasonsCount = seasonsCount;
        this.fontColor = fontColor;
        this.listener = listener;

        // Read once here, so a later change to the child flag takes effect only in a new adapter.
        isChild = App.getSp().isChild();
    }


    @Override
    public SeasonViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The child layout is used only in child mode with fewer than two seasons; with
        // seasonsCount 1 it is chosen, with 2 the adult layout is.
        if (isChild && seasonsCount < 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_season_child, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_season_adult, parent, false);
        }
        return new SeasonViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(SeasonViewHolder holder, int flatPosition, ExpandableGroup group) {
        Season s = (Season) group;

        holder.seasonTitle.setText(group.getTitle());

        // The count comes from the group's item count, so it matches the number of child rows the
        // adapter shows for this season.
        holder.seriesAmount.setText(AppKt.getAppContext().getString(R.string.series_in_season_count, s.getItemCount()));

        // In child mode the text keeps the layout's own colours, but the arrow below is still
        // tinted.
        if (!isChild) {
            if (fontColor != null && fontColor.length() > 4) {
                holder.seasonTitle.setTextColor(Color.parseColor("#" + fontColor));
                // The same colour at alpha 0x50 (80 of 255).
                holder.seriesAmount.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor("#" + fontColor), 0x50));
            }
        }

        // The length check skips null and short values, and then the arrow keeps its default
        // drawable colour.
        if (fontColor != null && fontColor.length() > 4) {
            UtilWithoutContext.colorizeImageView(holder.arrow, Color.parseColor("#" + fontColor));
        }
    }


    /**
     * One episode row; bind fills it, and the posted Runnable keeps its download state in step
     * until the view detaches.
     */
    class SeriaViewHolder extends ChildViewHolder {

        TextView txtTitle, txtDescription;
        ImageView imgPackshot, imgPreSeria, imgDownload;
        ProgressBar pb;
        LinearLayout llSeria;
        ProgressBar pbDownloading;

        /**
         * Replaced by setDataFromDownload whenever the download state changes, so the stat posted
         * on click names the action the icon showed at that moment.
         */
        SampleElement downloadButtonElement;
        BlockElement blockElement;
        Seria seria;

        /**
         * Polling loop for this row; kept in a field so it can be removed on rebind, detach or
         * re-attach.
         */
        private Runnable updateDownloadButton;

        SeriaViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            imgPackshot = itemView.findViewById(R.id.imgPackshot);
            imgPreSeria = itemView.findViewById(R.id.imgPreSeria);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            pb = itemView.findViewById(R.id.pb);
            llSeria = itemView.findViewById(R.id.llSeria);
            pbDownloading =  (ProgressBar) itemView.findViewById(R.id.pb_downloading);
        }

        private void bind(Season season, int positionInSeason) {

            blockElement = new BlockElement(BlockType.SEASON.getNameString(),
                    season.alias,
                    null);

            downloadButtonElement = new SampleElement(
                    ElementType.BUTTON.getNameString(),
                    ElementAttribute.TO_DOWNLOAD.getNameString(),
                    positionInSeason);


            // Copied into a final local so the lambdas and the Runnable below can capture it.
            final int finalPositionInSeason = positionInSeason;

            seria = (Seria) season.getItems().get(positionInSeason);

            // The description is shown only outside child mode and only when it is non-null and
            // not empty.
            txtDescription.setVisibility(!isChild && seria.description != null && !seria.description.equals("") ? View.VISIBLE : View.GONE);

            txtDescription.setText(seria.description);

            // An announcement (value 1) hides the watch marker and the download button, because
            // such an episode cannot be played yet.
            imgPreSeria.setVisibility(seria.announcement == 1 ? View.GONE : View.VISIBLE);

            imgDownload.setVisibility(seria.announcement == 1 ? View.GONE : View.VISIBLE);

            Glide
                    .with(imgPackshot.getContext())
                    .load("https://api.video-service.example" + seria.packshot)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgPackshot);

            int hours = 0;
            int minutes = 0;
            int secondes = 0;

            // Treats duration as milliseconds and splits it into hours and minutes; for 3,725,000
            // this gives 3725 s, 62 min remaining, so minutes 2 and hours 1, shown as "1 ч 2 мин".
            int remaining = seria.duration / 1000;
            secondes = remaining % 60;
            remaining = remaining / 60;
            minutes = remaining % 60;
            hours = remaining / 60;

            String s_duration = (hours > 0 ? hours + " ч " : "") + minutes + " мин";

            if (seria.announcement == 1) {
                txtTitle.setText(seria.title);
            } else {
                txtTitle.setText(seria.title + " (" + s_duration + ")");
            }

            // The watch-progress bar appears only once progress is above zero.
            pb.setVisibility(seria.progress > 0 ? View.VISIBLE : View.GONE);

            pb.setProgress(seria.progress);

            if (!isChild) {
                if (fontColor != null && fontColor.length() > 4) {
                    txtTitle.setTextColor(Color.parseColor("#" + fontColor));
                    txtDescription.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor("#" + fontColor), 0x50));
                }
            }

            // Sets the download icon before the first post runs, so the row does not flash the
            // wrong icon.
            setDataFromDownload(season, positionInSeason);

            // A recycled holder may still have the previous episode's loop queued; removing it
            // first keeps one loop per row.
            itemView.removeCallbacks(updateDownloadButton);
            updateDownloadButton = new Runnable() {
                @Override
                public void run() {
                    // update progress
                    setDataFromDownload(season, finalPositionInSeason);

                    // Re-posts itself, so the loop continues until removeCallbacks is called on
                    // detach or rebind.
                    itemView.postDelayed(this, 500L);
                }
            };
            itemView.post(updateDownloadButton);

            // With no download options the button is hidden, overriding the announcement rule
            // above.
            imgDownload.setVisibility(seria.downloadOptions == null ? View.GONE : View.VISIBLE);

            imgDownload.setOnClickListener(v -> {
                // Reads the seria field at click time, which is the episode from the most recent
                // bind.
                listener.onFileDownloaderOnClick(seria.id, seria.downloadOptions, seria.title, productData);

                App.getRepo().postStatClick(downloadButtonElement, blockElement, App.getReferer_screen_info());

            });

            setDataFromDownload(season, positionInSeason);

            llSeria.setOnClickListener(v -> {

                // Ignores taps while the holder has no valid adapter position, for example during
                // removal or relayout.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // Only announcement 0 starts playback; any other value shows the release-date
                // toast.
                if (seria.announcement == 0) {

                    listener.onStartSeriaPlaybackClick(seria);

                    SampleElement e = new SampleElement(ElementType.PRODUCT.getNameString(),
                            null,
                            finalPositionInSeason,
                            seria.title);

                    App.getRepo().postStatClickStartPlay(seria.type, seria.uid, e, blockElement, App.getReferer_screen_info());

                } else {

                    String s_date = getNewDate(seria.start_release_date, seria.id);
                    Toast.makeText(AppKt.getAppContext(),
                            AppKt.getAppContext().getString(R.string.announcement_title_date_release, s_date),
                            Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Called on attach to restart the polling loop that unbind stopped; the remove before
         * posting avoids running two loops.
         */
        private void addListeners() {
            itemView.removeCallbacks(updateDownloadButton);
            itemView.post(updateDownloadButton);
        }

        /**
         * Stops polling while the row is off screen; the row keeps its last shown state.
         */
        private void unbind() {
            itemView.removeCallbacks(updateDownloadButton);
        }

        /**
         * Re-reads the episode from the season rather than the seria field, then sets the icon,
         * progress and analytics attribute from the tracker's Download state.
         */
        private void setDataFromDownload(Season season, int positionInSeason) {

            String seriaId = null;
            Seria seria = (Seria) season.getItems().get(positionInSeason);

            if (seria != null) {
                seriaId = seria.id;
            }

            Download download = null;

            if (seriaId != null) {
                download = AppKt.getDownloadTracker().getDownload(seriaId);
            }

            // With no tracked download, a content file already on disk is treated as completed
            // (bin icon), and otherwise the row offers a download.
            if (download == null) {
                // no download in the manager

                // Is the cached content file exists?
                if (UtilWithoutContext.isContentFileExists(itemView.getContext(), seriaId)) {

                    setImgDownload(R.drawable.ic_bin);

                    downloadButtonElement = new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.TRASH.getNameString(),
                            positionInSeason);

                    setProgress(false, 0);

                } else {

                    setImgDownload(R.drawable.ic_downloads);

                    downloadButtonElement = new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.TO_DOWNLOAD.getNameString(),
                            positionInSeason);

                    pbDownloading.setVisibility(View.GONE);
                }
            } else {

                // Queued, stopped and downloading show a cross with progress, completed shows a
                // bin, and failed, removing and restarting offer a new download; any other state
                // leaves the row unchanged.
                switch (download.state) {
                    case Download.STATE_QUEUED:
                    case Download.STATE_STOPPED:
                    case Download.STATE_DOWNLOADING:
                        setImgDownload(R.drawable.ic_x);

                        downloadButtonElement = new SampleElement(
                                ElementType.BUTTON.getNameString(),
                                ElementAttribute.CROSS.getNameString(),
                                positionInSeason);

                        // The percentage is a float and the cast truncates it, so 42.7 becomes 42.
                        setProgress(true, (int) download.getPercentDownloaded());

                        break;

                    case Download.STATE_COMPLETED:
                        setImgDownload(R.drawable.ic_bin);

                        downloadButtonElement = new SampleElement(
                                ElementType.BUTTON.getNameString(),
                                ElementAttribute.TRASH.getNameString(),
                                positionInSeason);

                        setProgress(false, 0);

                        break;

                    case Download.STATE_FAILED:
                    case Download.STATE_REMOVING:
                    case Download.STATE_RESTARTING:
                        setImgDownload(R.drawable.ic_downloads);

                        downloadButtonElement = new SampleElement(
                                ElementType.BUTTON.getNameString(),
                                ElementAttribute.TO_DOWNLOAD.getNameString(),
                                positionInSeason);

                        setProgress(false, 0);
                        break;
                }
            }
        }

        /**
         * Posts to the view's queue, so the icon and its tint change on a later loop turn rather
         * than in the calling frame; the tint is applied again after every icon swap.
         */
        private void setImgDownload(Integer idResource) {

            imgDownload.post(() -> {
                if (idResource != null) {
                    imgDownload.setImageResource(idResource);
                }

                if (fontColor != null && fontColor.length() > 4) {
                    UtilWithoutContext.colorizeImageView(imgDownload, Color.parseColor("#" + fontColor));
                }
            });
        }

        /**
         * Posts like setImgDownload, so visibility and value are applied together.
         */
        private void setProgress(boolean visibility, int progress) {
            pbDownloading.post(() -> {
                pbDownloading.setVisibility(visibility ? View.VISIBLE : View.GONE);
                pbDownloading.setProgress(progress);
            });
        }
    }



    /**
     * RecyclerView calls this for header rows too; only episode rows restart polling.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        super.onViewAttachedToWindow(holder);

        if (holder instanceof SeriaViewHolder) {
            ((SeriaViewHolder) holder).addListeners();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        super.onViewDetachedFromWindow(holder);

        if (holder instanceof SeriaViewHolder) {
            ((SeriaViewHolder) holder).unbind();
        }
    }

    @Override
    public SeriaViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_seria, parent, false);
        SeriaViewHolder svh = new SeriaViewHolder(view);

        // Tints the watch-progress bar red on every episode row when it is created, not on each
        // bind.
        svh.pb.setProgressTintList(ColorStateList.valueOf(Color.RED));

        return svh;
    }

    @Override
    public void onBindChildViewHolder(SeriaViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        holder.bind((Season) group, childIndex);
    }


    /**
     * Turns a value in the form yyyy-MM-ddTHH:mm:ss into yyyy.MM.dd, and uses the "soon" string
     * instead when the text cannot be parsed.
     */
    private String getNewDate(String dateInString, String seriaId) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatterOut = new SimpleDateFormat("yyyy.MM.dd");

        Date date;
        String newDate = null;
        try {
            date = formatter.parse(dateInString);

            newDate = formatterOut.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            newDate = AppKt.getAppContext().getString(R.string.soon);
        }

        return newDate;
    }

    /**
     * Header row whose arrow turns as the group opens and closes.
     */
    public class SeasonViewHolder extends GroupViewHolder {

        private TextView seasonTitle, seriesAmount;
        private ImageView arrow;

        SeasonViewHolder(View itemView) {
            super(itemView);
            seasonTitle = itemView.findViewById(R.id.seasonTitle);
            seriesAmount = itemView.findViewById(R.id.seriesAmount);
            arrow =  (ImageView) itemView.findViewById(R.id.imgArrow);
        }

        @Override
        public void expand() {

            // Rotates about the arrow's centre from 360° to 180° over 300 ms; fill-after keeps the
            // arrow pointing the new way once the animation ends.
            RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

        @Override
        public void collapse() {
            // Reverses the expand rotation, returning the arrow to its starting angle.
            RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }
    }
}
