package ru.zallalin.androidmobile.data.samples;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person of a film's cast or crew, handed to FrPerson as a Parcelable: the name shown, the alias
 * the screen is reported under and the url its films are asked at.
 */
public class Person implements Parcelable {
    public String name;
    public String alias;
    public String url;

    public Person(String name, String alias, String url) {
        this.name = name;
        this.alias = alias;
        this.url = url;
    }

    /** Null when "name", "alias" or "url" is missing, as Genre.fromJSON does. */
    public static Person fromJSON(JSONObject jsonObject) {
        try {
            return new Person(jsonObject.getString("name"), jsonObject.getString("alias"), jsonObject.getString("url"));
        } catch (JSONException e) {
            Log.e("fromJSON", e.getMessage(), e);
        }
        return null;
    }

    protected Person(Parcel in) {
        name = in.readString();
        alias = in.readString();
        url = in.readString();
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(url);
    }
}
