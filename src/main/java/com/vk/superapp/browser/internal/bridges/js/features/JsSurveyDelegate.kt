/*
 * Handles the survey bridge calls. Checking or showing a survey both request survey data from the
 * API for the presenter's app and inject any returned script into the view, while declining only
 * stores the decline. Each request is an Rx subscription tied to the view through
 * disposeOnDestroyOf. The presenter passed to the constructor, not bridge.presenter, is used
 * throughout.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.annotation.SuppressLint
import com.vk.superapp.api.dto.survey.SurveyData
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import org.json.JSONException
import org.json.JSONObject

internal class JsSurveyDelegate(private val bridge: JsVkBrowserCoreBridge, private val presenter: VkUiView.Presenter?) {
    @SuppressLint("CheckResult")
    @Throws(JSONException::class)
    private fun requestSurvey(methodType: JsApiMethodType, data: String?, checkOnly: Boolean) {
        val presenter = presenter
        if (presenter == null) {
            bridge.sendEventFailed(methodType)
            return
        }

        // Null data gives a null test mode rather than false, and malformed data throws
        // JSONException out to the public caller, which declares it.
        val json = data?.let { JSONObject(it) }
        val testMode = json?.optBoolean("test_mode", false)

        // checkOnly becomes preload: true for CHECK_SURVEY and false for SHOW_SURVEY. An API error
        // is sent as a failed event, while success sends no event and injects only a non-null
        // script.
        val subscription = superappApi.survey.surveyGetSurveyData(
            appId = presenter.appId.toInt(),
            preload = checkOnly,
            requestId = bridge.getRequestId(methodType),
            testMode = testMode
        )
            .subscribe(
                { injectSurveyScript(presenter, it) },
                { reportSurveyError(methodType, it) }
            )

        subscription.disposeOnDestroyOf(presenter.view)
    }

    @Throws(JSONException::class)
    fun delegateVKWebAppCheckSurvey(data: String?) {
        val methodType = JsApiMethodType.CHECK_SURVEY
        if (!bridge.onJsApiCalled(methodType, data)) return
        requestSurvey(methodType, data, true)
    }

    fun delegateVKWebAppOnSurveyDecline(data: String?) {
        val methodType = JsApiMethodType.SURVEY_DECLINE
        if (!bridge.onJsApiCalled(methodType, data)) return
        presenter?.apply {
            val disposable = superappApi.survey.surveyStoreSurveyDecline(appId.toInt())
                .subscribe(
                    ::ignoreSurveyResult,
                    ::ignoreSurveyError,
                )

            // A non-null result from binding to the view ends the call. A missing presenter or a
            // null binding falls through to a failed event, and the API outcome itself is ignored
            // either way.
            if (disposable.disposeOnDestroyOf(view) != null) return
        }
        bridge.sendEventFailed(methodType)
    }

    @Throws(JSONException::class)
    fun delegateVKWebAppShowSurvey(data: String?) {
        val methodType = JsApiMethodType.SHOW_SURVEY
        if (!bridge.onJsApiCalled(methodType, data)) return
        requestSurvey(methodType, data, false)
    }

    private fun injectSurveyScript(presenter: VkUiView.Presenter, data: SurveyData) {
        data.script?.let {
            presenter.view.injectSurveyJs(it)
        }
    }

    private fun reportSurveyError(methodType: JsApiMethodType, e: Throwable) {
        bridge.sendEventFailed(methodType, e)
    }

    private fun ignoreSurveyResult(result: Boolean?) = Unit

    private fun ignoreSurveyError(error: Throwable?) = Unit
}
