/*
 * Shows the menu side of a content detail screen, with title or logo, badges, metadata, favourite
 * and like buttons and a list of menu sections. It takes the alias from its arguments and asks the
 * activity-scoped ContentViewModel to load the item. Each time the view model's content emits, it
 * rebuilds the header, the buttons and the menu. Later emissions of progress and similar content
 * patch that menu in place: the play label changes and a hashtag item is added. MenuView focus and
 * click callbacks drive the host listener, which shows sections, plays content or a trailer, and
 * they also send analytics. Favourite and like actions from anonymous users go through a confirm
 * popup and then sign-in, after which the data is reloaded and the action is run again.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentContentDetailMenuBinding
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.getOnTopBadges
import ru.zallalin.androidmobile.models.api_models.getUnderLogoBadges
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.content_detail.interfaces.IContentDetailMenuListener
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.activities.utility.UtilityActivity
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getBackground
import ru.zallalin.androidmobile.ui.utils.getLogo
import ru.zallalin.androidmobile.ui.utils.getTrailer
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.androidmobile.ui.views.MenuView.MenuItem
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.ContentMainMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.ContentMetaDataHelper
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ProductType
import ru.zallalin.network.model.content.ProgressItem
import ru.zallalin.network.model.like.LikeItem

class ContentDetailMenuFragment : Fragment(R.layout.fragment_content_detail_menu), MenuView.IMenuViewListener {

    /**
     * Each entry's order is used both as the MenuItem id and as its sort position. The hashtag
     * item (4) is inserted between seasons and description when it arrives later.
     */
    enum class ContentDetailMenuItems(val order: Int) {
        ID_MENU_ITEM_PLAY(1),
        ID_MENU_ITEM_TRAILER(2),
        ID_MENU_ITEM_SEASONS(3),
        ID_MENU_ITEM_HASHTAG(4),
        ID_MENU_ITEM_DESCRIPTION(5),
        ID_MENU_ITEM_CAST(6),
        ID_MENU_ITEM_CHARACTERS(7),
        ID_MENU_ITEM_FACTS(8);

        companion object {
            /**
             * Scans the entries linearly and returns the one whose order equals id. Any id outside
             * 1..8, including the initial -1 of lastFocusedPosition, yields null, and the when
             * blocks below ignore null.
             */
            fun getById(id: Int): ContentDetailMenuItems? {
                ContentDetailMenuItems.values().forEach {
                    if (it.order == id) {
                        return it
                    }
                }
                return null
            }
        }
    }

    companion object {
        // Минимальное число стран или жанров, при котором показываем вспомогательную мета-информацию
        private const val COUNTRIES_MAX_COUNT = 2

        // На какой кнопке в меню убираем плашку лайков/избранного
        private const val MENU_HIDE_POSITION = 5

        /**
         * Argument keys written by newInstance and read back in onViewCreated.
         */
        private const val EXTRA_CONTENT_ALIAS = "EXTRA_CONTENT_ALIAS"
        private const val EXTRA_CONTENT_BACKGROUND = "EXTRA_CONTENT_BACKGROUND"

        /**
         * Either value may be null. A null background is filled in later from the loaded content,
         * while a null alias is still passed to the content request through orEmpty.
         */
        fun newInstance(contentAlias: String?, contentBackground: String?) =
            ContentDetailMenuFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CONTENT_ALIAS, contentAlias)
                    putString(EXTRA_CONTENT_BACKGROUND, contentBackground)
                }
            }
    }

    /**
     * The binding is valid only between view creation and view destruction, so every access below
     * happens in view callbacks or in observers tied to viewLifecycleOwner.
     */
    private val viewBinding: FragmentContentDetailMenuBinding by viewBinding()
    /**
     * Scoped to the host activity through activityViewModels, so the activity and its other
     * fragments observe the same content, progress and event LiveData.
     */
    private val viewModel: ContentViewModel by activityViewModels()

    // Элемент контента, для которого отображается страница
    private var content: ContentItem? = null

    // Для текущей перерисовки данных: при ошибке загрузки закрыть экран (true) или показать окно ошибки (false)
    private var currentFromRefresh = false

    // Какую кнопку нажали перед запросом авторизации: лайк (true) или дизлайк (false)
    private var isLikeButton = false

    // Фокус перешёл на дизлайк с кнопки лайка нажатием вправо
    private var isFromLike = false

    // Слушатель действий меню
    private var listener: IContentDetailMenuListener? = null

    // Обработчик отображения вспомогательной мета-информации
    private var metaDataHelper: ContentMetaDataHelper? = null

    // Обработчик отображения основной мета-информации
    private val mainMetaDataHelper = ContentMainMetaDataHelper()

    // Позиция последнего выбранного пункта меню
    private var lastFocusedPosition: Int = -1

    // Текущие пункты меню
    private var menuItems = ArrayList<MenuItem>()

    /**
     * The listener is set only when the host implements IContentDetailMenuListener. Otherwise
     * every listener?. call in this class does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetailMenuListener) {
            listener = context
        }
    }

    // Алиас выбраннного контента для подгрузки данных
    private var contentAlias: String? = null

    // Фон выбранного контента
    private var contentBackground: String? = null

    /**
     * Arguments are read before updateInfo because the request uses contentAlias. The results come
     * back through the observers registered below, not through the return value of updateInfo.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentAlias = arguments?.getString(EXTRA_CONTENT_ALIAS)
        contentBackground = arguments?.getString(EXTRA_CONTENT_BACKGROUND)
        updateInfo()

        // content must be assigned before the helpers run, because all of them read the field
        // rather than take a parameter.
        viewModel.content.observe(viewLifecycleOwner) {
            content = it
            initLikeLayout()
            showFavoritesLikesLayout()
            fillMenuLayout()
            animateView(viewBinding.menuLayout)
            // A background passed in the arguments wins. The one from the content is used only
            // when none was given.
            if (contentBackground == null) {
                contentBackground = content?.getBackground()
            }
        }

        // Kept so that Play starts this item, such as the episode to resume, instead of the
        // top-level content.
        viewModel.lastContentItem.observe(viewLifecycleOwner) {
            lastContentItem = it
        }

        // Fed by requestContentProgress at the end of fillMenuLayout, so the play label is updated
        // after the menu exists.
        viewModel.lastProgressItem.observe(viewLifecycleOwner) {
            updateWatchButton(it)
        }

        viewModel.similar.observe(viewLifecycleOwner) {
            updateSimilarMenu(it)
        }

        viewModel.updateInfoEvent.observe(viewLifecycleOwner) {
            updateInfo(it)
        }

        viewModel.moveToMenuEvent.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled
            viewBinding.menuRecycler.requestFocus()
        }
    }

    /**
     * The favourites and likes strip is shown or hidden again from the menu's selected index,
     * because it may have changed while the fragment was paused. mAdapter is read only when
     * adapterInitialized is true, meaning after the first fill.
     */
    override fun onResume() {
        super.onResume()
        if (viewBinding.menuRecycler.adapterInitialized()) {
            val selectedIndex = viewBinding.menuRecycler.mAdapter.selectedIndex
            if (selectedIndex >= MENU_HIDE_POSITION) {
                hideFavoritesLikesLayout()
            } else {
                showFavoritesLikesLayout()
            }
        }
    }

    /**
     * Rebuilds the whole header and the menu from content. It runs on every content emission, so
     * each view is set to a definite visible or gone state rather than relying on earlier state.
     */
    private fun fillMenuLayout() {
        if (content?.is_preview == true) {
            viewBinding.likesLayout.visibility = View.GONE
        } else {
            viewBinding.likesLayout.visibility = View.VISIBLE
        }

        // Описание
        val quote = if (content?.getQuote().isNullOrEmpty()) {
            content?.description
        } else {
            content?.getQuote()
        }

        viewBinding.description.text = quote

        // Основная мета-информация
        mainMetaDataHelper.fillMetaFlexBoxByNewData(
            viewBinding.attributesFlexboxLayout,
            mainMetaDataHelper.generateMetaDataList(
                content?.toShowcaseItem(),
                UIHelper.getMetadataContentStylesMap()
            )
        )
        // Вспомогательная мета-информация
        if (isNeedShowMetaDescription()) {
            viewBinding.metaDescriptionLayout.visibility = View.VISIBLE
            metaDataHelper = ContentMetaDataHelper()
            val metaDataList = metaDataHelper?.generateMetaDataList(
                content?.toShowcaseItem(),
                UIHelper.getMetadataContentStylesMap()
            )
            metaDataList?.let {
                metaDataHelper?.fillMetaFlexBoxByNewData(viewBinding.metaDescriptionLayout, it)
            }
        }

        updateFavouriteIcon()
        updateLikeIcon()

        val logo = content?.getLogo()
        // Without a logo, a formatted title is shown instead, using the series format for SERIES
        // and the film format otherwise. With a logo, Glide loads it into the image view and the
        // text is hidden.
        if (logo.isNullOrEmpty()) {
            viewBinding.logo.visibility = View.GONE
            viewBinding.titleTextview.visibility = View.VISIBLE
            viewBinding.titleTextview.text = localizationHelper.getString(
                if (content?.productType == ProductType.SERIES) {
                    R.string.content_detail_title_series_format
                } else {
                    R.string.content_detail_title_film_format
                }, content?.title
            )
        } else {
            viewBinding.logo.visibility = View.VISIBLE
            viewBinding.titleTextview.visibility = View.GONE
            Glide.with(viewBinding.logo)
                .load(logo)
                .centerInside()
                .into(viewBinding.logo)
        }

        setOnTopLogo(content?.badges, viewBinding.badgeOnTopLogo)
        setUnderLogoBadges(content?.badges, viewBinding.badgesUnderLogo)

        // Заполняем меню
        viewBinding.menuRecycler.initData(getMenuList(), this)
        // Выделяем нужный пункт (например, если мы вернулись из секций)
        viewBinding.menuRecycler.changeSelectedItem(lastFocusedIndex())

        // onMenuItemFocused skips an id equal to lastFocusedPosition. Refocusing the seasons item
        // would therefore not reopen its panel, so it is shown here directly.
        if (ContentDetailMenuItems.getById(lastFocusedPosition) == ContentDetailMenuItems.ID_MENU_ITEM_SEASONS) {
            listener?.showSeasons()
        }

        // The answer arrives through lastProgressItem and updateWatchButton.
        viewModel.requestContentProgress(content, true)
    }

    /**
     * On-top badges appear only when there are on-top badges and a logo to sit on. With no logo
     * they are hidden even if badges exist.
     */
    private fun setOnTopLogo(
        items: List<Badge>?,
        onTopLogoBadges: LinearLayoutBadges
    ) {
        if (items?.getOnTopBadges().isNullOrEmpty() || content?.getLogo().isNullOrEmpty()) {
            onTopLogoBadges.visibility = View.GONE
        } else {
            val onTopBadges = items?.getOnTopBadges()
            onTopLogoBadges.visibility = View.VISIBLE
            onTopLogoBadges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(onTopBadges))
        }
    }

    /**
     * Under-logo badges are left-aligned (START) when the text title replaces the logo, and
     * centred under an image logo.
     */
    private fun setUnderLogoBadges(
        items: List<Badge>?,
        underLogoBadges: LinearLayoutBadges
    ) {
        if (items?.getUnderLogoBadges().isNullOrEmpty()) {
            underLogoBadges.visibility = View.GONE
        } else {
            val underBadges = items?.getUnderLogoBadges()
            underLogoBadges.visibility = View.VISIBLE
            underLogoBadges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(underBadges))
            underLogoBadges.setGravity(
                if (content?.getLogo().isNullOrEmpty()) {
                    Gravity.START
                } else {
                    Gravity.CENTER
                }
            )
        }
    }

    // При открытии страницы получаем прогресс просмотра и текущий серийный контент — перезаписываем кнопку
    private var lastContentItem: ContentItem? = null
    /**
     * Chooses between "Play" and "Continue watching" from the view model's progress item. For a
     * non-preview series with seasons: if the first season has no episodes, the text is null and
     * nothing changes. If progress points to another episode than the first one, the label is
     * "continue". If it points to the first episode, it depends on the position. For example,
     * progress on episode 3 at position 0 gives "continue", while episode 1 at position 0 gives
     * "play". Everything else uses only position > 0.
     */
    private fun updateWatchButton(progressItem: ProgressItem) {
        val watchText =
            if (content?.productType == ProductType.SERIES && content?.is_preview != true && !content?.items.isNullOrEmpty()) {
                if (content?.items?.get(0)?.items.isNullOrEmpty()) {
                    null
                } else if (content?.items?.get(0)?.items?.get(0)?.uid != progressItem.content_id) {
                    localizationHelper.getString(R.string.continue_watching)
                } else if ((progressItem.position ?: 0) > 0) {
                    localizationHelper.getString(R.string.continue_watching)
                } else {
                    localizationHelper.getString(R.string.menu_item_play)
                }
            } else {
                if ((progressItem.position ?: 0) > 0) {
                    localizationHelper.getString(R.string.continue_watching)
                } else {
                    localizationHelper.getString(R.string.menu_item_play)
                }
            }
        // Requires is_preview to be exactly false, so a null content or a null flag leaves the
        // button unchanged. The selection is reapplied afterwards so the highlight stays on the
        // last focused item.
        if (watchText != null && content?.is_preview == false) {
            viewBinding.menuRecycler.updateItem(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_PLAY.order,
                    R.drawable.ic_menu_play,
                    watchText,
                    null,
                    getString(R.string.custom_element_attribute_watch),
                    context?.getString(R.string.locator_play)
                )
            )
            viewBinding.menuRecycler.changeSelectedItem(lastFocusedIndex())
        }
    }

    /**
     * Обновление меню, если пришли данные по похожему контенту
     * Добавление пункта с хештегами
     */
    private fun updateSimilarMenu(similar: List<ContentItem>) {
        // Раздел 'Селекции' добавляем, если есть похожий контент или хештеги
        if (similar.isNotEmpty() || !content?.hashtags.isNullOrEmpty()) {
            val hashtagItem = MenuItem(
                ContentDetailMenuItems.ID_MENU_ITEM_HASHTAG.order,
                null,
                localizationHelper.getString(
                    if (content?.let { CommonHelper.isSeries(it, false) } == true)
                        R.string.hashtag_series_title
                    else
                        R.string.hashtag_film_title
                ),
                null,
                getString(R.string.custom_element_attribute_hashtag)
            )
            viewBinding.menuRecycler.addItem(hashtagItem)
            // Kept in the same id order as the menu, so lastFocusedIndex finds this item too.
            if (menuItems.none { it.id == hashtagItem.id }) {
                // The insert index is the count of items with a smaller id. For example, ids [1,
                // 2, 5, 6] give index 2, which produces [1, 2, 4, 5, 6].
                menuItems.add(menuItems.count { it.id < hashtagItem.id }, hashtagItem)
            }
        }
        // Previews have no Play item, so the first item is selected and its focus callback is
        // fired by hand so the listener opens the matching section. That callback does nothing if
        // the id equals lastFocusedPosition.
        if (content?.is_preview == true) {
            viewBinding.menuRecycler.clearSelections()
            viewBinding.menuRecycler.changeSelectedItem(0)
            viewBinding.menuRecycler.selectedItem()?.let { onMenuItemFocused(it.id) }
        }
    }

    /**
     * Заполнение UI списка элементов меню
     */
    private fun getMenuList(): ArrayList<MenuItem> {
        val menuItems = ArrayList<MenuItem>()
        // ПРОИГРАТЬ
        if (content?.is_preview != true) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_PLAY.order,
                    R.drawable.ic_menu_play,
                    localizationHelper.getString(R.string.menu_item_play),
                    null,
                    "watch",
                    context?.getString(R.string.locator_play)
                )
            )
        }
        // ТРЕЙЛЕР
        if (content?.trailer_src != null) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_TRAILER.order,
                    R.drawable.ic_menu_trailer,
                    localizationHelper.getString(R.string.menu_item_trailer),
                    null,
                    "play_trailer"
                )
            )
        }
        // СЕЗОНЫ
        if (content?.let { CommonHelper.isSeries(it, true) } == true) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_SEASONS.order,
                    null,
                    localizationHelper.getString(R.string.menu_item_seasons),
                    null,
                    "seasons_and_episodes"
                )
            )
        }

        // ОПИСАНИЕ
        if (!content?.description.isNullOrBlank()) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_DESCRIPTION.order,
                    null,
                    localizationHelper.getString(R.string.menu_item_description_and_plot),
                    null,
                    "description"
                )
            )
        }
        // АКТЕРЫ
        if (!(content?.cast.isNullOrEmpty() && content?.directors.isNullOrEmpty()) && !(UtilWithoutContext.isUnico() && isCrewHideInUnico())) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_CAST.order,
                    null,
                    localizationHelper.getString(R.string.menu_item_cast),
                    null,
                    "crew"
                )
            )
        }
        // ПЕРСОНАЖИ
        if (!content?.charactersList.isNullOrEmpty()) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_CHARACTERS.order,
                    null,
                    localizationHelper.getString(R.string.menu_item_characters),
                    null,
                    "characters"
                )
            )
        }
        // ФАКТЫ
        if (!content?.facts.isNullOrEmpty()) {
            menuItems.add(
                MenuItem(
                    ContentDetailMenuItems.ID_MENU_ITEM_FACTS.order,
                    null,
                    localizationHelper.getString(R.string.menu_item_facts),
                    null,
                    "facts"
                )
            )
        }
        // СОХРАНЯЕМ
        this.menuItems = menuItems
        return menuItems
    }

    /**
     * Maps the last focused id to its current index. It returns -1 if that id is absent, for
     * example when nothing has been focused yet.
     */
    private fun lastFocusedIndex(): Int =
        menuItems.indexOfFirst { it.id == lastFocusedPosition }

    private fun showFavoritesLikesLayout() {
        viewBinding.layoutFavoritesLikes.visibility = View.VISIBLE
    }

    private fun hideFavoritesLikesLayout() {
        viewBinding.layoutFavoritesLikes.visibility = View.GONE
    }

    /**
     * A fade-in from transparent to opaque over 1000 ms after a 500 ms delay. It replays on every
     * content emission.
     */
    private fun animateView(view: View) {
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 1000
        alphaAnimation.startOffset = 500
        view.startAnimation(alphaAnimation)
    }

    /**
     * Запуск слушателей для работы с избранным и лайками/дизлайками.
     */
    private fun initLikeLayout() {
        viewBinding.favoritesAddView.element?.setAction(
            getString(R.string.custom_action_result_add),
            content?.uid
        )
        viewBinding.favoritesAddView.setOnClickListener {
            changeFavourites(true)
        }
        viewBinding.favoritesRemoveView.element?.setAction(
            getString(R.string.custom_action_result_remove),
            content?.uid
        )
        viewBinding.favoritesRemoveView.setOnClickListener {
            changeFavourites(false)
        }
        viewBinding.clLike.element?.setAction(
            getString(R.string.custom_action_result_like),
            content?.uid,
            content?._cls
        )
        viewBinding.clLike.setOnClickListener {
            changeLike(true)
        }
        viewBinding.clDislike.element?.setAction(
            getString(R.string.custom_action_result_dislike),
            content?.uid,
            content?._cls
        )
        viewBinding.clDislike.setOnClickListener {
            changeLike(false)
        }

        // Records whether the last key-down on Like was D-pad right. Returning false lets the key
        // go on to its normal focus handling.
        viewBinding.clLike.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                isFromLike = event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            } else {
                isFromLike = false
            }
            false
        }
        // Dislike keeps focus only when it came from Like by pressing right. Any other arrival,
        // such as moving down from the menu, sends focus back to the menu.
        viewBinding.clDislike.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !isFromLike) {
                isFromLike = false
                viewBinding.menuRecycler.requestFocus()
            }
        }
    }

    /**
     * Запрос на добавление контента в избранное.
     *
     * @param isAdd Нужно выполнить запрос на добавление или на удаление.
     */
    private fun changeFavourites(isAdd: Boolean) {
        // Anonymous users get a confirmation popup; confirming leads to ActivityEnter, and on
        // return the add is retried through userAuthFavoritesResult.
        if (AuthorizationInfo.isUserAuthorized()) {
            viewModel.postFavourite(content, isAdd).observe(this) {
                if (it) {
                    updateFavouriteIcon(needToast = true)
                }
            }
        } else {
            analytics.onPopupView(
                BlockElement(
                    getString(R.string.custom_block_type_popup),
                    getString(R.string.custom_block_attribute_add_to_favorites_for_virtuals)
                ),
                content?._id, content?.uid, content?._cls
            )
            val intent = UtilityActivity.newIntentContent(
                requireContext(),
                UtilityActivity.Type.FAVOURITES,
                localizationHelper.getString(R.string.like_error_title),
                localizationHelper.getString(R.string.favorites_error_description),
                localizationHelper.getString(R.string.button_yes_confirm),
                localizationHelper.getString(R.string.button_not_now)
            )
            userAuthRequestFavoritesResult.launch(intent)
        }
    }

    /**
     * Обновление иконки избранного.
     */
    private fun updateFavouriteIcon(needToast: Boolean = false) {
        val isAdded =
            profileHelper.getFavoritesManager().isInFavourites(content?.toFavoritesItem())
        if (isAdded) {
            if (needToast) {
                UIHelper.showAppToast(
                    context, localizationHelper.getString(R.string.favourites_added)
                )
            }
            viewBinding.favoritesAddView.visibility = View.GONE
            viewBinding.favoritesRemoveView.visibility = View.VISIBLE
        } else {
            if (needToast) {
                UIHelper.showAppToast(
                    context, localizationHelper.getString(R.string.favourites_removed)
                )
            }
            viewBinding.favoritesAddView.visibility = View.VISIBLE
            viewBinding.favoritesRemoveView.visibility = View.GONE
        }
    }

    /**
     * Запрос на добавление like'а/dislike.
     *
     * @param isLike Нужно выполнить like или dislike.
     */
    private fun changeLike(isLike: Boolean) {
        val profileId = profileHelper.selected?._id
        val uid = content?.uid
        val like = LikeItem(uid, isLike)
        if (profileHelper.isLikeInLikes(profileId, like)) {
            return
        }
        // On success, the like is stored locally before the icons are redrawn, since
        // updateLikeIcon reads only that local store.
        viewModel.postLike(profileId, uid, isLike).observe(this) {
            when (it) {
                is ResultWrapper.Success<*> -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.like_added_successfully)
                    )
                    profileHelper.addLikeToLikes(profileId, like)
                    updateLikeIcon()
                }
                is ResultWrapper.GenericError -> {
                    when (EnumServerResponse.getEnumByErrorBody(it.error)) {
                        // Only the virtual-user error is handled: the pressed button is saved in
                        // isLikeButton so changeLike can repeat it after sign-in. Other errors and
                        // other result types are ignored.
                        EnumServerResponse.USER_IS_VIRTUAL -> {
                            isLikeButton = isLike
                            analyticsClient.onPopupView(
                                BlockElement("popup", "register_or_login"),
                                content?._id, content?.uid, content?._cls,
                            )
                            val intent = UtilityActivity.newIntentContent(
                                requireContext(),
                                UtilityActivity.Type.LIKE_DISLIKE,
                                localizationHelper.getString(R.string.like_error_title),
                                localizationHelper.getString(R.string.like_error_description),
                                localizationHelper.getString(R.string.button_yes_confirm),
                                localizationHelper.getString(R.string.button_not_now)
                            )
                            userAuthRequestResult.launch(intent)
                        }
                        else -> {
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Обновление иконок like'а/dislike.
     */
    private fun updateLikeIcon() {
        val profileId = profileHelper.selected?._id
        val uid = content?.uid
        val likeLike = LikeItem(uid, true)
        if (profileHelper.isLikeInLikes(profileId, likeLike)) {
            viewBinding.ivLike.setImageResource(R.drawable.ic_like)
        } else {
            viewBinding.ivLike.setImageResource(R.drawable.ic_like_add)
        }
        val likeDislike = LikeItem(uid, false)
        if (profileHelper.isLikeInLikes(profileId, likeDislike)) {
            viewBinding.ivDislike.setImageResource(R.drawable.ic_dislike)
        } else {
            viewBinding.ivDislike.setImageResource(R.drawable.ic_dislike_add)
        }
    }

    /**
     * Обновляется контент/информация.
     *
     * @param fromRefresh При ошибке загрузки: true — закрыть экран, false — показать окно ошибки.
     */
    private fun updateInfo(fromRefresh: Boolean = false) {
        // The flag is stored in a field and read only when the result arrives. A newer call
        // therefore changes what a pending failure does. On failure, the background trailer is
        // paused first, then the screen is closed or the error window is shown.
        viewBinding.menuRecycler.requestFocus()
        currentFromRefresh = fromRefresh
        viewModel.requestContentData(contentAlias.orEmpty()).observe(this) {
            when (it) {
                is AbstractNetworkClient.ResultWrapper.Success<*> -> {
                    // Все хорошо
                }
                else -> {
                    listener?.pauseBackgroundTrailer()
                    if (currentFromRefresh) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    } else {
                        listener?.showErrorWindow()
                    }
                }
            }
        }
    }

    /**
     * Play sends lastContentItem when the view model has supplied one and falls back to content.
     * Every section item moves focus into the content area.
     */
    override fun onMenuItemClicked(id: Int) {
        when (ContentDetailMenuItems.getById(id)) {
            ContentDetailMenuItems.ID_MENU_ITEM_PLAY -> {
                clickWatch()
                listener?.watchContent(lastContentItem ?: content)
            }
            ContentDetailMenuItems.ID_MENU_ITEM_TRAILER -> {
                clickTrailer()
                listener?.watchTrailer(content?.getTrailer())
            }
            ContentDetailMenuItems.ID_MENU_ITEM_SEASONS,
            ContentDetailMenuItems.ID_MENU_ITEM_DESCRIPTION,
            ContentDetailMenuItems.ID_MENU_ITEM_CAST,
            ContentDetailMenuItems.ID_MENU_ITEM_CHARACTERS,
            ContentDetailMenuItems.ID_MENU_ITEM_FACTS,
            ContentDetailMenuItems.ID_MENU_ITEM_HASHTAG -> listener?.moveToContent()
            null -> {
                // ignore
            }
        }
    }

    /**
     * Acts only when the focused id changes, so both the listener call and the screen-view event
     * fire once per move to a new item. The id is saved before dispatch.
     */
    override fun onMenuItemFocused(id: Int) {
        if (lastFocusedPosition != id) {
            lastFocusedPosition = id
            when (ContentDetailMenuItems.getById(id)) {
                ContentDetailMenuItems.ID_MENU_ITEM_PLAY -> listener?.playBackgroundTrailer()
                ContentDetailMenuItems.ID_MENU_ITEM_TRAILER -> listener?.playBackgroundTrailer()
                ContentDetailMenuItems.ID_MENU_ITEM_SEASONS -> listener?.showSeasons()
                ContentDetailMenuItems.ID_MENU_ITEM_DESCRIPTION -> listener?.showDescription()
                ContentDetailMenuItems.ID_MENU_ITEM_CAST -> listener?.showCast()
                ContentDetailMenuItems.ID_MENU_ITEM_CHARACTERS -> listener?.showCharacters()
                ContentDetailMenuItems.ID_MENU_ITEM_FACTS -> listener?.showFacts()
                ContentDetailMenuItems.ID_MENU_ITEM_HASHTAG -> listener?.showHashtag()
                null -> {
                    // ignore
                }
            }

            // Аналитика: событие просмотра экрана для выбранного раздела
            val innerScreenAlias: String? = when (ContentDetailMenuItems.getById(id)) {
                ContentDetailMenuItems.ID_MENU_ITEM_PLAY -> content?.alias
                ContentDetailMenuItems.ID_MENU_ITEM_TRAILER -> localizationHelper.getString(
                    R.string.screen_attribute_content_trailer_format,
                    content?.alias
                )
                ContentDetailMenuItems.ID_MENU_ITEM_SEASONS -> localizationHelper.getString(
                    R.string.screen_attribute_content_seasons_series_format,
                    content?.alias
                )
                ContentDetailMenuItems.ID_MENU_ITEM_DESCRIPTION -> localizationHelper.getString(
                    R.string.screen_attribute_content_description_format,
                    content?.alias
                )
                ContentDetailMenuItems.ID_MENU_ITEM_CAST -> localizationHelper.getString(
                    R.string.screen_attribute_content_person_format,
                    content?.alias
                )
                ContentDetailMenuItems.ID_MENU_ITEM_CHARACTERS -> localizationHelper.getString(
                    R.string.screen_attribute_content_characters_format,
                    content?.alias
                )
                ContentDetailMenuItems.ID_MENU_ITEM_FACTS -> localizationHelper.getString(
                    R.string.screen_attribute_content_facts_format,
                    content?.alias
                )
                ContentDetailMenuItems.ID_MENU_ITEM_HASHTAG -> localizationHelper.getString(
                    R.string.screen_attribute_content_selections_format,
                    content?.alias
                )
                null -> content?.alias
            }
            val screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.PRODUCT,
                innerScreenAlias,
                content?.uid,
                content?.uid,
                content?._cls
            )
            // The content uid is passed in two argument slots of ScreenInfo.
            analyticsClient.onScreenView(screenInfo)
        }
    }

    /**
     * Отправка аналитики нажатия на элемент "Трейлер".
     */
    private fun clickTrailer() {
        val loggerableElement = LoggerableElement(
            null,
            localizationHelper.getString(R.string.custom_element_type_button),
            localizationHelper.getString(R.string.custom_element_attribute_play_trailer),
            null,
            localizationHelper.getString(R.string.menu_item_trailer)
        )
        analyticsClient.onClick(element = loggerableElement)
    }

    /**
     * Отправка аналитики нажатия на элемент "Смотреть".
     */
    private fun clickWatch() {
        val element = LoggerableElement(
            null,
            localizationHelper.getString(R.string.custom_element_type_button),
            localizationHelper.getString(R.string.custom_element_attribute_watch),
            null,
            viewBinding.menuRecycler.selectedItem()?.text
        )
        analyticsClient.onClick(element = element)
    }

    /**
     * Positions from MENU_HIDE_POSITION (5) onward hide the favourites and likes strip, and
     * positions 0 to 4 show it. onResume applies the same rule.
     */
    override fun onMenuItemClickedPosition(position: Int) {
        if (position >= MENU_HIDE_POSITION) {
            hideFavoritesLikesLayout()
        } else {
            showFavoritesLikesLayout()
        }
    }

    override fun onMenuItemFocusedPosition(position: Int) {
        if (position >= MENU_HIDE_POSITION) {
            hideFavoritesLikesLayout()
        } else {
            showFavoritesLikesLayout()
        }
    }

    /**
     * Moving up off the menu goes to the favourites buttons, whatever item was focused.
     */
    override fun onMenuLoseFocusUp(id: Int) {
        viewBinding.favoritesLayout.requestFocus()
    }

    /**
     * Moving right leaves the menu for the content area from every item except Description.
     */
    override fun onMenuLoseFocusRight(id: Int) {
        super.onMenuLoseFocusRight(id)
        if (ContentDetailMenuItems.getById(id) != ContentDetailMenuItems.ID_MENU_ITEM_DESCRIPTION) {
            listener?.moveToContent()
        }
    }

    /**
     * Uses the same threshold for countries and genres, with null lists counted as 0. For example,
     * one country and three genres gives 3 >= 2, which is true.
     */
    private fun isNeedShowMetaDescription(): Boolean {
        return content?.origin_countries?.size ?: 0 >= COUNTRIES_MAX_COUNT ||
                content?.genres?.size ?: 0 >= COUNTRIES_MAX_COUNT
    }

    /**
     * True for a selected child profile, and otherwise true only when the content has for_kids set
     * to true.
     */
    private fun isCrewHideInUnico() =
        if (profileHelper.isChildSelected) true else content?.for_kids == true

    // region Listeners
    private val userAuthRequestFavoritesResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The confirmation popup returned OK, so the user is sent to sign in (registration).
            val intent = ActivityEnter.newIntent(requireContext(), true)
            userAuthFavoritesResult.launch(intent)
        }
    }

    /**
     * Runs for any result code when the user comes back from ActivityEnter. It reapplies the
     * interface locale, reloads with fromRefresh true so a failed load closes the screen, and then
     * repeats the add to favourites.
     */
    private val userAuthFavoritesResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        localizationHelper.initContextLocale(requireContext(), localizationHelper.appInterfaceLocale)
        updateInfo(true)
        changeFavourites(true)
    }

    // Ответ на предложение авторизоваться для "Лайка\Дизлайка"
    private val userAuthRequestResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = ActivityEnter.newIntent(requireContext(), true)
            userAuthResult.launch(intent)
        }
    }

    // Возврат после авторизации для "Лайка\Дизлайка"
    private val userAuthResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        localizationHelper.initContextLocale(requireContext(), localizationHelper.appInterfaceLocale)
        updateInfo(true)
        changeLike(isLikeButton)
    }
    //endregion
}
