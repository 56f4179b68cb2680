/*
 * Renders a fixed list of devices in a RecyclerView, one row per entry, and reports delete taps to
 * the listener passed in. Each row shows the device type and display name. When the name is null
 * or empty, the name line and divider are hidden. When the row's device_id equals currentDeviceId,
 * a current-device label replaces the delete button. The adapter keeps the list it is given and
 * never changes it.
 */
package ru.zallalin.androidmobile.ui.activities.devices.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.databinding.RvItemDeviceBinding
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData

class DeviceListAdapter(
        private val devices: List<DeviceInfoData>,
        private val currentDeviceId: String?,
        private val listener: IDeviceListListener
) : RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_device, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(devices[position])
  }

  interface IDeviceListListener {
    fun onDeviceRemoveClick(device: DeviceInfoData)
  }

  override fun getItemCount(): Int = devices.size

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val viewBinding by viewBinding(RvItemDeviceBinding::class.java)

    fun bind(device: DeviceInfoData) {
      device.displayName.let { name ->
        viewBinding.apply {
          container.setBlock(BlockType.BLOCK, name, null)

          typeTextview.text = device.displayType

          if (!name.isNullOrEmpty()) {
            descriptionTextview.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            descriptionTextview.text = name
          } else {
            descriptionTextview.visibility = View.GONE
            divider.visibility = View.GONE
          }

          // The current device is marked and cannot be removed from the list
          if (device.device_id == currentDeviceId) {
            currentDeviceTextview.visibility = View.VISIBLE
            deleteButton.visibility = View.GONE
          } else {
            currentDeviceTextview.visibility = View.GONE
            deleteButton.visibility = View.VISIBLE
          }

          deleteButton.setOnClickListener {
            // The position is read at click time rather than captured at bind time, so a recycled
            // holder reports the row it shows now. While the adapter has no position for the item,
            // for example during its removal, the tap is dropped.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
              listener.onDeviceRemoveClick(devices[bindingAdapterPosition])
            }
          }

          // The description is set on each bind and replaces whatever id the recycled holder
          // carried from its previous row.
          itemView.contentDescription = device.device_id
        }
      }
    }
  }
}
