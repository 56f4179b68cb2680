/*
 * Stand-in for Huawei's task API (com.huawei.hmf:tasks), which no registry here serves: a finished
 * task with its result or its failure, and the two listeners the app adds.
 */
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val result: T?, private val failure: Exception?) {

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (failure == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        failure?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        fun <T> failed(e: Exception): Task<T> = Task(null, e)
    }
}
