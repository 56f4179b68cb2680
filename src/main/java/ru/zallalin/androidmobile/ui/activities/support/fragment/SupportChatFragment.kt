package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportChatBinding
import ru.zallalin.androidmobile.databinding.RvItemChatSupportImageSupportBinding
import ru.zallalin.androidmobile.databinding.RvItemChatSupportTextSupportBinding
import ru.zallalin.androidmobile.databinding.RvItemChatUserImageSupportBinding
import ru.zallalin.androidmobile.databinding.RvItemChatUserTextSupportBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.support.MessageData
import ru.zallalin.androidmobile.models.api_models.support.MessageItem
import ru.zallalin.androidmobile.models.api_models.support.TicketData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel

/**
 * The messages of one support ticket, with a field to answer in it.
 */
class SupportChatFragment : FragmentLoggerable(R.layout.fragment_support_chat) {

    private val viewModel: SupportViewModel by activityViewModels()
    private val viewBinding: FragmentSupportChatBinding by viewBinding(CreateMethod.BIND)
    private var listener: ISettingsSupportActivity? = null

    private val ticket: TicketData? by lazy { arguments?.getParcelable(EXTRA_TICKET) }
    private val adapter = ChatAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsSupportActivity
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SUPPORT, ScreenInfo.ScreenAttribute.CHAT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.headerTitleView.text = localizationHelper.getStringByResId(R.string.support_title_btn)
        viewBinding.header.headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.titleChat.text = ticket?.subject
        viewBinding.createDate.text = ticket?.created_at?.substringBefore('T')
        viewBinding.blockStatus.isVisible = false
        viewBinding.btnCamera.isVisible = false
        viewBinding.listChat.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listChat.adapter = adapter

        viewBinding.btnSendMessage.setOnClickListener {
            val text = viewBinding.editMessage.text?.toString().orEmpty()
            if (text.isBlank() || ticket == null) return@setOnClickListener
            showProgress(true)
            viewModel.sendMessage(ticket?.case_id, text).observe(viewLifecycleOwner) {
                if (it is ResultWrapper.Success) {
                    viewBinding.editMessage.setText("")
                    loadMessages()
                } else {
                    showProgress(false)
                    onError(it)
                }
            }
        }
        loadMessages()
    }

    private fun loadMessages() {
        val caseId = ticket?.case_id ?: return
        showProgress(true)
        viewModel.getMessages(caseId).observe(viewLifecycleOwner) {
            showProgress(false)
            if (it is ResultWrapper.Success) {
                adapter.update(toItems(it.value.data.orEmpty()))
                viewBinding.listChat.scrollToPosition(adapter.itemCount - 1)
            } else {
                onError(it)
            }
        }
    }

    private fun onError(result: ResultWrapper<*>) {
        val response = (result as? ResultWrapper.GenericError)?.error?.let {
            EnumServerResponse.getHelp(it.code.toString())
        } ?: EnumServerResponse.OMNIDESK_API_ERROR
        listener?.openApiError(true, response)
    }

    /** Text and pictures of each message, the date shown above the first message of each day */
    private fun toItems(messages: List<MessageData>): List<MessageItem> {
        val items = mutableListOf<MessageItem>()
        var lastDate: String? = null
        for (message in messages) {
            val fromSupport = message.message_type == MESSAGE_TYPE_STAFF
            val date = message.created_at?.substringBefore('T')
            val time = message.created_at?.substringAfter('T', "")?.take(5)
            val parts = mutableListOf<MessageItem>()
            message.content?.takeIf { it.isNotBlank() }?.let {
                parts += MessageItem(if (fromSupport) TYPE_SUPPORT_TEXT else TYPE_USER_TEXT, false, null, it, time, date)
            }
            message.attachments.orEmpty().forEach {
                parts += MessageItem(if (fromSupport) TYPE_SUPPORT_IMAGE else TYPE_USER_IMAGE, false, it, null, time, date)
            }
            parts.forEach { item ->
                items += item.copy(is_visible_date = date != lastDate)
                lastDate = date
            }
        }
        return items
    }

    private fun showProgress(isShow: Boolean) {
        viewBinding.blockProgressChat.isVisible = isShow
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private inner class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<MessageItem>()

        fun update(list: List<MessageItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].message_type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = when (viewType) {
                TYPE_USER_TEXT -> RvItemChatUserTextSupportBinding.inflate(inflater, parent, false)
                TYPE_SUPPORT_TEXT -> RvItemChatSupportTextSupportBinding.inflate(inflater, parent, false)
                TYPE_USER_IMAGE -> RvItemChatUserImageSupportBinding.inflate(inflater, parent, false)
                else -> RvItemChatSupportImageSupportBinding.inflate(inflater, parent, false)
            }
            return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val dateVisible = item.is_visible_date
            when (val binding = holder.itemView.tag) {
                is RvItemChatUserTextSupportBinding -> {
                    binding.utTextContent.text = item.content
                    binding.utTextTime.text = item.time
                    binding.utTitleDate.text = item.date
                    binding.utTitleDate.isVisible = dateVisible
                }
                is RvItemChatSupportTextSupportBinding -> {
                    binding.stTextContent.text = item.content
                    binding.stTextTime.text = item.time
                    binding.stTitleDate.text = item.date
                    binding.stTitleDate.isVisible = dateVisible
                }
                is RvItemChatUserImageSupportBinding -> {
                    binding.utTextTime.text = item.time
                    binding.uiTitleDate.text = item.date
                    binding.uiTitleDate.isVisible = dateVisible
                    binding.frameProgress.isVisible = false
                    Glide.with(binding.imageUser).load(item.attachment?.url).into(binding.imageUser)
                    binding.imageUser.setOnClickListener { listener?.openImage(item.attachment?.url) }
                }
                is RvItemChatSupportImageSupportBinding -> {
                    binding.stTextTime.text = item.time
                    binding.siTitleDate.text = item.date
                    binding.siTitleDate.isVisible = dateVisible
                    binding.frameProgress.isVisible = false
                    Glide.with(binding.imageSupport).load(item.attachment?.url).into(binding.imageSupport)
                    binding.imageSupport.setOnClickListener { listener?.openImage(item.attachment?.url) }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_TICKET = "ticket"
        private const val MESSAGE_TYPE_STAFF = "reply_staff"

        private const val TYPE_USER_TEXT = 0
        private const val TYPE_SUPPORT_TEXT = 1
        private const val TYPE_USER_IMAGE = 2
        private const val TYPE_SUPPORT_IMAGE = 3

        fun newInstance(ticketData: TicketData?): SupportChatFragment =
            SupportChatFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_TICKET, ticketData) }
            }
    }
}
