/*
 * Holds profile, story and group ids; Gson serializes the camelCase fields under the snake_case
 * keys profile_id, story_id and group_id.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

class PostWatchStory(@field:SerializedName("profile_id")
                     internal var profileId: String?, @field:SerializedName("story_id")
                     internal var storyId: String?, @field:SerializedName("group_id")
                     internal var groupId: String?)
