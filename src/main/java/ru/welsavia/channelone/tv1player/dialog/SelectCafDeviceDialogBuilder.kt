package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel

/**
 * Lists the cast devices found; picking one hands it on.
 */
class SelectCafDeviceDialogBuilder(private val context: Context) {
    private var devices: List<ChromeCastDeviceViewModel> = emptyList()
    private var onItemSelect: ((ChromeCastDeviceViewModel) -> Unit)? = null

    fun setDevices(devices: ArrayList<ChromeCastDeviceViewModel>): SelectCafDeviceDialogBuilder {
        this.devices = devices
        return this
    }

    fun setOnItemSelect(onItemSelect: (ChromeCastDeviceViewModel) -> Unit): SelectCafDeviceDialogBuilder {
        this.onItemSelect = onItemSelect
        return this
    }

    fun build(): Dialog = AlertDialog.Builder(context)
        .setItems(devices.map { it.title ?: it.name.orEmpty() }.toTypedArray()) { dialog, which ->
            onItemSelect?.invoke(devices[which])
            dialog.dismiss()
        }
        .create()
}
