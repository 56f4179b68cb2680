/*
 * Empty abstract Parcelable base; concrete subclasses must implement writeToParcel and
 * describeContents.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcelable

abstract class AdapterItem : Parcelable
