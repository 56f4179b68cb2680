/*
 * Wraps the Cast framework's mini controller fragment in an app-owned subclass, unchanged.
 */
package ru.zallalin.androidmobile.ui.activities.cast.fragments

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment

class CastMiniControllerFragment: MiniControllerFragment()
