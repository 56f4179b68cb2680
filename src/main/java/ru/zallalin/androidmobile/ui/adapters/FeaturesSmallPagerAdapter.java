/*
 * Backs a fragment-state pager with a JSON array of feature objects, passing each whole object and
 * its position to the slide fragment. getDataAt gives callers the same entry a page was built
 * from.
 */
package ru.zallalin.androidmobile.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.ui.fragments.FrSliderFeatureItem;

public class FeaturesSmallPagerAdapter extends FragmentStatePagerAdapter {

    private JSONArray jsonArray;
    private String profileId;


    public FeaturesSmallPagerAdapter(FragmentManager fm, JSONArray jsonArray, String profileId) {
        super(fm);
        this.jsonArray = jsonArray;
        this.profileId = profileId;
    }


    /**
     * Throws JSONException when the entry is not an object or the index is out of range.
     */
    public JSONObject getDataAt(int position) throws JSONException {
        return this.jsonArray.getJSONObject(position);
    }


    @Override
    public Fragment getItem(int position) {
        try {
            return FrSliderFeatureItem.newInstance(this.jsonArray.getJSONObject(position), position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public int getCount() {
        return this.jsonArray.length();
    }

}
