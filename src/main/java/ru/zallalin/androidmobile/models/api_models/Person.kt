/*
 * Holds alias, name and surname, and maps them into a Cast.
 */
package ru.zallalin.androidmobile.models.api_models

data class Person(
    val alias: String?,
    val name: String?,
    val surname: String?
) {
    /**
     * Null unless both parts are set; "Ann" and "Lee" give "Ann Lee".
     */
    val fullName: String?
    get() {
        return if (name != null && surname != null) name + " " + surname else null
    }
}

fun Person.toCast() = Cast(
    this.alias,
    null,
    this.fullName,
    null,
)
