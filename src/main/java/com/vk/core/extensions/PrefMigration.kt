/*
 * Describes moving stored values from an old named file to a new one, as a list of per-key
 * migrations. The outer Builder collects ValueMigration objects, and each is built by its own
 * nested Builder. Every lambda passed to a builder method is invoked immediately, not stored,
 * except the newValue and valueOld2new functions. A ValueMigration holds the old and new key, a
 * value mapper that defaults to the shared identity function, and an optional fixed new value.
 */
package com.vk.core.extensions

import kotlin.collections.ArrayList

class PrefMigration private constructor(
    val oldFileName: String?,
    val newFileName: String?,
    val values: List<ValueMigration>
) {
    /**
     * File names stay null unless set, and build hands over this same list, so migrations added
     * after build also appear in the built object's values.
     */
    class Builder {
        private var oldFile: String? = null
        private var newFile: String? = null
        private val valueMigrations = ArrayList<ValueMigration>()

        fun oldFileName(name: () -> String): Builder =
            this.apply { oldFile = name.invoke() }

        fun newFileName(name: () -> String): Builder =
            this.apply { newFile = name.invoke() }

        fun valueKey(key: () -> String): Builder =
            this.apply { valueMigrations.add(ValueMigration.Builder().key(key).build()) }

        /**
         * Each map entry becomes a rename; {"a" to "b"} gives oldKey a and newKey b. Separate
         * calls may still add the same old key twice.
         */
        fun valueKeys(keys: () -> Map<String, String>): Builder =
            this.apply {
                valueMigrations.addAll(
                    keys.invoke().map { (oldKey, newKey) ->
                        ValueMigration.Builder()
                            .keyOld2new { oldKey to newKey }.build()
                    })
            }

        /**
         * Each listed key migrates under the same name on both sides.
         */
        fun valueKeysList(keys: () -> List<String>): Builder =
            this.apply {
                valueMigrations.addAll(
                    keys.invoke().map { key ->
                        ValueMigration.Builder()
                            .key { key }.build()
                    })
            }

        fun valueOld2newKey(keys: () -> Pair<String, String>): Builder =
            this.apply { valueMigrations.add(ValueMigration.Builder().keyOld2new(keys).build()) }

        fun valueOld2newKeys(keys: () -> List<Pair<String, String>>): Builder =
            this.apply {
                valueMigrations.addAll(
                    keys.invoke().map { (oldKey, newKey) ->
                        ValueMigration.Builder()
                            .keyOld2new { oldKey to newKey }.build()
                    })
            }

        fun value(buildSteps: ValueMigration.Builder.() -> ValueMigration.Builder): Builder =
            this.apply { valueMigrations.add(ValueMigration.Builder().buildSteps().build()) }

        /**
         * Applies the steps to this builder, then builds.
         */
        fun withMigration(buildSteps: Builder.() -> Builder): PrefMigration =
            this.apply { buildSteps() }.build()

        fun build() = PrefMigration(
            oldFile,
            newFile,
            valueMigrations
        )
    }

    class ValueMigration private constructor(
        val oldKey: String,
        val newKey: String,
        val valueOld2new: (Any) -> Any,
        val newValue: (() -> Any)?
    ) {
        class Builder {
            private lateinit var oldKey: String
            private lateinit var newKey: String
            private var newValue: (() -> Any)? = null
            private var valueOld2new: (Any) -> Any = identity

            /**
             * The key lambda is invoked twice, so it must return the same value each time.
             */
            fun key(key: () -> String): Builder =
                this.apply { newKey = key.invoke(); oldKey = key.invoke() }

            fun keyOld2new(key: () -> Pair<String, String>): Builder =
                this.apply { oldKey = key.invoke().first; newKey = key.invoke().second }

            fun newValue(value: () -> Any): Builder = this.apply { newValue = value }

            fun valueOld2new(map: (Any) -> Any): Builder = this.apply { valueOld2new = map }

            /**
             * Reading an unset lateinit key throws UninitializedPropertyAccessException. The
             * identity check compares references, so a fresh { it } mapper counts as custom.
             */
            fun build(): ValueMigration {
                // A custom value mapping and a fixed new value are mutually exclusive
                if (valueOld2new != identity && newValue != null) throw IllegalStateException()
                return ValueMigration(
                    oldKey,
                    newKey,
                    valueOld2new,
                    newValue
                )
            }
        }
    }

    /**
     * The mapper default and build's check rely on this single instance.
     */
    private companion object {
        @Deprecated("")
        private val identity: (Any) -> Any = { it }
    }
}
