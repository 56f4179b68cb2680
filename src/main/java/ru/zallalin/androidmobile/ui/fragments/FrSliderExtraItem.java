/*
 * Shows one extra video, such as a trailer, as a slider page inside a FrMovieData parent. The
 * factory packs the title, image path, content URL, uid, type and position into arguments.
 * onCreateView reads them back, shows the title and loads the image. A tap asks the parent
 * fragment to play the video and posts a start-play statistic with the same uid, type, title and
 * position.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;

public class FrSliderExtraItem extends Fragment {

    private ImageView imgVideo;
    private TextView txtName;
    private RelativeLayout rlExtraItem;

    /**
     * The empty defaults are overwritten whenever arguments exist. Bundle.getString returns null
     * for an absent key, which is why imgUrl is null-checked below.
     */
    private String title = "", imgUrl = "", videoUrl = "";
    private String contentUid;
    private String contentType;
    private Integer position;

    /**
     * position is stored with putInt, so a null Integer throws NullPointerException here when it
     * is unboxed.
     */
    public static FrSliderExtraItem newInstance(String title, String image, String contentUrl, String contentUid, String contentType, Integer position) {
        FrSliderExtraItem fragment = new FrSliderExtraItem();
        Bundle args = new Bundle();
        args.putString("EX_EXTRA_TITLE", title);
        args.putString("EX_CONTENT_TYPE", contentType);
        args.putString("EX_CONTENT_UID", contentUid);
        args.putString("EX_IMAGE_URL", image);
        args.putString("EX_EXTRA_VIDEO_URL", contentUrl);
        args.putInt("EX_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_extra_item, container, false);

        initialize(view);

        if (getArguments() != null) {
            title = getArguments().getString("EX_EXTRA_TITLE");
            imgUrl = getArguments().getString("EX_IMAGE_URL");
            videoUrl = getArguments().getString("EX_EXTRA_VIDEO_URL");
            contentUid = getArguments().getString("EX_CONTENT_UID");
            contentType = getArguments().getString("EX_CONTENT_TYPE");
            position = getArguments().getInt("EX_POSITION");
        }

        txtName.setText(title);
        // The image path is appended to the fixed media host prefix. Example: "/img/a.jpg" loads
        // from the prefix plus "/img/a.jpg". When the path is null or empty, no request is made
        // and the layout's own drawable stays.
        if (imgUrl != null && !imgUrl.equals(""))
            Glide.with(imgVideo)
                    .load("https://api.media.example" + imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(getResources().getDrawable(R.drawable.ic_temp))
                    .error(getResources().getDrawable(R.drawable.ic_temp))
                    .into(imgVideo);



        rlExtraItem.setOnClickListener(v -> {
            ((FrMovieData) getParentFragment()).startTrailerPlayingExtra(videoUrl, contentType);
            // The statistic describes the element as a PRODUCT with the page title and slider
            // position, plus the current referrer screen info.
            App.getRepo().postStatClickStartPlay(contentType, contentUid, new SampleElement(ElementType.PRODUCT.getNameString(), title, position), null, App.getReferer_screen_info());
        });

        return view;
    }

    private void initialize(View view) {
        imgVideo = view.findViewById(R.id.imgVideo);
        txtName = view.findViewById(R.id.txtName);

        rlExtraItem = view.findViewById(R.id.rlExtraItem);
    }
}
