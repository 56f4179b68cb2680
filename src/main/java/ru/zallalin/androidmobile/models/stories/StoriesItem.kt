/*
 * Holds one story entry and passes it between Android components as a Parcelable. Poster and video
 * paths are stored as given and become full URLs only when read. writeToParcel and
 * Creator.createFromParcel must match field by field: first the three strings, then each nullable
 * value as a 0/1 presence int plus its value, with each button written by StoriesAction itself.
 */
package ru.zallalin.androidmobile.models.stories

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class StoriesItem (
    val id: String?,
    private val poster: String?,
    private val video_story: String?,
    val duration: Int?,
    val duration_minutes: Int?,
    val web_url: String?,
    var watched: Boolean?,
    val buttons: List<StoriesAction>?
) : Parcelable
{
    // Null and empty paths both return null, so callers never get a bare base URL.
    fun getPoster(): String? {
        if (!this.poster.isNullOrEmpty()) {
            return debugConfigHandler.URL_MAIN + this.poster
        }
        return null
    }

    // Full stream URL with the API key added as a query parameter
    val videoStory: String? get() {
        if (!this.video_story.isNullOrEmpty()) {
            // The separator depends on whether the stored path already has a query: "a.mp4" gets
            // "?apikey=", "a.mp4?t=1" gets "&apikey=".
            return debugConfigHandler.URL_MAIN + this.video_story + (if(this.video_story.contains("?")) "&" else "?") + "apikey=<API_KEY>"
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id);
        dest.writeString(poster);
        dest.writeString(video_story);

        // A lone 0 marks null, and 1 is followed by the value, so a real duration of 0 stays
        // distinct from null.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }

        if (duration_minutes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration_minutes)
        }

        dest.writeString(web_url);

        if (watched == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean is written with writeInt, as 1 for true and 0 for false.
            dest.writeInt(if (watched!!) 1 else 0)
        }

        if (buttons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes first so the reader knows how many StoriesAction records follow.
            dest.writeInt(buttons.size)

            for (value in buttons) {
                value.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<StoriesItem> {
        override fun createFromParcel(parcel: Parcel): StoriesItem {
            val id: String? = parcel.readString()
            val poster: String? = parcel.readString()
            val video_story: String? = parcel.readString()

            // The marker is consumed first, and the value is read only when the marker is nonzero,
            // which mirrors the writer.
            val duration: Int? = if(parcel.readInt() == 0) null  else parcel.readInt()
            val duration_minutes: Int? = if(parcel.readInt() == 0) null  else parcel.readInt()

            val web_url: String? = parcel.readString()
            val watched: Boolean? = if(parcel.readInt() == 0) null  else parcel.readInt() != 0

            var buttons: ArrayList<StoriesAction>? = null
            if (parcel.readInt() != 0){
                // A present list with size 0 becomes an empty list, not null.
                var size = parcel.readInt()
                buttons = ArrayList(size)
                if ( size > 0 ) {
                    for (i in 0..size-1) {
                        buttons.add(StoriesAction.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return StoriesItem(id, poster, video_story, duration, duration_minutes, web_url, watched, buttons)
        }

        override fun newArray(size: Int): Array<StoriesItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesItem> = Creator()
    }
}
