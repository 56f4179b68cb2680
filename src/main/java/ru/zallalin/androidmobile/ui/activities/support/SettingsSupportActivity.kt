/*
 * Hosts the support section in one container and swaps fragments into it as the user moves between
 * categories, sections, articles, send forms, chats, images and error screens. On first creation
 * it checks the account: a virtual account gets the authorization screen, and any other goes
 * straight to the main support screen, which is also where onSuccessAuth leads. Selection screens
 * are opened with replaceFragmentToBackStack, while the main and error screens use
 * replaceFragment. The main screen carries its class name as tag, which createTicket uses to hide
 * it, and openApiError empties the back stack before showing the error.
 */
package ru.zallalin.androidmobile.ui.activities.support

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.support.CategoryData
import ru.zallalin.androidmobile.models.api_models.support.SectionData
import ru.zallalin.androidmobile.models.api_models.support.TicketData
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportApiErrorFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportArticleFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportArticlesFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportAuthorizationFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportCategoryFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportChatFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportMainFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportOpenImageFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportSectionFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportSendFormFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportSendFormFragment.Type
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel
import ru.zallalin.androidmobile.ui.activities.utils.clearFragmentBackStack
import ru.zallalin.androidmobile.ui.activities.utils.hideFragmentByTag
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class SettingsSupportActivity : ActivityRotatable(), ISettingsSupportActivity {
    private val viewModel : SupportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_support)

        // A missing extra reads as 0, so a ticket id is set on every creation, including
        // recreation, even when the activity was opened with newIntent.
        val caseIdChat = intent.getIntExtra(CASE_ID_CHAT,0)
        viewModel.setActiveTicket(caseIdChat)
        // This runs only on first creation, so a recreated activity keeps the screen the
        // FragmentManager restored instead of replacing it.
        if (savedInstanceState == null) observeOnce(viewModel.getAccountInfo(), this){
            if (it.virtual){
                replaceFragment(this, SupportAuthorizationFragment.newInstance(), R.id.support_container)
            }else{
                onSuccessAuth()
            }
        }
    }

    /**
     * Like the selection screens below, this is pushed onto the back stack, so Back returns to the
     * screen that opened it.
     */
    override fun openCategories() {
        replaceFragmentToBackStack(this, SupportCategoryFragment.newInstance(), R.id.support_container)
    }

    override fun openImage(url: String?) {
        replaceFragmentToBackStack(this, SupportOpenImageFragment.newInstance(url), R.id.support_container)
    }

    override fun onSelectedCategory(category: CategoryData) {
        replaceFragmentToBackStack(
            this,
            SupportSectionFragment.newInstance(category),
            R.id.support_container
        )
    }

    override fun onSelectedArticles(categoryTitle: String?, sectionData: SectionData) {
        replaceFragmentToBackStack(
            this,
            SupportArticlesFragment.newInstance(categoryTitle,sectionData),
            R.id.support_container
        )
    }

    override fun onSelectedArticle(articleId: Int) {
        replaceFragmentToBackStack(
            this,
            SupportArticleFragment.newInstance(articleId),
            R.id.support_container
        )
    }

    /**
     * The first argument is always false on this path.
     */
    override fun onSelectedSendForm(type: Type) {
        replaceFragmentToBackStack(
            this,
            SupportSendFormFragment.newInstance(false, type),
            R.id.support_container
        )
    }

    override fun onSelectedChat(ticketData: TicketData) {
        replaceFragmentToBackStack(
            this,
            SupportChatFragment.newInstance(ticketData),
            R.id.support_container
        )
    }

    /**
     * The class name is passed as tag so createTicket can find this fragment by it.
     */
    override fun onSuccessAuth() {
        replaceFragment(
            this,
            SupportMainFragment.newInstance(),
            R.id.support_container,
            SupportMainFragment::class.java.name
        )
    }

    override fun openApiError(isApi : Boolean, response: EnumServerResponse?) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once, so Back cannot
        // return to a screen that was open when the error arrived.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(
            this,
            SupportApiErrorFragment.newInstance(isApi,response),
            R.id.support_container,
        )
    }

    override fun createTicket(ticketData : TicketData?){
        // Order matters here: the main screen is hidden and the back stack cleared before the chat
        // is pushed, so the chat is added after the earlier entries are gone.
        hideFragmentByTag(this,SupportMainFragment::class.java.name)
        clearFragmentBackStack(this)
        replaceFragmentToBackStack(this,SupportChatFragment.newInstance(ticketData), R.id.support_container)
    }

    companion object{
        const val CASE_ID_CHAT = "CASE_ID_CHAT"
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingsSupportActivity::class.java)
        }

        /**
         * onCreate reads the id back under CASE_ID_CHAT.
         */
        fun newIntentOpenChat(context: Context, case_id : Int?) : Intent{
            val intent = Intent(context, SettingsSupportActivity::class.java)
            intent.putExtra(CASE_ID_CHAT,case_id)
            return intent
        }
    }
}
