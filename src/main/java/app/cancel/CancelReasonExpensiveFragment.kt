/*
 * Shows the closing thank-you dialog for the "expensive" cancel reason. It greets the user by the
 * stored session name and lets them open the Google Play cancellation help page or back out of
 * cancelling. The reason arrives in the arguments bundle and is read in onCreateView. Both click
 * handlers then reuse it, so their analytics events carry the same reason, while the reason text
 * is always sent as an empty string.
 */
package app.cancel

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.ui.InjectableDialogFragment
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.HelpActivity
import com.zalvetra.zenvirel.R
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject

/**
 * Thank-you screen for the "expensive" cancel reason.
 * Has a button that opens the Google Play support page on cancelling a subscription.
 */
class CancelReasonExpensiveFragment : InjectableDialogFragment() {
	
	@Inject
	lateinit var sharedPreferences: SharedPreferences
	
	/**
	 * Callers must pass the bundle here; onCreateView reads its "reason" key, and a missing key or
	 * bundle leaves the reason empty.
	 */
	companion object Factory {
		fun newInstance(bundle: Bundle) = CancelReasonExpensiveFragment().apply {
			arguments = bundle
		}
	}
	
	private var reason = ""
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_cancel_reason_expensive, container, false)
		
		reason = arguments?.getString("reason", "") ?: ""
		// Logged from onCreateView, so the event fires again whenever the view is recreated, not
		// just once per dialog.
		AnalyticsTracker.instance.trackCancelSubscriptionFinalStepViewed(context, reason, "")
		
		bindViews(view)
		return view
	}
	
	private fun bindViews(view: View) {
		view.findViewById<MaterialToolbar>(R.id.toolbar).apply {
			title = getString(R.string.help_cancel_subscription)
			setNavigationIcon(ZenviRelUtils.getBackArrowIcon(activity))
			setNavigationOnClickListener { onCloseClicked(it) }
		}
		
		// A missing key and a stored null both become an empty name in the formatted note.
		val username = sharedPreferences.getString("SessionUserName", "") ?: ""
		
		view.findViewById<TextView>(R.id.tv_thank_you_note)
				.text = String.format(getString(R.string.cr_expensive_screen_thank_you_note), username)
		
		view.findViewById<Button>(R.id.btn_steps_to_cancel).setOnClickListener { onStepsClicked(it) }
		
		view.findViewById<Button>(R.id.btn_go_back).setOnClickListener { onDontCancelClicked(it) }
	}
	
	private fun onCloseClicked(view: View) {
		dismiss()
	}
	
	private fun onStepsClicked(view: View) {
		AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(context, reason,
				"", "view_steps_to_cancel")
		ZenviRelUtils.openUrlInBrowser(context,
				"https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android&hl=en")
	}
	
	private fun onDontCancelClicked(view: View) {
		AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(context, reason,
				"", "dont_cancel")
		
		// In HelpActivity every shown dialog is dismissed; elsewhere only this one.
		(activity as? HelpActivity)?.supportFragmentManager?.fragments.let {
			// Inside HelpActivity the mapped list is non-null even when it is empty, so the elvis
			// branch is skipped; any other host makes the whole chain null and only this dialog is
			// dismissed.
			it?.map { fragment ->
				(fragment as? DialogFragment)?.dismiss()
			}
		} ?: dismiss()
	}
}
