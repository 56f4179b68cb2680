/*
 * Lists title and text pairs in a vertical RecyclerView, built from the content item held by the
 * activity's ContentViewModel. Each time that LiveData emits, the item is stored in content first,
 * and only then does the subclass's getContentData build the rows for a new TitledTextListAdapter,
 * so a subclass can read content while building them. The same observer sets the layout manager,
 * adds the spacing decorators and installs a key listener that scrolls the list with the D-pad.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.ArrayList

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailQuoteBinding
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.TitledTextListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.data.TitleTextData
import ru.zallalin.androidmobile.ui.decorators.RightSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.network.model.ContentItem

abstract class ContentDetailListTitleTextFragment :
    Fragment(R.layout.fragment_content_detail_quote) {

    /**
     * Null until the first emission, then set from each observed item before getContentData is
     * called, so subclasses may rely on it inside that method.
     */
    protected var content: ContentItem? = null

    private val viewBinding by viewBinding<FragmentContentDetailQuoteBinding>(CreateMethod.BIND)

    companion object {
        const val EXTRA_CONTENT = "EXTRA_CONTENT"
    }

    abstract fun getContentData(): ArrayList<TitleTextData>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to the activity, so every fragment of that activity shares one
        // ContentViewModel and sees the same content.
        ViewModelProvider(requireActivity())
            .get(ContentViewModel::class.java)
            .content
            .observe(viewLifecycleOwner) { contentItem ->
                content = contentItem

                viewBinding.contentRecycler.layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )

                viewBinding.contentRecycler.adapter =
                    TitledTextListAdapter(getContentData())

                // Both decorators read the same content_titled_text_spacing dimension, converted
                // to whole pixels.
                viewBinding.contentRecycler.addItemDecoration(
                    VerticalInnerSpacingDecorator(
                        resources.getDimensionPixelSize(R.dimen.content_titled_text_spacing)
                    )
                )

                viewBinding.contentRecycler.addItemDecoration(
                    RightSpacingDecorator(
                        resources.getDimensionPixelSize(R.dimen.content_titled_text_spacing)
                    )
                )

                // D-pad up/down scrolls the list by a fixed step
                viewBinding.contentRecycler.setOnKeyListener { _, _, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {

                        if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // Scrolls 200 pixels per key press; the up branch uses -200 for the
                            // same step upward.
                            viewBinding.contentRecycler.smoothScrollBy(0, 200)

                        } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            viewBinding.contentRecycler.smoothScrollBy(0, -200)
                        }
                    }

                    // Returning false lets the event continue to default handling after the scroll
                    // has started.
                    false
                }
            }
    }
}
