/*
 * Represents a length of time as seven optional units, of which only one is normally set.
 * `buildFromRaw` builds one from a unit name and a count. The getters pick the first non-null unit
 * in a fixed order and render it as a number, a JSON-like pair or a Russian phrase ending in
 * "бесплатно". Instances travel through Android Parcels. `writeToParcel` and `Creator` share a
 * presence-flag layout, so their field orders must match.
 */
package ru.zallalin.androidmobile.data

import android.os.Parcel
import android.os.Parcelable

data class Duration(
    val days: Int? = null,
    val hours: Int? = null,
    val minutes: Int? = null,
    val month: Int? = null,
    val seconds: Int? = null,
    val weeks: Int? = null,
    val years: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Duration> = Creator()

        /**
         * An unknown or null name gives a Duration with every unit null. A known name with a null
         * time gives the same all-null result.
         */
        fun buildFromRaw(name: String?, time: Int?): Duration {
            return when (name) {
                Duration.Type.SECONDS.value -> Duration(seconds = time)
                Duration.Type.MINUTES.value -> Duration(minutes = time)
                Duration.Type.HOURS.value -> Duration(hours = time)
                Duration.Type.DAYS.value -> Duration(days = time)
                Duration.Type.WEEKS.value -> Duration(weeks = time)
                Duration.Type.MONTH.value -> Duration(month = time)
                Duration.Type.YEARS.value -> Duration(years = time)
                else -> Duration()
            }
        }
    }

    class Creator : Parcelable.Creator<Duration> {
        override fun createFromParcel(parcel: Parcel): Duration {
            // Each unit reads a flag and, only if the flag is non-zero, a value. Arguments follow
            // the constructor order days, hours, minutes, month, seconds, weeks, years, which is
            // exactly the order `writeToParcel` writes them. Reordering either side silently
            // shifts values into the wrong units.
            return Duration(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<Duration?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * These strings are the unit keys shared by `buildFromRaw`, `nameDuration` and
     * `formattedDuration`.
     */
    private enum class Type(val value: String) {
        SECONDS("seconds"),
        MINUTES("minutes"),
        HOURS("hours"),
        DAYS("days"),
        WEEKS("weeks"),
        MONTH("month"),
        YEARS("years")
    }

    /**
     * Returns the first non-null unit in the order seconds, minutes, hours, days, weeks, month,
     * years. For example, Duration(hours = 2, days = 5) yields 2.
     */
    val duration: Int?
        get() = seconds ?: minutes ?: hours ?: days ?: weeks ?: month ?: years

    val daysDuration: Int?
        get() = days

    /**
     * Uses the same priority order as `duration`, so the name always describes the value that
     * `duration` returns.
     */
    val nameDuration: String?
        get() = when {
            seconds != null -> Type.SECONDS.value
            minutes != null -> Type.MINUTES.value
            hours != null -> Type.HOURS.value
            days != null -> Type.DAYS.value
            weeks != null -> Type.WEEKS.value
            month != null -> Type.MONTH.value
            years != null -> Type.YEARS.value
            else -> null
        }

    /**
     * For example, Duration(days = 3) gives {"days":3}.
     */
    val stringDuration: String
        get() = "{\"$nameDuration\":$duration}"

    val formattedDuration: String
        get() {
            // Returns an empty string when no unit is set. For example, Duration(days = 3) gives
            // "3 дня бесплатно".
            return duration?.let { number ->
                val name = nameDuration ?: return ""
                "$number ${
                    when (name) {
                        Type.SECONDS.value -> getCorrectForm(number, "секунда", "секунды", "секунд")
                        Type.MINUTES.value -> getCorrectForm(number, "минута", "минуты", "минут")
                        Type.HOURS.value -> getCorrectForm(number, "час", "часа", "часов")
                        Type.DAYS.value -> getCorrectForm(number, "день", "дня", "дней")
                        Type.WEEKS.value -> getCorrectForm(number, "неделя", "недели", "недель")
                        Type.MONTH.value -> getCorrectForm(number, "месяц", "месяца", "месяцев")
                        Type.YEARS.value -> getCorrectForm(number, "год", "года", "лет")
                        else -> name
                    }
                } бесплатно"
            } ?: ""
        }

    // Picks the Russian plural form matching the number
    private fun getCorrectForm(
        number: Int,
        form1: String,
        form2: String,
        form5: String
    ): String {
        // For 21, the last two digits are 21 and the last digit is 1, giving form1. For 112 they
        // are 12, which hits the 11..19 rule first and gives form5. For 23 the last digit is 3,
        // giving form2.
        val lastTwoDigits = number % 100
        val lastDigit = lastTwoDigits % 10

        return when {
            lastTwoDigits in 11..19 -> form5
            lastDigit == 1 -> form1
            lastDigit in 2..4 -> form2
            else -> form5
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every unit is written as a presence flag, 0 for null or 1 otherwise, followed by the value
     * only when the flag is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (days == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(days)
        }

        if (hours == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(hours)
        }

        if (minutes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(minutes)
        }

        if (month == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(month)
        }

        if (seconds == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(seconds)
        }

        if (weeks == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(weeks)
        }

        if (years == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(years)
        }
    }

}
