/*
 * Describes a screen for analytics and experiments: its type, its attributes and the referring
 * ScreenInfo, whose type and attributes are exposed as source fields. The experiment tag comes
 * from an explicit value or, failing that, from the experiments handler.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.experiments.ExperimentsHandler

data class ScreenInfo(private var screenType: EnumScreenType, val screenAttributes: String?, private var referer: ScreenInfo?) : ExperimentsHandler.IExperimentableScreen {


    /**
     * Looks back only one referer; the referer's own referer is not read here.
     */
    val sourceScreenTypeName: String?
        get() = referer?.screenType?.id

    val sourceScreenAttributes: String?
        get() = referer?.screenAttributes

    val screenTypeName: String?
        get() = screenType.id

    //Переменная буфер для экспериментального тэга
    private var _experimentTagName: String? = null

    var productId: String? = null

    override val nameForExperiment: String
        get() = screenType.id

    fun getExperimentTagName(): String? {
        //Если тэг не задан
        return if (_experimentTagName == null) {
            //Пытаемся достать на текущем экране
            val expHandler = experimentsHandler
            // The lookup is not cached. While no tag is set, every call queries the handler again
            // and returns null if the handler is absent or has no tag for this screen type.
            if (expHandler != null) {
                val targetScope = expHandler.getTagByScreenType(screenType)
                if (targetScope != null) {
                    return targetScope.name
                }
            }
            null
        } else {
            //Если тэг уже задан - отдаем записанное значение
            _experimentTagName
        }
    }

    fun setExperimentTagName(value: String?) {
        _experimentTagName = value
    }

    fun updateReferer(newReferer: ScreenInfo?) {
        referer = newReferer
    }
}
