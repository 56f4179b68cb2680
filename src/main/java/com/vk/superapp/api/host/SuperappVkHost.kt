package com.vk.superapp.api.host

import android.content.Context
import com.vk.api.sdk.VKHost

/**
 * Класс управления хостом.
 */
public class SuperappVkHost internal constructor(context: Context) {

    private val storage = SuperappVkHostStorage()
    private val listeners = ArrayList<(String) -> Unit>()

    /**
     * A host saved earlier is applied to VKHost at construction, so get() returns it before any
     * set call.
     */
    init {
        storage.init(context)

        storage.load()?.let { hostFromStorage ->
            VKHost.setHost(hostFromStorage)
        }
    }

    /**
     * Добавляет слушатель для изменения хоста. Вызывается один раз при добавлении, в для получения актуального значения хоста
     * @param listener слушатель, который принимает параметр - актуальное значение хоста.
     */
    public fun addChangeListener(listener: (String) -> (Unit)) {
        listeners.add(listener)
        // A new listener receives the current host at once, so it needs no separate get() call.
        listener.invoke(get())
    }

    /**
     * Получить текущий хост
     */
    public fun get(): String {
        return VKHost.getHost()
    }

    /**
     * Удаляет ранее добавленный слушатель.
     */
    public fun removeChangeListener(listener: (String) -> (Unit)) {
        listeners.remove(listener)
    }

    /**
     * Задать host, сохранить его и оповестить слушателей
     */
    public fun set(host: String) {
        // VKHost is updated and the host saved before listeners run, so a listener calling get()
        // sees the new value.
        VKHost.setHost(host)
        storage.save(host)
        listeners.forEach { listener ->
            listener.invoke(host)
        }
    }
}
