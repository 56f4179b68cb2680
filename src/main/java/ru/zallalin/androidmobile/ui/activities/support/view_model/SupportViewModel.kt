package ru.zallalin.androidmobile.ui.activities.support.view_model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import java.io.File
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.SupportHelper
import ru.zallalin.androidmobile.models.api_models.support.AllTickets
import ru.zallalin.androidmobile.models.api_models.support.Article
import ru.zallalin.androidmobile.models.api_models.support.Articles
import ru.zallalin.androidmobile.models.api_models.support.Categories
import ru.zallalin.androidmobile.models.api_models.support.Message
import ru.zallalin.androidmobile.models.api_models.support.Messages
import ru.zallalin.androidmobile.models.api_models.support.Sections
import ru.zallalin.androidmobile.models.api_models.support.Ticket
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Support (Omnidesk) data of the support screens: the account, help categories, sections and
 * articles, the user's tickets and their messages.
 */
open class SupportViewModel : ViewModel() {

    /** Case id of the ticket to open at start (0: none) */
    var activeTicket: Int = 0
        private set

    private val _tickets = MutableLiveData<AllTickets>()
    val tickets: LiveData<AllTickets> get() = _tickets

    fun setActiveTicket(caseId: Int) {
        activeTicket = caseId
    }

    fun setTickets(allTickets: AllTickets) {
        _tickets.postValue(allTickets)
    }

    fun getAccountInfo(): LiveData<AccountInfo> = authManager.accountInfo.asLiveData()

    @get:JvmName("accountInfoData")
    val accountInfo: LiveData<AccountInfo> get() = getAccountInfo()

    val categories: LiveData<ResultWrapper<Categories>> by lazy {
        liveData(Dispatchers.IO) { emit(networkClient.getCategories("")) }
    }

    /** The user's tickets, newest first */
    val listAllTickets: LiveData<ResultWrapper<AllTickets>>
        get() = liveData(Dispatchers.IO) {
            emit(networkClient.getAllTickets(0, System.currentTimeMillis() / 1000, "desc"))
        }

    fun getSections(categoryId: Int?): LiveData<ResultWrapper<Sections>> = liveData(Dispatchers.IO) {
        emit(networkClient.getSections(categoryId))
    }

    fun getArticles(sectionId: Int?): LiveData<ResultWrapper<Articles>> = liveData(Dispatchers.IO) {
        emit(networkClient.getArticles(sectionId))
    }

    fun getArticle(articleId: Int?): LiveData<ResultWrapper<Article>> = liveData(Dispatchers.IO) {
        emit(networkClient.getArticle(articleId))
    }

    fun getMessages(caseId: Int?): LiveData<ResultWrapper<Messages>> = liveData(Dispatchers.IO) {
        emit(networkClient.getMessages(caseId))
    }

    fun sendMessage(caseId: Int?, content: String): LiveData<ResultWrapper<Message>> = liveData(Dispatchers.IO) {
        emit(networkClient.postSendMessage(caseId, null, content.toRequestBody("multipart/form-data".toMediaTypeOrNull())))
    }

    /**
     * Copies the picked images (content URIs) into JPEG files of the cache directory; null when one
     * can't be read.
     */
    fun processingPhoto(images: List<String>): LiveData<List<File>?> = liveData(Dispatchers.IO) {
        val files = try {
            images.mapIndexed { index, uri ->
                val bitmap = appContext.contentResolver.openInputStream(Uri.parse(uri))?.use {
                    BitmapFactory.decodeStream(it)
                } ?: throw IllegalStateException("Image not readable: $uri")
                File(appContext.cacheDir, "support_attach_$index.jpg").also { file ->
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                }
            }
        } catch (e: Exception) {
            null
        }
        emit(files)
    }

    fun createTicket(title: String, email: String, attachments: List<File>? = null): LiveData<ResultWrapper<Ticket>> =
        liveData(Dispatchers.IO) {
            emit(networkClient.postCreateTicket(SupportHelper.createTicketData(title, title, email, attachments)))
        }
}
