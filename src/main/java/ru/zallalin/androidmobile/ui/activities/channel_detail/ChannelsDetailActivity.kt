/*
 * Shows the detail screen for one channel row, using the row id, title and alias that newIntent
 * stores as intent extras. onCreate puts the title in the header and asks the view model to load
 * the row when an id is present. It then puts a ChannelLineDetailFragment built from the alias
 * into the container. Product clicks reported through IChannelDetailListener open another channel
 * detail screen. Both the header back button and system back end in the dispatcher callback.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityChannelDetailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.channel_detail.fragments.ChannelLineDetailFragment
import ru.zallalin.androidmobile.ui.activities.channel_detail.fragments.IChannelDetailListener
import ru.zallalin.androidmobile.ui.activities.channel_detail.viewmodels.ChannelsLineDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChannelsDetailActivity : ActivityRotatable(), IChannelDetailListener {
    private val viewModel: ChannelsLineDetailViewModel by viewModels()
    private val viewBinding: ActivityChannelDetailBinding by viewBinding(createMethod = CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding uses CreateMethod.BIND, which binds views that already exist, so the layout
        // must be set before viewBinding is first read below.
        setContentView(R.layout.activity_channel_detail)
        // Going through the dispatcher rather than calling finish makes the header button reach
        // the same callback as system back.
        viewBinding.header.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Back navigation closes the whole task
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAndRemoveTask()
            }
        })
        // Any of the three extras can be null, because newIntent accepts nulls for all of them.
        val rowId = intent.getStringExtra(ROW_ID)
        val rowTitle = intent.getStringExtra(ROW_TITLE)
        val rowAlias = intent.getStringExtra(ROW_ALIAS)
        viewBinding.header.titleView.text = rowTitle
        // With no id, no request is made, and the screen still shows the header and fragment.
        rowId?.let { viewModel.requestLineDetailInfo(it) }
        replaceFragment(this, ChannelLineDetailFragment.newInstance(rowAlias), R.id.container)
    }

    override fun onProductClick(item: ChannelItem) {
        startActivity(UtilWithoutContext.startChannelDetail(this, item.id))
    }

    companion object {
        private const val ROW_ID = "ROW_ID"
        private const val ROW_TITLE = "ROW_TITLE"
        private const val ROW_ALIAS = "ROW_ALIAS"
        /**
         * Writes the same keys that onCreate reads; callers should start this activity through
         * here.
         */
        fun newIntent(context: Context, rowId: String?, rowTitle: String?, rowAlias: String?): Intent {
            val intent = Intent(context, ChannelsDetailActivity::class.java)
            intent.putExtra(ROW_ID, rowId)
            intent.putExtra(ROW_TITLE, rowTitle)
            intent.putExtra(ROW_ALIAS, rowAlias)
            return intent
        }
    }
}
