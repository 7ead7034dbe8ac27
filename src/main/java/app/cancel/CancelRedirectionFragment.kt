/*
 * Shows the final thank-you dialog of the cancel flow with two buttons whose labels and actions
 * swap according to the reason text passed in the arguments. onCreateView reads "reason" and
 * "reason_text", derives the moreThan5Docs flag, logs the view event and binds the views.
 * bindViews and both click handlers then branch on that one flag, so it must be set before
 * bindViews runs. Either button ends in openSupportLink, which logs and opens the Google Play help
 * page, or in closeHelpFlow, which logs and dismisses dialogs.
 */
package app.cancel

import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.prefs.SecurePreferences
import app.ui.InjectableDialogFragment
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.HelpActivity
import com.zalvetra.zenvirel.R
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject

/**
 * Thank-you screen of the cancel flow that offers the steps to cancel or a way back,
 * in an order that depends on the selected reason.
 */
class CancelRedirectionFragment : InjectableDialogFragment() {
	
	@Inject
	lateinit var sharedPreferences: SharedPreferences
	
	@Inject
	lateinit var encryptedPrefManager: SecurePreferences
	
	companion object Factory {
		fun newInstance(bundle: Bundle) = CancelRedirectionFragment().apply {
			arguments = bundle
		}
	}
	
	private var reason = ""
	private var reasonText: String = ""
	/**
	 * True only when reason_text is exactly "more_than_5_docs_per_month"; any other or missing
	 * text, including a different letter case, leaves it false.
	 */
	private var moreThan5Docs: Boolean = false
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_cancel_redirection, container, false)
		
		reason = arguments?.getString("reason", "") ?: ""
		reasonText = arguments?.getString("reason_text", "") ?: ""
		moreThan5Docs = (reasonText == "more_than_5_docs_per_month")
		
		AnalyticsTracker.instance.trackCancelSubscriptionFinalStepViewed(context, reason,
				reasonText)
		bindViews(view)
		return view
	}
	
	private fun bindViews(view: View) {
		view.findViewById<MaterialToolbar>(R.id.toolbar).apply {
			title = getString(R.string.help_cancel_subscription)
			setNavigationIcon(ZenviRelUtils.getBackArrowIcon(activity))
			setNavigationOnClickListener { onCloseClicked(it) }
		}
		
		// Thank you note
		val username = encryptedPrefManager.getUserEmail()
		// The name passed into the greeting is the email read from the secure preferences, not a
		// value from SharedPreferences.
		val thankYouNote = view.findViewById<TextView>(R.id.tv_thank_you_note)
		
		if (moreThan5Docs) {
			thankYouNote.text = String.format(getString(R.string.cr_thank_you_note_usage_5_docs), username)
			
			// Support link
			val supportLink = view.findViewById<TextView>(R.id.tv_email_link)
			// Made visible only in this branch; the string is parsed as HTML, and
			// LinkMovementMethod lets any links in it respond to taps.
			supportLink.visibility = View.VISIBLE
			supportLink.text = HtmlCompat.fromHtml(getString(R.string.cr_thank_you_note_support_link),
					HtmlCompat.FROM_HTML_MODE_LEGACY)
			supportLink.movementMethod = LinkMovementMethod.getInstance()
		} else {
			thankYouNote.text = String.format(getString(R.string.cr_thank_you_note), username)
		}
		
		
		val primaryButton = view.findViewById<Button>(R.id.btn_primary)
		val secondaryButton = view.findViewById<Button>(R.id.btn_secondary)
		
		// Example: with reason text "more_than_5_docs_per_month" the primary button reads "don't
		// cancel" and the secondary "view steps to cancel"; for any other text the labels swap,
		// and onPrimaryClicked and onSecondaryClicked swap their actions to match.
		primaryButton.text = when {
			moreThan5Docs -> getString(R.string.dont_cancel)
			else -> getString(R.string.view_steps_to_cancel)
		}
		
		secondaryButton.text = when {
			moreThan5Docs -> getString(R.string.view_steps_to_cancel)
			else -> getString(R.string.dont_cancel)
		}
		
		primaryButton.setOnClickListener { onPrimaryClicked(it) }
		secondaryButton.setOnClickListener { onSecondaryClicked(it) }
	}
	
	private fun onCloseClicked(view: View) {
		dismiss()
	}
	
	private fun onPrimaryClicked(view: View) {
		when {
			moreThan5Docs -> closeHelpFlow()
			else -> openSupportLink()
		}
	}
	
	private fun onSecondaryClicked(view: View) {
		when {
			moreThan5Docs -> openSupportLink()
			else -> closeHelpFlow()
		}
	}
	
	private fun openSupportLink() {
		AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(context, reason,
				reasonText, "view_steps_to_cancel")
		ZenviRelUtils.openUrlInBrowser(context,
				"https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android&hl=en")
	}
	
	private fun closeHelpFlow() {
		AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(context, reason,
				reasonText, "dont_cancel")
		
		// In HelpActivity every shown dialog is dismissed; elsewhere only this one.
		(activity as? HelpActivity)?.supportFragmentManager?.fragments.let {
			// Inside HelpActivity the mapped list is non-null even when it is empty, so the
			// trailing dismiss() is skipped; any other host yields null and only this dialog is
			// dismissed.
			it?.map { fragment ->
				(fragment as? DialogFragment)?.dismiss()
			}
		} ?: dismiss()
	}
}
