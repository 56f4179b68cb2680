/*
 * Holds one collection's display data, filled either from a JSON object or from a Parcel so it can
 * pass between Android components. The JSON constructor copies each field only when its key is
 * present, leaving "" (or false for isSpecial) otherwise, and reads images and colours from the
 * nested "logotype", "background" and "color" objects. writeToParcel and the Parcel constructor
 * must move the ten fields in the same order, and CREATOR is what the framework calls to rebuild
 * an instance.
 */
package ru.zallalin.androidmobile.data.samples;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Collection implements Parcelable {
    public boolean isSpecial;
    public String alias;
    public String name;             // название
    public String description;      // описание
    public String background;       // фон страницы
    public String id;               // id коллекции
    public String logo;
    public String headerColor;      // цвет шапки
    public String fontColor;        // цвет шрифта
    public String backColor;        // цвет фона

    public Collection(JSONObject jsonCollection){
        try{

            // The has check runs first so getBoolean is never called on a missing key; a missing
            // key means false.
            isSpecial = jsonCollection.has("special") && jsonCollection.getBoolean("special");

            name = jsonCollection.has("title") ? jsonCollection.getString("title") : "";

            description = jsonCollection.has("description") ? jsonCollection.getString("description") : "";

            alias = jsonCollection.has("alias") ? jsonCollection.getString("alias") : "";

            id = jsonCollection.has("_id") ? jsonCollection.getString("_id") : "";

            // The value is taken only when the nested object has the key and its value is not JSON
            // null; a null there yields "", the same as a missing key.
            logo = (jsonCollection.has("logotype") && jsonCollection.getJSONObject("logotype").has("image_15x")
                    && !jsonCollection.getJSONObject("logotype").isNull("image_15x")) ?
                    jsonCollection.getJSONObject("logotype").getString("image_15x") : "";

            background = (jsonCollection.has("background") && jsonCollection.getJSONObject("background").has("image_15x")
                    && !jsonCollection.getJSONObject("background").isNull("image_15x")) ?
                    jsonCollection.getJSONObject("background").getString("image_15x") : "";

            // A missing "color" object is replaced by an empty one, so each of the three lookups
            // below falls back to "".
            JSONObject color = jsonCollection.has("color") ? jsonCollection.getJSONObject("color") : new JSONObject();
            headerColor = color.has("head_color_1") ? color.getString("head_color_1") : "";
            fontColor = color.has("font_color") ? color.getString("font_color") : "";
            backColor = color.has("back_color_2") ? color.getString("back_color_2") : "";

        }
        catch (Exception e){
            // Any failure, such as "logotype" holding something other than an object, stops
            // parsing here. Fields assigned before it keep their values, and fields after it stay
            // null, so a parsed Collection can contain null strings.
            e.printStackTrace();
        }


    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and any nonzero byte
     * becomes true.
     */
    protected Collection(Parcel in) {
        isSpecial = in.readByte() != 0;
        alias = in.readString();
        name = in.readString();
        description = in.readString();
        background = in.readString();
        id = in.readString();
        logo = in.readString();
        headerColor = in.readString();
        fontColor = in.readString();
        backColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, because Parcel is written here only through
        // byte and string calls.
        dest.writeByte((byte) (isSpecial ? 1 : 0));
        dest.writeString(alias);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(background);
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeString(headerColor);
        dest.writeString(fontColor);
        dest.writeString(backColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to recreate single instances and to allocate typed arrays when unparceling.
     */
    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
