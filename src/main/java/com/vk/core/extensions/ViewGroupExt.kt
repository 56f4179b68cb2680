package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Проверить дочерние вьюхи на соответствие условию, возвращает true если хоть одна из view соответсвует
 *
 * @param condition выражение проверки
 *
 * @return true - если хоть одна из view соответсвует выражение
 */
inline fun ViewGroup.anyChild(condition: (view: View) -> Boolean): Boolean {
    // количество детей перечитывается на каждой итерации
    var index = 0
    // If condition removes the current child, the next one shifts into this index and is skipped.
    while (index < childCount) {
        val view = getChildAt(index)
        if (condition(view)) {
            return true
        }
        index++
    }

    return false
}

/**
 * Итератор для дочерних вьюх
 */
fun ViewGroup.children(): Iterator<View> = ChildIterator(this)

/**
 * Проверить есть ли у текущей вьюхи дочерняя вьюха
 *
 * @param child Вьюха, которую проверяем
 * @return true если вьюха является дочерней, иначе false
 */
fun ViewGroup?.hasChild(child: View): Boolean {
    // A null receiver has no children, so the answer is false instead of an exception.
    if (this == null) return false

    // Only direct children count; indexOfChild gives -1 for deeper descendants and unrelated
    // views.
    val index = indexOfChild(child)
    return index >= 0
}

/**
 * Есть ли у родителя дочерние вьюхи
 * @return true - если есть дочерние вьюхи иначе false
 */
fun ViewGroup.hasChildren(): Boolean {
    return childCount > 0
}

/**
 *  Вывод непосредственных дочерних вьюх в строку
 */
fun ViewGroup.printChildrens(): String {
    val prefix = StringBuilder()
    // Nested groups are printed as single views and are not descended into.
    children().forEach { v ->
        v.print(prefix)
    }
    return prefix.toString()
}

/**
 *  Вывод всех вложенных вьюх в строку
 */
fun ViewGroup.printViews(): String {
    return printViews(StringBuilder()).toString()
}

/**
 *  Вывод всех вложенных вьюх в переданный билдер, вложенные группы обходятся рекурсивно
 */
fun ViewGroup.printViews(out: StringBuilder): StringBuilder {
    // Groups themselves are never printed, only their non-group descendants, so an empty group
    // adds nothing.
    children().forEach { v ->
        when (v) {
            is ViewGroup -> {
                v.printViews(out)
            }
            else -> {
                v.print(out)
            }
        }
    }
    return out
}


/**
 * Итерация по дочерним вью группы
 *
 * @param action - функция обратного вызова для каждой дочерней вью
 */
inline fun ViewGroup.forEachChild(action: (view: View) -> Unit) {
    // количество детей перечитывается на каждой итерации
    var index = 0
    // Removing the current child inside action skips the child that moves into this index.
    while (index < childCount) {
        action(getChildAt(index))
        index++
    }
}

/**
 * Итерация по дочерним вью группы
 *
 * @param action - функция обратного вызова для каждой дочерней вью,
 * принимает первым параметром порядковый номер дочерней вью
 */
inline fun ViewGroup.forEachChildIndexed(crossinline action: (index: Int, view: View) -> Unit) =
        repeat(childCount) { index ->
            action(index, getChildAt(index))
        }
