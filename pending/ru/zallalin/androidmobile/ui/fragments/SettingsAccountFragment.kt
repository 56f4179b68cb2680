/*
 * Wires the account section of the settings screen: click listeners for navigation, logout and the
 * gender and birthday pickers, and switch listeners that call the repository for push, email and
 * SMS. An inner class holds these listeners and several observers. One observer copies a boolean
 * onto a custom switch. Another turns payment items into subscription rows: it keeps items with an
 * end date whose tariff is known, picks the latest per store group, and adds one clickable row per
 * pick to the body layout. It then adds a spacer and posts the matching subscriptions to the
 * settings view model.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.Subscription

class SettingsAccountFragment : Fragment(R.layout.activity_settings_content) {

    /**
     * Inner, so its listeners can reach the fragment's binding, listener, vmSettings and helper
     * methods; create it only once those are ready.
     */
    inner class SettingsAccAndSubs {
        /**
         * Read once when the instance is built; every row added below goes into this same layout,
         * so views pile up across observer calls.
         */
        private val mainLayout: LinearLayout = binding.body

        val changePassClickListener = View.OnClickListener {
            listener.onItemSelectedFragmentListener(SettingsChangePassFragment.newInstance())
        }

        val logOutClickListener = View.OnClickListener {
            vmSettings.logOut(requireActivity())
        }

        val genderClickListener = View.OnClickListener { startGenderDi() }

        val birthdayClickListener = View.OnClickListener { openDatePicker() }

        /**
         * Turning a switch on posts the state and turning it off deletes it; the previous state is
         * not checked, so each change sends one request.
         */
        val pushCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                App.repo.postStateSubsPush()
            } else {
                App.repo.deleteStateSubsPush()
            }
        }

        val emailCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                App.repo.postStateSubsEmail()
            } else {
                App.repo.deleteStateSubsEmail()
            }
        }

        val smsCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                App.repo.postStateSubsSMS()
            } else {
                App.repo.deleteStateSubsSMS()
            }
        }

        // ответ сервера на изменение даты рождения или пола
        val validationObserver = Observer<EnumServerResponse> { onValidationResult(it) }

        /**
         * Pushes each emitted boolean onto the given switch view so it matches the observed state.
         */
        inner class SwitchStateObserver(private val switchView: SwitchCustomLoggerable) : Observer<Boolean> {

            override fun onChanged(checked: Boolean) {
                switchView.setChecked(checked)
            }
        }

        /**
         * showSubscriptionViews is appended to, not cleared, so pairs from earlier calls stay in
         * it and are re-added to the layout below.
         */
        inner class SubscriptionBlockObserver(
            val subscriptions: MutableList<Subscription>,
            val showSubscriptionViews: MutableList<Pair<DataPaymentItem, View>>
        ) : Observer<List<DataPaymentItem>> {

            override fun onChanged(list: List<DataPaymentItem>) {

                // Only items with a non-null, non-empty end date go on; items without one produce
                // no row at all.
                var freeSubscription = list.filter { !it.subscription_end.isNullOrEmpty() }

                var subscriptionStarts: DataPaymentItem? = null
                var subscriptionItunesStore: DataPaymentItem? = null
                var subscriptionGooglePlay: DataPaymentItem? = null

                // для каждого магазина оставляем подписку с самой поздней датой окончания
                for (userSubscription in freeSubscription) {
                    // Items whose tariff id matches no entry in subscriptions are skipped
                    // entirely.
                    if (subscriptions.any { it._id == userSubscription.tariff._id }) {
                        // The when yields Unit, so the elvis branch runs only when the group is
                        // null; that title row is not put in showSubscriptionViews and gets no
                        // click handler.
                        userSubscription.tariff.group?.run {
                            when (this) {
                                "START" -> {
                                    // Missing ends count as 0 and only a strictly later end
                                    // replaces the pick. Ends "100" then "200" keep "200"; a
                                    // second "200" keeps the first. An end of "0" is never picked.
                                    if ((subscriptionStarts?.subscription_end?.toLong() ?: 0L) < (userSubscription.subscription_end?.toLong() ?: 0L)) {
                                        subscriptionStarts = userSubscription
                                    }
                                }
                                "ITUNES" -> {
                                    if ((subscriptionItunesStore?.subscription_end?.toLong() ?: 0L) < (userSubscription.subscription_end?.toLong() ?: 0L)) {
                                        subscriptionItunesStore = userSubscription
                                    }
                                }
                                "GOOGLE" -> {
                                    if ((subscriptionGooglePlay?.subscription_end?.toLong() ?: 0L) < (userSubscription.subscription_end?.toLong() ?: 0L)) {
                                        subscriptionGooglePlay = userSubscription
                                    }
                                }
                                else -> {
                                }
                            }
                        } ?: run {
                            mainLayout.addView(getTitleWithoutText(userSubscription.title))
                        }
                    }
                }

                // The START row takes the tariff title when present, else a fixed string, and tags
                // block_text with the item id and the fixed START title.
                subscriptionStarts?.let {
                    getTextWithIconBlock(
                        it.tariff?.title
                            ?: getString(R.string.settings_acc_and_subs_title_subscription_start),
                        R.string.settings_acc_and_subs_text_detail
                    ).run {
                        findViewById<LinearLayoutLoggerable>(R.id.block_text)
                            .element.elementName = it._id
                        findViewById<LinearLayoutLoggerable>(R.id.block_text)
                            .element.elementText = getString(R.string.settings_acc_and_subs_title_subscription_start)
                        showSubscriptionViews.add(Pair(it, this))
                    }
                }

                // Store rows use a fixed title; block_text is tagged with the tariff's App Store
                // product id.
                subscriptionItunesStore?.let {
                    getTextWithIconBlock(
                        R.string.settings_acc_and_subs_title_subscription_itunes_store,
                        R.string.settings_acc_and_subs_text_detail
                    ).run {
                        findViewById<LinearLayoutLoggerable>(R.id.block_text)
                            .element.elementName = it.tariff?.itunes_product_id
                        findViewById<LinearLayoutLoggerable>(R.id.block_text)
                            .element.elementText = getString(R.string.settings_acc_and_subs_title_subscription_itunes_store)
                        showSubscriptionViews.add(Pair(it, this))
                    }
                }

                // Same as the App Store row, but tagged with the Google Play id.
                subscriptionGooglePlay?.let {
                    getTextWithIconBlock(
                        R.string.settings_acc_and_subs_title_subscription_google_play,
                        R.string.settings_acc_and_subs_text_detail
                    ).run {
                        findViewById<LinearLayoutLoggerable>(R.id.block_text)
                            .element.elementName = it.tariff?.googleplay_id
                        findViewById<LinearLayoutLoggerable>(R.id.block_text)
                            .element.elementText = getString(R.string.settings_acc_and_subs_title_subscription_google_play)
                        showSubscriptionViews.add(Pair(it, this))
                    }
                }

                // Rows are added in the order START, App Store, Google Play. Each loop pass
                // captures its own index, so a click opens the history fragment with that row's
                // position in the list and the item's type.
                for (index in showSubscriptionViews.indices) {
                    this@SettingsAccAndSubs.mainLayout.addView(showSubscriptionViews[index].second)
                    showSubscriptionViews[index].second
                        .findViewById<LinearLayoutLoggerable>(R.id.ll_main_open_di)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {

                                // Runs before navigation, so the tariff id is set by the time the
                                // history fragment is created.
                                sp.setRateId(showSubscriptionViews[index].first.tariff._id)
                                listener.onItemSelectedFragmentListener(
                                    SettingsSubscHistoryFragment.newInstance(
                                        index,
                                        showSubscriptionViews[index].first.type
                                    )
                                )
                            }
                        })
                }

                // Adds a spacer after the subscription rows.
                mainLayout.addView(getEmptyView())

                // Keeps only the known subscriptions that have a row; group-less items are not
                // included.
                var showSubscription =
                    subscriptions.filter { sub -> showSubscriptionViews.any { sub._id == it.first.tariff._id } }.toMutableList()

                vmSettings.postSubscriptions(showSubscription)
                vmSettings.subscriptions.observe(viewLifecycleOwner, { item ->
                    showSubscription = item
                })
            }
        }
    }
}
