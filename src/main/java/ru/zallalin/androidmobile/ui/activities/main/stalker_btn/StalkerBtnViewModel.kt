/*
 * An empty ViewModel that holds no state and adds no methods of its own.
 */
package ru.zallalin.androidmobile.ui.activities.main.stalker_btn

import androidx.lifecycle.ViewModel

class StalkerBtnViewModel : ViewModel()
