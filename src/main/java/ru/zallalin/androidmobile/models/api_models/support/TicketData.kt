/*
 * Carries one support ticket between Android components by flattening its fields into a Parcel and
 * rebuilding them. writeToParcel writes every field in declaration order, and the secondary
 * constructor reads them back in that same order, so the two must change together. Strings and
 * string lists use the Parcel's nullable string helpers. Each nullable Int, each Boolean and the
 * nested CustomFields is preceded by an Int presence flag: 0 for null, or 1 followed by the value.
 */
package ru.zallalin.androidmobile.models.api_models.support

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is nullable, so a ticket with any field absent still round-trips.
 */
data class TicketData(
    val bcc_emails: String?,
    val bcc_emails_arr: List<String>?,
    val case_id: Int?,
    val case_number: String?,
    val cc_emails: String?,
    val cc_emails_arr: List<String>?,
    val channel: String?,
    val closing_speed: String?,
    val created_at: String?,
    val custom_fields: CustomFields?,
    val deleted: Boolean?,
    val group_id: Int?,
    val labels: List<String>?,
    val language_id: Int?,
    val last_response_at: String?,
    val parent_case_id: Int?,
    val priority: String?,
    val rated_staff_id: Int?,
    val rating: String?,
    val rating_comment: String?,
    val recipient: String?,
    val recipient_arr: List<String>?,
    val spam: Boolean?,
    val staff_id: Int?,
    val status: String?,
    val subject: String?,
    val updated_at: String?,
    val user_id: Int?
): Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, which keeps each flag read just before its
     * value. For a case_id of 42 the parcel holds 1 then 42, and this yields 42; a lone 0 yields
     * null and reads nothing more.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CustomFields.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    companion object CREATOR: Parcelable.Creator<TicketData>{
        override fun createFromParcel(parcel: Parcel): TicketData {
            return TicketData(parcel)
        }

        // Returns an array of the requested size holding only nulls.
        override fun newArray(size: Int): Array<TicketData?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Zero declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel carries no field names, so adding, removing or reordering a field here needs the
     * same change in the secondary constructor. flags is passed on unchanged to the nested
     * CustomFields write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bcc_emails)
        parcel.writeStringList(this.bcc_emails_arr)
        // Null writes only the 0 flag; a value writes 1 and then the number, matching the
        // conditional reads.
        if (case_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(case_id)
        }
        parcel.writeString(this.case_number)
        parcel.writeString(this.cc_emails)
        parcel.writeStringList(this.cc_emails_arr)
        parcel.writeString(this.channel)
        parcel.writeString(this.closing_speed)
        parcel.writeString(this.created_at)
        if (custom_fields == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            custom_fields.writeToParcel(parcel, flags)
        }
        if (deleted ==null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (deleted) 1 else 0)
        }
        if (group_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(group_id)
        }
        parcel.writeStringList(this.labels)
        if (language_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(language_id)
        }
        parcel.writeString(this.last_response_at)
        if (parent_case_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(parent_case_id)
        }
        parcel.writeString(this.priority)
        if (rated_staff_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(rated_staff_id)
        }
        parcel.writeString(this.rating)
        parcel.writeString(this.rating_comment)
        parcel.writeString(this.recipient)
        parcel.writeStringList(this.recipient_arr)
        if (spam ==null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (spam) 1 else 0)
        }
        if (staff_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(staff_id)
        }
        parcel.writeString(this.status)
        parcel.writeString(this.subject)
        parcel.writeString(this.updated_at)
        if (user_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(user_id)
        }
    }

}
