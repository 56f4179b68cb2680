package ru.zallalin.androidmobile.data.samples;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A season of a series' product JSON: its title and alias, and its episodes as the group's items.
 */
public class Season extends ExpandableGroup<Seria> {
    public final String alias;

    public Season(String title, String alias, List<Seria> items) {
        super(title, items);
        this.alias = alias;
    }

    /**
     * The season's episodes take the product's downloadable flag. The DRM flag is the product's
     * too; the season list reads no member for it.
     */
    public static Season fromJSON(JSONObject json, boolean isDownloadable, boolean isDrmEncrypted) {
        List<Seria> items = new ArrayList<>();
        JSONArray episodes = json.optJSONArray("items");
        if (episodes != null) {
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episode = episodes.optJSONObject(i);
                if (episode != null) items.add(episode(episode, isDownloadable));
            }
        }
        return new Season(json.optString("title", null), json.optString("alias", null), items);
    }

    /** An episode of the product's JSON; its download options are kept only when the product is downloadable. */
    private static Seria episode(JSONObject json, boolean isDownloadable) {
        Seria seria = new Seria();
        seria.id = json.optString("_id", null);
        seria.uid = json.optString("uid", null);
        seria.type = json.optString("_cls", null);
        seria.title = json.optString("title", null);
        seria.description = json.isNull("description") ? null : json.optString("description", null);
        JSONObject packshot = json.optJSONObject("packshot");
        seria.packshot = packshot != null && !packshot.isNull("image_15x") ? packshot.optString("image_15x") : null;
        seria.duration = json.optInt("duration");
        seria.announcement = json.optBoolean("announcement") ? 1 : 0;
        seria.start_release_date = json.isNull("start_release_date") ? null : json.optString("start_release_date", null);
        seria.downloadOptions = isDownloadable && !json.isNull("download_options") ? json.optString("download_options", null) : null;
        seria.playbackOptions = json.isNull("playback_options") ? null : json.optString("playback_options", null);
        seria.drmEncrypted = json.optBoolean("drm_encrypted");
        return seria;
    }
}
