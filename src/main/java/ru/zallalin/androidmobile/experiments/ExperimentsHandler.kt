package ru.zallalin.androidmobile.experiments

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import androidx.lifecycle.LifecycleOwner
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.models.api_models.ABExperimentData

class ExperimentsHandler {

    /**
     * A screen of the older generation that may start an experiment (its name is the screen type's id).
     */
    interface IExperimentableScreen {
        val nameForExperiment: String
    }

    /**
     * The older screens start the experiments of their screen here. Those experiments came with the
     * account's tags config, which no call of this build loads (the server's experiments are the AB
     * groups above), so no screen has an experiment to start and none is active.
     */
    fun activateExperimentByScreen(owner: LifecycleOwner, screen: IExperimentableScreen?) {}

    /**
     * The group tag of the experiment active on the screen type: none is active (see above).
     */
    fun getTagByScreenType(type: EnumScreenType): ExperimentGroupTag? = null

    /**
     * Ends the older screens' experiments on sign-out: none is active (see above).
     */
    fun clearActive() {}

    private val abExperiments = CopyOnWriteArrayList<ABExperimentData>()

    /**
     * Replaces the whole state: a null or empty list clears every experiment and every active
     * group.
     */
    fun setABExperiments(value: List<ABExperimentData>?) {
        abExperiments.clear()
        if (!value.isNullOrEmpty()) {
            abExperiments.addAll(value)
        }

        // Recomputed from abExperiments after it is refilled, so the active groups always match
        // the latest list. Entries whose name pair matches no enum value are kept for the id
        // strings but activate nothing.
        abGroupActive.clear()
        abExperiments.forEach {
            ABExperimentGroup.find(
                experiment = it.exp_name,
                group = it.group_name
            )
                ?.let {
                    abGroupActive.add(it)
                }
        }
    }

    /**
     * Both strings keep the same order, so the n-th id lines up with the n-th group id. For
     * experiments (7, g1) and (9, g2) the result is "7,9" to "g1,g2"; an empty list gives two
     * empty strings.
     */
    fun getABExperimentsIds(): Pair<String, String> {

        val ids = abExperiments.map { it.exp_id }.joinToString(separator = ",")
        val groupIds = abExperiments.map { it.group_id }.joinToString(separator = ",")
        return ids to groupIds
    }

    /**
     * A plain ArrayList, unlike abExperiments; it is cleared and refilled during setABExperiments.
     */
    private val abGroupActive = ArrayList<ABExperimentGroup>()

    private fun hasABExperimentGroup(group: ABExperimentGroup): Boolean {
        return abGroupActive.contains(group)
    }

    fun isAutoPlayTV(): Boolean = hasABExperimentGroup(ABExperimentGroup.AUTO_TV)

    fun isDisablePromoVideo(): Boolean = hasABExperimentGroup(ABExperimentGroup.OFF_PROMO_VIDEO)

    fun isAddRedesignTrendingLine() =
        hasABExperimentGroup(ABExperimentGroup.ADD_REDESIGN_TRENDING_LINE)

    fun isFeaturedRotation(): Boolean = hasABExperimentGroup(ABExperimentGroup.FEATURED_ROTATION)
    fun isMobileMainBuilderAdult(): Boolean = hasABExperimentGroup(ABExperimentGroup.MOBILE_MAIN_BUILDER_ADULT)
    fun isMobileMainBuilderKids(): Boolean = hasABExperimentGroup(ABExperimentGroup.MOBILE_MAIN_BUILDER_KIDS)

    fun isTrial7Days(): Boolean = hasABExperimentGroup(ABExperimentGroup.TRIAL_7_DAYS)

    fun isRknAttentionCatchup(): Boolean = hasABExperimentGroup(ABExperimentGroup.RKN_ATTENTION_CATCHUP)

    fun isVampireDoodleEnable(): Boolean = hasABExperimentGroup(ABExperimentGroup.VAMPIRE_DOODLE)

    /**
     * The TV settings' QR-code sign-in page in place of the older sign-in page. Like the others it
     * would come with the account's AB groups (the sign-in answer's `ab`), but no group of this build
     * names it, so it is off and the settings show the older page.
     */
    fun isNewQrAuthorization(): Boolean = false

    /**
     * The TV guide's programme notifications (its bells, the onboarding). Like the QR sign-in above,
     * no group of this build names it, so it is off.
     */
    fun isTVNotificationsEnabled(): Boolean = false

    /**
     * The free-content experiment (the TV episode cards then keep the regular packshot for an account
     * without a subscription). No group of this build names it, so it is off.
     */
    fun hasFreeContent(): Boolean = false

    /**
     * The home's experiment banner buttons (its discounted subscription and its trial). No group of
     * this build names them, so they are off.
     */
    fun isMainFeaturedSubscriptionExEnabled(): Boolean = false
    fun isMainFeaturedSubscriptionTrialEnabled(): Boolean = false

    enum class ABExperimentGroup(val experimentName: String, val groupName: String) {
        AUTO_TV("Auto_tv", "Auto_tv_true"),
        OFF_PROMO_VIDEO("Off_PromoVideo", "Off_PromoVideo_true"),
        ADD_REDESIGN_TRENDING_LINE("Top_10_Main_v2", "Top_10_Main_v2_true"),
        FEATURED_ROTATION("featured_rotation", "test_featured_rotation"),
        MOBILE_MAIN_BUILDER_ADULT("MOBILE_MAIN_BUILDER_adult", "test_MOBILE_MAIN_BUILDER_adult"),
        MOBILE_MAIN_BUILDER_KIDS("MOBILE_MAIN_BUILDER_kids", "test_MOBILE_MAIN_BUILDER_kids"),
        TRIAL_7_DAYS("Trial_30_to_7", "Test_Trial_30_to_7"),
        RKN_ATTENTION_CATCHUP("rkn_attention_catchup", "test_rkn_attention_catchup"),
        VAMPIRE_DOODLE("Doodle_Vampiry3", "Test_Vampiry3");

        // A group counts only when both the experiment name and the group name match exactly, case
        // included; a null argument never matches.
        companion object {
            fun find(experiment: String?, group: String?) = values().find {
                it.experimentName == experiment && it.groupName == group
            }
        }
    }

}
