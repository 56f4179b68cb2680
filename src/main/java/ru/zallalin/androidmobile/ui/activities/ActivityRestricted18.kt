/*
 * Shows a full-screen age-restriction prompt and records that it was displayed. It returns the
 * user's agree or refuse choice to the caller and also saves that choice for the current profile.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils

class ActivityRestricted18 : AppCompatActivity() {

	override fun onCreate( savedInstanceState: Bundle? ) {
		super.onCreate( savedInstanceState )
		// Window features must be requested before setContentView adds content, so this order is
		// required.
		requestWindowFeature( Window.FEATURE_NO_TITLE )
		window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN )
		setContentView( R.layout.activity_restricted_18 )

		val view: View = findViewById( R.id.main_block )

		// Reports the popup display using the main block's element info and the current referer
		// screen.
		App.repo
			.postStatShowPopup( LoggerableUtils.getElementBlock( view ), App.referer_screen_info )

		findViewById<Button>( R.id.button_agree ).setOnClickListener {
			clickFinishWithResult( true )
		}

		findViewById<Button>( R.id.button_refuse ).setOnClickListener {
			clickFinishWithResult( false )
		}
	}

	/**
	 * Saves the choice for the profile first, then returns RESULT_OK in both cases; the caller can
	 * tell agree from refuse only by the EXTRA_RESULT boolean.
	 */
	private fun clickFinishWithResult( result: Boolean ) {
		val intent = Intent().putExtra( EXTRA_RESULT, result )
		App.sp.setRestricted18Agree( App.sp.profileId, result )
		setResult( RESULT_OK, intent )
		finish()
	}

	/**
	 * Because Back does nothing, the prompt can be left through the two buttons only, each of
	 * which records a choice.
	 */
	override fun onBackPressed() {
		// Ignore
	}

	companion object {
		val EXTRA_RESULT = "EXTRA_RESULT"

		fun newIntent( context: Context ): Intent {
			return Intent( context, ActivityRestricted18::class.java )
		}
	}
}
