/*
 * Carries a genre's title, url and slug, built from JSON by fromJSON or restored from a Parcel.
 * writeToParcel and the Parcel constructor move the three strings in the same order: title, url,
 * slug.
 */
package ru.zallalin.androidmobile.data.samples;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Genre implements Parcelable {
    public String title;
    public String url;
    public String slug;

    public Genre(String title, String url, String slug) {
        this.title = title;
        this.url = url;
        this.slug = slug;
    }

    protected Genre(Parcel in) {
        title = in.readString();
        url = in.readString();
        slug = in.readString();
    }

    /**
     * Returns null instead of throwing when any of the three keys is missing or unreadable, so
     * callers must check the result.
     */
    public static Genre fromJSON(JSONObject jsonObject){
        try{
            String title = jsonObject.getString("title");
            String url = jsonObject.getString("url");

            String tempSlug = jsonObject.getString("slug");
            String slug = tempSlug;
            // A slug containing "/" is treated as a path and only its last segment is kept. For
            // example, "genres/drama" becomes "drama".
            if (tempSlug.contains("/")){
                Uri uri = Uri.parse(tempSlug);
                slug = uri.getLastPathSegment();
            }

            return new Genre(title, url, slug);

        }
        catch (JSONException e) {
            Log.e("fromJSON", e.getMessage(), e);
        }
        // This line runs only after a JSONException has been logged.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(slug);
    }
}
