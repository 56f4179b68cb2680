/*
 * Declares one callback that receives the new code visibility as a boolean.
 */
package ru.zallalin.android.codeconfirmedittext.listeners

interface ICodeVisibilityChangeListener {

    fun onCodeVisibilityChanged(visible: Boolean)

}
