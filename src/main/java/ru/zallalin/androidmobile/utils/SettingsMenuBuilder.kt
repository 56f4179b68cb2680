/*
 * Base class for building settings screens from inflated row layouts. Each helper inflates one
 * layout with no parent and may fill its text from a string resource or a literal. It returns the
 * row unattached for the caller to add. buildMainContainer supplies a vertical container for those
 * rows, and subclasses provide the result of buildView. Each helper reads context once into a
 * local, so an overriding getter is consulted a single time per call.
 */
package ru.zallalin.androidmobile.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable

abstract class SettingsMenuBuilder(open val context: Context?) {

	fun getTitleBlock(@StringRes text: Int): View {
		val ctx = context
		// Inflating with a null root leaves the view unattached and ignores the layout_*
		// attributes of the XML root until it is added to a parent.
		val returnView = View.inflate(ctx,R.layout.item_settings_title_block,null)
		val textView: AppCompatTextView = returnView.findViewById(R.id.title_block)
		textView.text = ctx?.getText(text)
		return returnView
	}
	fun getSwitchBlock(@StringRes text: Int): View {
		val ctx = context
		val returnView = View.inflate(ctx, R.layout.item_settings_switch_with_text_block, null)
		val textView: TextView = returnView.findViewById(R.id.text_switch)
		textView.text = ctx?.getText(text)
		return returnView
	}

	fun getProgressBlock(): View {
		val ctx = context
		return View.inflate(ctx, R.layout.item_settings_progress_with_btn, null)
	}

	fun getViewLine(): View {
		val ctx = context
		return View.inflate(ctx, R.layout.item_settings_demarcation_line, null)
	}

	fun getTitleWithoutText(text: String): View {
		val ctx = context
		val returnView = View.inflate(ctx, R.layout.item_settings_title_with_text_horizontal, null)
		val textView: AppCompatTextView = returnView.findViewById(R.id.title_block)
		textView.text = text
		val blockTextView: AppCompatTextView = returnView.findViewById(R.id.txt_block)
		// INVISIBLE rather than GONE, so the empty text block still holds its space in the row.
		blockTextView.visibility = View.INVISIBLE
		return returnView
	}

	fun getTwoBtnBlock(): View {
		val ctx = context
		return View.inflate(ctx, R.layout.item_settings_two_btn_block, null)
	}

	/**
	 * text = 0 means there is no second text, since 0 is not a valid resource id: txt_open_di is
	 * cleared and block_text is hidden but keeps its space. A call with only a title therefore
	 * shows just the title.
	 */
	fun getTextWithIconBlock(@StringRes title: Int, @StringRes text: Int = 0): View {
		val ctx = context
		val returnView = View.inflate(ctx, R.layout.item_settings_text_with_open_dialog_block, null)
		val textView: TextView = returnView.findViewById(R.id.text_title_block)
		textView.text = ctx?.getText(title)
		val textOpenDialog: TextViewLoggerable = returnView.findViewById(R.id.txt_open_di)
		textOpenDialog.text = if (text != 0) ctx?.getText(text) else null

		if (text == 0) {
			val blockText: LinearLayoutLoggerable = returnView.findViewById(R.id.block_text)
			blockText.visibility = View.INVISIBLE
		}
		return returnView
	}

	/**
	 * Same as the resource overload but takes a literal String title; a call with an Int title
	 * resolves to the other overload.
	 */
	fun getTextWithIconBlock(title: String, @StringRes text: Int = 0): View {
		val ctx = context
		val returnView = View.inflate(ctx, R.layout.item_settings_text_with_open_dialog_block, null)
		val textView: TextView = returnView.findViewById(R.id.text_title_block)
		textView.text = title
		val textOpenDialog: TextViewLoggerable = returnView.findViewById(R.id.txt_open_di)
		textOpenDialog.text = if (text != 0) ctx?.getText(text) else null

		if (text == 0) {
			val blockText: LinearLayoutLoggerable = returnView.findViewById(R.id.block_text)
			blockText.visibility = View.INVISIBLE
		}
		return returnView
	}

	fun getDataUserWithIconBlock(@StringRes text: Int): View {
		val ctx = context
		val returnView = View.inflate(ctx, R.layout.item_settings_info_user_block, null)
		val textView: AppCompatTextView = returnView.findViewById(R.id.title_block)
		textView.text = ctx?.getText(text)
		return returnView
	}


	fun getEmptyView(): View {
		val ctx = context
		return View.inflate(ctx, R.layout.item_settings_empty_view_8dp, null)

	}

	/**
	 * Vertical container that fills the parent's width and wraps its height; the fixed id
	 * main_container lets it be found with findViewById once attached.
	 */
	fun buildMainContainer(): LinearLayout {
		val ctx = context
		val view = LinearLayout(ctx)
		view.layoutParams =  LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		)
		view.orientation = LinearLayout.VERTICAL
		view.id = R.id.main_container
		return view
	}

	/**
	 * Subclasses implement this to return the complete settings view.
	 */
	abstract fun buildView(): View
}
