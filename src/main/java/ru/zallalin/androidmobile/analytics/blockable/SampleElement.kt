/*
 * Analytics element descriptor with two modes: it either wraps an IBlockableElement, whose values
 * are read on each getter call, or holds the type, attribute, index and text given at
 * construction. fromBlockable is fixed by the constructor and picks the source for every getter.
 */
package ru.zallalin.androidmobile.analytics.blockable

import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType

class SampleElement {
    private var type: String? = null
    private var attribute: String? = null
    private var attributeIndex: Int? = null
    private var attributeText: String? = null
    private var fromBlockable = false
    private var element: IBlockableElement? = null

    /**
     * A null baseElement still selects wrapping mode, so every getter then returns null.
     */
    constructor(baseElement: IBlockableElement?) {
        element = baseElement
        fromBlockable = true
    }

    /**
     * Enum arguments are reduced to their nameString; attributeText is left null.
     */
    constructor(type: ElementType?, attribute: ElementAttribute?, attributeIndex: Int?) : this(type?.nameString, attribute?.nameString, attributeIndex) {}
    /**
     * Generates a three-argument overload for Java callers that omit attributeText.
     */
    @JvmOverloads
    constructor(type: String?, attribute: String?, attributeIndex: Int?, attributeText: String? = null) {
        this.type = type
        this.attribute = attribute
        this.attributeIndex = attributeIndex
        this.attributeText = attributeText
        fromBlockable = false
    }

    fun getType(): String? = if (fromBlockable) {
            element?.elementType
        } else {
            type
        }

    fun getAttribute(): String? = if (fromBlockable) {
            element?.elementAttribute
        } else {
            attribute
        }

    fun getAttributeIndex(): Int? {
            var res:Int? = null
            if(fromBlockable){
                res = element?.elementIndex
            }
            else{
                res = attributeIndex
            }
            //Индекс отдается начиная с единицы
            res = res?.plus(1)
            return res
        }
    fun getAttributeText(): String? = if (fromBlockable) {
            element?.elementText
        } else {
            attributeText
        }
}
