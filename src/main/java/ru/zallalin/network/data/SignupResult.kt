package ru.zallalin.network.data

/** The TV library's name for the outcome of a store purchase's sign-up with the service. */
typealias SignupResult = ru.zallalin.androidmobile.data.EnumBillingSignupDealStatus
