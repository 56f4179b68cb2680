/*
 * Checks bit flags: hasOption is true only when every bit of option is set.
 */
package com.vk.auth.passport

class DashboardOptionsController(var dashboardOptions: Int) {

    fun hasOption(option: Int) = dashboardOptions and option == option
}
