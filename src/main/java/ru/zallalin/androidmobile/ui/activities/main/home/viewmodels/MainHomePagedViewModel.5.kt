package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.FavoritesType
import ru.zallalin.androidmobile.models.api_models.banner_main.ActionBannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMainSectionItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel : BaseViewModel() {

    class ItemsListFavoriteData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>,
    ) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.FAVORITES, alias, title)

    class FeaturedRowData(
        id: String,
        val items: List<FeaturedRowItem<*>>) : ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.FEATURED) {

        class FeaturedRowItem<out T: Any>(
            val item: T
        )
    }


    private var isChild : Boolean?  = null


    private suspend fun buildFavorite(id: String, favoritesRow: List<FavoritesItem>?, title: String? = null, alias: String?): ItemsListFavoriteData {
        // A null favorites list still yields a row, just with no items.
        if (favoritesRow == null) {
            return ItemsListFavoriteData(id, title, alias, emptyList())
        }

        val rowItems = favoritesRow
            .filter {
                // Channel favorites are dropped; every other type is converted in its original
                // order.
                it.itemType != FavoritesType.CHANNEL
            }
            .map { toShowcaseItem(it) }

        return ItemsListFavoriteData(id, title, alias, rowItems)
    }

    private fun buildUpdateFeatured(id: String, items: List<FeaturedRowData.FeaturedRowItem<*>>): FeaturedRowData {

        return FeaturedRowData(id, items)
    }


    private suspend fun buildBannerMain(): List<BannerMain> {
        // Child profiles get no main banners
        val profile: ProfileInfo = authManager.getCurrentProfile().first()
        if (profile.isChild()) {
            return emptyList()
        }

        val b1: ResultWrapper<BannerMainSectionItem> = networkClient.getBannerMain()
        // Any non-success result gives an empty list, so a failed request shows no banners.
        val docsList =
            (b1 as? ResultWrapper.Success<BannerMainSectionItem>)?.value?.items ?: listOf()

        return docsList.filter {
            isBannerAvailable(it)
        }
    }

    private suspend fun isBannerAvailable(banner: BannerMain): Boolean {

        val profileSubscription =
            banner.type == BannerClickType.PROFILE.type || banner.type ==
                    BannerClickType.CREATE_PROFILE.type

        val linkSubscription =
            banner.type == BannerClickType.LINK.type


        // Profile and create-profile banners depend on the account not being virtual and on the
        // profile count; link banners are checked against their actions; every other type is
        // shown.
        if (profileSubscription) {
            val lstProfiles = authManager.getProfiles().first()
            if (!isChangeChildProfileEnable(lstProfiles)) {
                return false
            }
            if (!isSwitchChildProfile(lstProfiles)) {
                // The banner's type is changed in place, so a profile banner becomes a
                // create-profile banner when no child profile exists yet.
                banner.type = BannerClickType.CREATE_PROFILE.type
            }
            return true
        }

        return if (linkSubscription) {

            isBannerAvailableForVirtual(banner.actions)

        } else {
            true
        }
    }

    /**
     * True only when the list is non-empty and has at least one child profile.
     */
    private fun isSwitchChildProfile(lst: List<ProfileInfo>?): Boolean {
        return !lst.isNullOrEmpty() && isChildProfileExist(lst)
    }

    private suspend fun isBannerAvailableForVirtual(actions: List<ActionBannerMain>?): Boolean {
        val accountInfo = authManager.getAccountInfo().first()

        if (actions.isNullOrEmpty()) return true

        // A link banner is hidden only when the account is virtual and some action URL mentions
        // child_profile; with no actions it is always shown.
        return !actions.any {
            val url = it.url
            !url.isNullOrBlank() && url.contains("child_profile") && accountInfo.virtual
        }
    }

    private suspend fun isChangeChildProfileEnable(lst: List<ProfileInfo>?): Boolean {

        val accountInfo = authManager.getAccountInfo().first()

        if (accountInfo.virtual) return false

        // Not available with no profiles; with more than 5 profiles it is never available, and
        // with exactly 5 only when one of them is a child profile (e.g. 4 profiles: true; 5 with a
        // child: true; 5 without: false).
        return !(lst.isNullOrEmpty() ||
                lst.size >= 5 && (lst.size != 5 || !isChildProfileExist(
                    lst
                )))
    }

    private fun isChildProfileExist(lst: List<ProfileInfo>?): Boolean {
        return !lst.isNullOrEmpty() && lst!!.filter { it.isChild() }
            .isNotEmpty()
    }

}
