/*
 * Models a survey question as a sealed family of six variants, one per question kind. Each variant
 * carries an id, the statement text and a one-constant type enum, plus optional fields for its
 * kind. Gson builds the right variant through the Deserializer, which reads the JSON "type" string
 * and passes the same element back to the context with the matching concrete class. Each variant
 * is also Parcelable: writeToParcel writes fields in a fixed order and the CREATOR's
 * createFromParcel reads them back in exactly that order, so the two must always be edited
 * together. Nullable Ints and lists are preceded by a 0/1 presence flag, while nullable Strings
 * rely on Parcel's own null support.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Объект вопроса.
 */
sealed class UxpollsQuestionDto : Parcelable {

    /**
     * Question of star_rating type.
     *
     * @param id Id вопроса
     * @param statement Text of the question's statement
     * @param type Question's type
     * @param ratingMax Max star count
     */
    data class UxpollsQuestionTypeStarRatingDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("rating_max")
        val ratingMax: Int? = null
    ) : UxpollsQuestionDto() {

        /**
         * Question's type
         */
        enum class TypeDto(val value: String) : Parcelable {
            /**
             * Gson matches the JSON string against this annotation rather than the constant name,
             * so "star_rating" maps here while the constant's name "STAR_RATING" would not.
             */
            @SerializedName("star_rating")
            STAR_RATING("star_rating");

            /**
             * Zero declares that no file descriptors are written into the parcel.
             */
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writes the constant name, not value, because createFromParcel restores the
                // constant with valueOf, which only accepts names.
                parcel.writeString(name)
            }
            /**
             * Naming the companion CREATOR exposes it where the Parcelable machinery expects a
             * static CREATOR field, so TypeDto can also be read on its own.
             */
            companion object CREATOR : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto {
                    // A null string fails the !! check, and a string that is not a constant name
                    // makes valueOf throw IllegalArgumentException.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TypeDto?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Parcelable
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Field order is id, statement, type, presence flag, then the optional rating;
            // createFromParcel reads in this same sequence.
            parcel.writeInt(id)
            parcel.writeString(statement)
            // The enum appends its own name string inline in this parcel rather than as a
            // separately tagged Parcelable.
            type.writeToParcel(parcel, flags)
            // Example: ratingMax = 5 writes 1 then 5, while null writes only 0, so the reader must
            // consume the second int only when the flag is nonzero.
            if (ratingMax == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(ratingMax)
            }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<UxpollsQuestionTypeStarRatingDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeStarRatingDto {
                // Kotlin evaluates constructor arguments left to right, so the reads happen in the
                // write order.
                return UxpollsQuestionTypeStarRatingDto(
                    parcel.readInt(),
                    parcel.readString()!!,
                    TypeDto.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<UxpollsQuestionTypeStarRatingDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Question of faces_rating type.
     *
     * @param id Id вопроса
     * @param statement Text of the question's statement
     * @param type Question's type
     */
    data class UxpollsQuestionTypeFacesRatingDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto
    ) : UxpollsQuestionDto() {

        /**
         * Question's type
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("faces_rating")
            FACES_RATING("faces_rating");

            override fun describeContents(): Int = 0
            /**
             * Writes the name "FACES_RATING", matching the valueOf lookup in createFromParcel
             * below.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }
            companion object CREATOR : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TypeDto?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Parcelable
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This kind has no optional fields, so the layout is only id, statement and type, with
            // no presence flags.
            parcel.writeInt(id)
            parcel.writeString(statement)
            type.writeToParcel(parcel, flags)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<UxpollsQuestionTypeFacesRatingDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeFacesRatingDto {
                // Reads the three fields in write order; there is nothing left over in this
                // variant's section of the parcel.
                return UxpollsQuestionTypeFacesRatingDto(
                    parcel.readInt(),
                    parcel.readString()!!,
                    TypeDto.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UxpollsQuestionTypeFacesRatingDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Question of selection type.
     *
     * @param id Id вопроса
     * @param statement Text of the question's statement
     * @param type Question's type
     * @param variants List of the question's options.
     */
    data class UxpollsQuestionTypeSelectionDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("variants")
        val variants: List<UxpollsQuestionVariantDto>? = null
    ) : UxpollsQuestionDto() {

        /**
         * Question's type
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("selection")
            SELECTION("selection");

            override fun describeContents(): Int = 0
            /**
             * Same name-based layout as the other TypeDto enums, here restored as SELECTION.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }
            companion object CREATOR : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TypeDto?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Parcelable
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Layout is id, statement, type, then either a single 0 or a 1, the list size and each
            // variant inline.
            parcel.writeInt(id)
            parcel.writeString(statement)
            type.writeToParcel(parcel, flags)
            // An empty list and a null list stay distinct: empty writes 1 then 0, null writes just
            // 0. Example: two options write 1, 2, then both options' fields back to back.
            if (variants == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(variants.size)
                for (variant in variants) {
                    // Each option appends its own fields with no length prefix, so reading back
                    // depends on UxpollsQuestionVariantDto consuming exactly what it wrote.
                    variant.writeToParcel(parcel, flags)
                }
            }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<UxpollsQuestionTypeSelectionDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeSelectionDto {
                // Reads go into locals rather than straight into the constructor because the
                // option loop must run between the type and the final build.
                val id = parcel.readInt()
                val statement = parcel.readString()!!
                val type = TypeDto.createFromParcel(parcel)
                val variants: ArrayList<UxpollsQuestionVariantDto>?
                if (parcel.readInt() == 0) {
                    variants = null
                } else {
                    // The size read here is the count written before the options; it drives how
                    // many option records are consumed.
                    val size = parcel.readInt()
                    variants = ArrayList(size)
                    for (i in 0 until size) {
                        // Calls the option's CREATOR directly, the counterpart of writeToParcel
                        // above; each call advances the parcel past one option.
                        variants.add(UxpollsQuestionVariantDto.CREATOR.createFromParcel(parcel))
                    }
                }
                return UxpollsQuestionTypeSelectionDto(id, statement, type, variants)
            }

            override fun newArray(size: Int): Array<UxpollsQuestionTypeSelectionDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Question of checkboxes type.
     *
     * @param id Id вопроса
     * @param statement Text of the question's statement
     * @param type Question's type
     * @param variants List of the question's options.
     */
    data class UxpollsQuestionTypeCheckboxesDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("variants")
        val variants: List<UxpollsQuestionVariantDto>? = null
    ) : UxpollsQuestionDto() {

        /**
         * Question's type
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("checkboxes")
            CHECKBOXES("checkboxes");

            override fun describeContents(): Int = 0
            /**
             * Writes "CHECKBOXES", the name valueOf expects when reading back.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }
            companion object CREATOR : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TypeDto?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Parcelable
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same layout as the selection variant: id, statement, type, then a flag, count and
            // options.
            parcel.writeInt(id)
            parcel.writeString(statement)
            type.writeToParcel(parcel, flags)
            // Null writes a single 0; otherwise 1, the size and each option, so an empty list
            // survives as an empty list.
            if (variants == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(variants.size)
                for (variant in variants) {
                    variant.writeToParcel(parcel, flags)
                }
            }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<UxpollsQuestionTypeCheckboxesDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeCheckboxesDto {
                val id = parcel.readInt()
                val statement = parcel.readString()!!
                val type = TypeDto.createFromParcel(parcel)
                // Locals are needed so the option loop can run before the constructor call.
                val variants: ArrayList<UxpollsQuestionVariantDto>?
                if (parcel.readInt() == 0) {
                    variants = null
                } else {
                    val size = parcel.readInt()
                    // Capacity is set to the stored count so the loop below does not grow the
                    // list.
                    variants = ArrayList(size)
                    for (i in 0 until size) {
                        // Each createFromParcel call consumes one option's fields in the order
                        // that option wrote them.
                        variants.add(UxpollsQuestionVariantDto.CREATOR.createFromParcel(parcel))
                    }
                }
                return UxpollsQuestionTypeCheckboxesDto(id, statement, type, variants)
            }

            override fun newArray(size: Int): Array<UxpollsQuestionTypeCheckboxesDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Question of open type.
     *
     * @param id Id вопроса
     * @param statement Text of the question's statement
     * @param type Question's type
     * @param openAnswerPlaceholder Default text of the open answer
     */
    data class UxpollsQuestionTypeOpenDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("open_answer_placeholder")
        val openAnswerPlaceholder: String? = null
    ) : UxpollsQuestionDto() {

        /**
         * Question's type
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("open")
            OPEN("open");

            override fun describeContents(): Int = 0
            /**
             * Writes "OPEN", which valueOf maps back to the constant.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }
            companion object CREATOR : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TypeDto?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Parcelable
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Layout is id, statement, type and the placeholder string, with no presence flags.
            parcel.writeInt(id)
            parcel.writeString(statement)
            type.writeToParcel(parcel, flags)
            // No flag is needed here because writeString accepts null and readString returns it
            // again.
            parcel.writeString(openAnswerPlaceholder)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<UxpollsQuestionTypeOpenDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeOpenDto {
                // The final readString yields null when a null placeholder was written.
                return UxpollsQuestionTypeOpenDto(
                    parcel.readInt(),
                    parcel.readString()!!,
                    TypeDto.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UxpollsQuestionTypeOpenDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Question of grade type.
     *
     * @param id Id вопроса
     * @param statement Text of the question's statement
     * @param type Question's type
     * @param gradeMin Mark number for the first option
     * @param gradeMinDescription Description of the first option
     * @param gradeMax Mark number for the last option
     * @param gradeMaxDescription Description of the last option
     */
    data class UxpollsQuestionTypeGradeDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("grade_min")
        val gradeMin: Int? = null,
        @SerializedName("grade_min_description")
        val gradeMinDescription: String? = null,
        @SerializedName("grade_max")
        val gradeMax: Int? = null,
        @SerializedName("grade_max_description")
        val gradeMaxDescription: String? = null
    ) : UxpollsQuestionDto() {

        /**
         * Question's type
         */
        enum class TypeDto(val value: String) : Parcelable {
            @SerializedName("grade")
            GRADE("grade");

            override fun describeContents(): Int = 0
            /**
             * Writes "GRADE", the name the reader looks up with valueOf.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }
            companion object CREATOR : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TypeDto?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Parcelable
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Order is id, statement, type, min flag and value, min description, max flag and
            // value, max description.
            parcel.writeInt(id)
            parcel.writeString(statement)
            type.writeToParcel(parcel, flags)
            // Example: gradeMin = 1 and gradeMax = null write 1, 1, the min description, 0, then
            // the max description.
            if (gradeMin == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(gradeMin)
            }
            // Descriptions are written unconditionally, since null Strings survive writeString and
            // readString unchanged.
            parcel.writeString(gradeMinDescription)
            if (gradeMax == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(gradeMax)
            }
            parcel.writeString(gradeMaxDescription)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<UxpollsQuestionTypeGradeDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeGradeDto {
                // Each optional Int is rebuilt from its flag, and the second readInt runs only
                // when the flag is 1, keeping the reads aligned with the writes.
                return UxpollsQuestionTypeGradeDto(
                    parcel.readInt(),
                    parcel.readString()!!,
                    TypeDto.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UxpollsQuestionTypeGradeDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Picks the concrete variant for JSON typed as the sealed base, using the "type" discriminator
     * carried in every question object.
     */
    class Deserializer : JsonDeserializer<UxpollsQuestionDto> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): UxpollsQuestionDto {
            // A non-object element makes asJsonObject throw, and a missing "type" key gives null
            // from get, so asString fails. Otherwise the whole element, including "type", goes to
            // the chosen subclass, whose TypeDto field then maps that same string to its single
            // constant. Any unlisted type value ends in IllegalStateException naming that value.
            return when (val type = json.asJsonObject.get("type").asString) {
                "faces_rating" -> context.deserialize<UxpollsQuestionTypeFacesRatingDto>(json, UxpollsQuestionTypeFacesRatingDto::class.java)
                "selection" -> context.deserialize<UxpollsQuestionTypeSelectionDto>(json, UxpollsQuestionTypeSelectionDto::class.java)
                "checkboxes" -> context.deserialize<UxpollsQuestionTypeCheckboxesDto>(json, UxpollsQuestionTypeCheckboxesDto::class.java)
                "open" -> context.deserialize<UxpollsQuestionTypeOpenDto>(json, UxpollsQuestionTypeOpenDto::class.java)
                "grade" -> context.deserialize<UxpollsQuestionTypeGradeDto>(json, UxpollsQuestionTypeGradeDto::class.java)
                "star_rating" -> context.deserialize<UxpollsQuestionTypeStarRatingDto>(json, UxpollsQuestionTypeStarRatingDto::class.java)
                else -> throw IllegalStateException("no mapping for the type:$type")
            }
        }
    }
}
