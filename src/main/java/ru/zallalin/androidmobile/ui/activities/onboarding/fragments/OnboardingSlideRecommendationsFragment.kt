/*
 * Shows an onboarding step where the user picks content from a three-column grid of previews, then
 * continues. getFutures checks connectivity, observes the view model's content and fills the grid
 * with the items that have an image, in random order. The adapter reports each toggle through
 * onSelectedContent, which keeps listSelectedContent current. The continue button needs at least
 * one selection; it advances the flow, then posts at most four picks. When offline or given null
 * data, it opens a no-internet screen, and onActivityResult calls getFutures again.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentBoardSlideRecommendationsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.DataContentBoard
import ru.zallalin.androidmobile.models.boarding.ItemContentBoard
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingContentAdapter
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi
import ru.zallalin.androidmobile.ui.elements.GridSpacingDecorator

class OnboardingSlideRecommendationsFragment :
    FragmentLoggerable(R.layout.fragment_board_slide_recommendations),
    OnboardingContentAdapter.ISelectContentBoardListener {

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach, so
     * calls go through the safe-call operator.
     */
    private var listener: IOnboardingFragmentListener? = null

    private val viewModel: OnboardingViewModel by activityViewModels()

    private val viewBinding: FragmentBoardSlideRecommendationsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Kept in selection order, so postDataContent's take(4) keeps the earliest four picks.
     */
    private var listSelectedContent: MutableList<DataContentBoard> = mutableListOf()
    /**
     * Indices already drawn by generate during the current shuffle; toArrDataContent clears it
     * before each shuffle.
     */
    private var pickedInt: MutableSet<Int> = mutableSetOf()
    /**
     * Upper bound for generate's random index, assigned just before changedListItems runs.
     */
    private var sizeContentList = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IOnboardingFragmentListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        fun newInstance() = OnboardingSlideRecommendationsFragment()
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.ONBOARDING,
                ScreenInfo.ScreenAttribute.ON_BOARDING_CONTENT_SELECTION
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        with(viewBinding.baseLayout) {
            header.titleSlide.text = localizationHelper.getStringByResId(R.string.title_boarding_3)
            //Список преддварительных изображений контента
            contentList.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(requireContext(), 3,
                    RecyclerView.VERTICAL, false)
                addItemDecoration(
                    GridSpacingDecorator(
                        //Расстояние между элементами списка
                        resources.getDimensionPixelOffset(R.dimen.margin_end_item_content),
                        //Количество столбцов в сетке
                        3
                    )
                )
            }

            //Запрашиваем данные контента
            getFutures()

            // кнопка продолжения
            continueBlock.btnContinue.setOnClickListener {
                // With nothing selected, the button only shows the error text and the flow does
                // not advance.
                if (listSelectedContent.size > 0) {
                    continueBlock.txtErrorBlock.visibility = View.INVISIBLE
                    //переходим к следующему шагу
                    listener?.onNextOnboarding()

                    //Отправляем выбранный контент
                    postDataContent()
                } else {
                    // текст ошибки
                    continueBlock.txtErrorBlock.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Отправляем выбранный контент
     */
    private fun postDataContent(){
        // For example, six selections send the first four picked, and two selections send both.
        viewModel.postSelectedItems(
            if (listSelectedContent.size >= 4) {
                listSelectedContent.take(4)
            } else {
                listSelectedContent
            }
        )
    }

    //Запрос выборки контента
    private fun getFutures() {
        // runBlocking holds the calling thread until the connectivity check finishes on the
        // Default dispatcher.
        val network = runBlocking {
            withContext(Dispatchers.Default) {
                NetworkUtil.isOnline(requireContext())
            }
        }

        if (network) {
            // The observer is bound to the view lifecycle, so it stops receiving once the view is
            // destroyed.
            viewModel.getContentBoarding().observe(viewLifecycleOwner) {
                if (it == null) {
                    // Null data opens the error screen with false under code 1014; the offline
                    // branch below uses true and 1013.
                    startActivityForResult(
                        ActivityNoInternetOrApi.newIntent(
                            this@OnboardingSlideRecommendationsFragment
                                .requireContext(),
                            false
                        ),
                        1014
                    )
                } else {
                    // Each non-null emission installs a new adapter holding a freshly shuffled
                    // list, with this fragment as the selection listener.
                    viewBinding.baseLayout.contentList.adapter =
                        OnboardingContentAdapter(toArrDataContent(it.items), this)
                }
            }
        } else {
            startActivityForResult(
                ActivityNoInternetOrApi.newIntent(
                    this@OnboardingSlideRecommendationsFragment
                        .requireContext(),
                    true
                ),
                1013
            )
        }
    }

    // приводим список данных
    private fun toArrDataContent(list: List<ItemContentBoard>) : List<DataContentBoard> {
        val dataList = mutableListOf<DataContentBoard>()
        // Items without an image are dropped, so sizeContentList counts only the items that will
        // be shown.
        val listContentAvailable = list.filter { it.getImage() != null }
        sizeContentList = listContentAvailable.size
        // Without this reset, a later load would find every index already picked and generate
        // would loop forever.
        pickedInt.clear()
        val listChanged = changedListItems(listContentAvailable)
        for (i in listChanged) {
            dataList.add(DataContentBoard(i))
        }
        return dataList
    }

    /**
     * Перемешать список исходных данных
     */
    private fun changedListItems(list: List<ItemContentBoard>): List<ItemContentBoard> {
        // The copy only gives a list of the right size; every slot is overwritten below.
        val arr = mutableListOf<ItemContentBoard>().apply {
            addAll(list)
        }
        // Each index gets a distinct source index, so the result is a permutation. With three
        // items and draws 2, 0, 1, the result is list[2], list[0], list[1].
        for (index in list.indices) {
            arr[index] = list[generate()]
        }
        return arr
    }

    /**
     * Draws random indices in 0 until sizeContentList and retries any already in pickedInt, so
     * later draws need more tries. It is called once per list index, so an empty list never
     * reaches it.
     */
    private fun generate(): Int {
        val rand = Random()
        while (true) {
            val randomInt = rand.nextInt(sizeContentList)
            if (pickedInt.contains(randomInt)) continue
            pickedInt.add(randomInt)
            return randomInt
        }
    }

    /**
     * content.selected holds the state the adapter has just toggled; a selection is added and a
     * deselection is removed.
     */
    override fun onSelectedContent(content: DataContentBoard) {
        if (content.selected) {
            listSelectedContent.add(content)
        } else {
            listSelectedContent.remove(content)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // && binds tighter than ||, so code 1013 retries for any result, while 1014 retries only
        // on RESULT_OK.
        if (requestCode == 1013
            || requestCode == 1014 && resultCode == Activity.RESULT_OK) {
            getFutures()
        }
    }
}
