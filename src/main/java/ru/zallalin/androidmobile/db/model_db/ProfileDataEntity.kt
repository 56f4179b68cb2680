/*
 * Holds one user profile as a Room row and converts it in both directions. Rows come in from
 * network ProfileData through the secondary constructor or from ProfileModel through
 * buildFromExternals. Both routes start with selected set to false. In the network route, a null
 * _id becomes the empty string and a null child counts as false. toProfileModel turns a row back
 * into a ProfileModel but does not carry selected.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.AuthLanguage
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.network.model.ProfileData

@Entity(tableName = ProfileDataEntity.TABLE_NAME)
data class ProfileDataEntity(
    @PrimaryKey var id: String,
    var avatar: String?,
    var child: Boolean,
    var fullname: String?,
    var main: Boolean,
    val selected: Boolean,
    val audioLanguage: String?,
    val subtitlesLanguage: String?,
) {

    /** The row of a profile of the TV screens' list. */
    constructor(profile: ProfileData) : this(
        profile._id.orEmpty(), profile.avatar, profile.child == true, profile.fullname, profile.main, false,
        profile.language?.audioLanguage, profile.language?.subtitlesLanguage
    )

    companion object {
        // Copies every ProfileModel field, keeping only the audio and subtitles parts of its
        // language, and sets selected to false.
        fun buildFromExternals(
            profileModel: ProfileModel
        ): ProfileDataEntity {
            return ProfileDataEntity(
                id = profileModel.profileId,
                avatar = profileModel.avatar,
                child = profileModel.child,
                fullname = profileModel.fullname,
                main = profileModel.main,
                selected = false,
                audioLanguage = profileModel.language?.audioLanguage,
                subtitlesLanguage = profileModel.language?.subtitlesLanguage
            )
        }

        const val TABLE_NAME = "profile_data_entity"
    }

    /**
     * A null fullname becomes the empty string. The first two AuthLanguage arguments are passed as
     * null because the row keeps only the audio and subtitles languages.
     */
    fun toProfileModel(): ProfileModel {
        return ProfileModel(
            profileId = id,
            avatar = avatar,
            child = child,
            fullname = fullname ?: "",
            main = main,
            language = AuthLanguage(
                null,
                null,
                audioLanguage,
                subtitlesLanguage
            )
        )
    }
}
