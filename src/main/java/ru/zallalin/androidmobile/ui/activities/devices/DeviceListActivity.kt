/*
 * Requests the device list from the network through an activity-scoped view model and shows the
 * list fragment in the container. The viewModels() instance survives rotation, but onCreate runs
 * again on each recreation.
 */
package ru.zallalin.androidmobile.ui.activities.devices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.devices.fragments.DeviceListFragment
import ru.zallalin.androidmobile.ui.activities.devices.viewmodels.DeviceListViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class DeviceListActivity : ActivityRotatable() {

  private val viewModel: DeviceListViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_device_list)
    // This call runs on every onCreate, including recreation after rotation, so the list is
    // fetched again each time the activity is rebuilt.
    viewModel.requestDeviceListFromNetwork()

    replaceFragment(this, DeviceListFragment.newInstance(), R.id.container)
  }

  companion object {
    fun newIntent(context: Context) = Intent(context, DeviceListActivity::class.java)
  }
}
