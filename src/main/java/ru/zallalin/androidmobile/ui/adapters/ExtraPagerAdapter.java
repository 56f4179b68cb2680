/*
 * Supplies a fragment-state pager with one page per entry of a JSON array. Each page is built from
 * that entry's title, video source and optional image, plus the content id, content type and
 * position. The page count is the array length. getItem reads the entry at the requested position
 * each time the pager asks for a page.
 */
package ru.zallalin.androidmobile.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.json.JSONArray;

import ru.zallalin.androidmobile.ui.fragments.FrSliderExtraItem;

public class ExtraPagerAdapter extends FragmentStatePagerAdapter {

    private JSONArray jsonArray;
    private String contentUid;
    private String contentType;

    public ExtraPagerAdapter(FragmentManager fm, JSONArray jsonArray, String contentUid, String contentType) {
        super(fm);
        this.jsonArray = jsonArray;
        this.contentUid = contentUid;
        this.contentType = contentType;
    }


    @Override
    public Fragment getItem(int position) {
        try {
            // Both "title" and "video_src" are required. If either is missing, the exception path
            // returns an empty page instead of an extra item.
            String title = this.jsonArray.getJSONObject(position).getString("title");
            String vidSrc = this.jsonArray.getJSONObject(position).getString("video_src");
            // The image URL is taken from packshot.image_15x only when both keys exist. Otherwise
            // an empty string is passed, so an entry without a packshot still gets a page.
            String imgUrl = this.jsonArray.getJSONObject(position).has("packshot") &&
                    this.jsonArray.getJSONObject(position).getJSONObject("packshot").has("image_15x") ?
                    this.jsonArray.getJSONObject(position).getJSONObject("packshot").getString("image_15x") :
                    "";
            return FrSliderExtraItem.newInstance(title, imgUrl, vidSrc, contentUid, contentType, position);
        } catch (Exception e) {
            e.printStackTrace();
            return new Fragment();
        }
    }


    @Override
    public int getCount() {
        return this.jsonArray.length();
    }

}
