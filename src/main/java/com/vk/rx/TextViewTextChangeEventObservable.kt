package com.vk.rx

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

/**
 * The text changes of a TextView; the watcher goes when the subscription is disposed.
 */
class TextViewTextChangeEventObservable(private val view: TextView) : InitialValueObservable<TextViewTextChangeEvent>() {

    override val initialValue: TextViewTextChangeEvent
        get() = TextViewTextChangeEvent(view, view.text, 0, 0, 0)

    override fun subscribeListener(observer: Observer<in TextViewTextChangeEvent>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in TextViewTextChangeEvent>,
    ) : MainThreadDisposable(), TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) observer.onNext(TextViewTextChangeEvent(view, s, start, before, count))
        }

        override fun afterTextChanged(s: Editable?) = Unit

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
