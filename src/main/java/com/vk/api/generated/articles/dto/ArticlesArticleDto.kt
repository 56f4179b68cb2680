package com.vk.api.generated.articles.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An article, an item of articles.getByLink. No caller reads a field of it yet, so it holds none.
 */
@Parcelize
class ArticlesArticleDto() : Parcelable
