/*
 * Runs the home dashboard screen. It shows five document-count cards, an account and upgrade card,
 * a list of recent documents, and a floating button that opens and closes an import-options child
 * fragment. On every resume it reloads the counts and the recent list through two fragment-scoped
 * view models, whose LiveData results it observes, and it registers a local broadcast receiver
 * that triggers the same reloads until the next pause. The import button's view tag ("open" or
 * "close") records whether the panel is showing, and a boolean copy of that state and the
 * coach-mark visibility are saved across recreation. The settings, viewModelFactory and
 * securePreferences properties must be assigned before the view is created.
 */
package com.zalvetra.zenvirel.dashboard

import android.app.SearchManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvetra.zenvirel.BaseActivityWithDrawer
import app.ui.InjectableFragment as BaseFragment
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.ImportOptionsFragment
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment
import app.ui.OnDestinationSelectedCallback as NavigationDestinationSelected
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.iab.IabUpgradeFragment
import app.base.ViewModelFactory
import app.prefs.SecurePreferences
import app.purchase2.PurchaseViewModel
import app.documents.sort.DocumentSortDetails
import app.documents.sort.SortCriteriaLookup
import app.resource.Result
import com.zalvetra.zenvirel.model.cache.DocumentsCount
import viewmodel.count.DocumentCountViewModel as DashboardViewModel
import app.documents.list.RecentListViewModel
import com.zalvetra.zenvirel.util.ZenviRelUtil
import app.util.SpacingItemDecoration as LinearDividerSpaceItemDecorator
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A single onClick handles the button, every card and the empty placeholder, dispatching by view
 * id. The host interfaces reach the import toggle through performClickOnFab and
 * onDestinationSelected.
 */
class DashBoardFragment : BaseFragment(),
    View.OnClickListener,
    ImportOptionsFragment.DashboardHost,
    NavigationDestinationSelected {

    private var mRecyclerView: RecyclerView? = null
    private var mEmptyRecentDocumentView: LinearLayout? = null
    private var mFABImport: FloatingActionButton? = null
    private var coachMarkDashboard: RelativeLayout? = null
    /**
     * Created anew for each view in onViewCreated; the same instance is then added to and removed
     * from content_frame by the import toggle.
     */
    private var mImportOptionsFragment: ImportOptionsFragment? = null
    private var mRecentAdapter: DashboardRecentListFragment.RecentAdapter? = null
    /**
     * Read in onViewCreated and in showTutorialDashboard, so it must be assigned before the view
     * is created.
     */
    lateinit var settings: SharedPreferences

    /**
     * Scoped to this fragment through viewModelFactory, and first touched in onResume, so the
     * factory must be set by then; the same instance survives view recreation.
     */
    private val dashboardViewModel: DashboardViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(DashboardViewModel::class.java)
    }

    private val recentListViewModel: RecentListViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(RecentListViewModel::class.java)
    }

    /**
     * Cached counts from the last count result. initDocumentInfoCells writes them into freshly
     * built cards, so a new view first shows the previous values, or zero on first creation, until
     * a result arrives.
     */
    private var mNumberOfOriginalDocs: Int = 0
    private var mNumberOfDrafts: Int = 0
    private var mNumberOfPending: Int = 0
    private var mNumberOfSigned: Int = 0
    private var mNumberOfTemplates: Int = 0
    /**
     * Holds the receiver registered in onResume so that onPause can unregister that same object.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null
    private var mCurrentUser: String? = null
    /**
     * Filled only as a side effect of getAccountType. It stays empty until a known plan is seen
     * and keeps its old value when the plan is unknown.
     */
    private var mAccountType: String = ""
    /**
     * Saved copy of the panel state for onSaveInstanceState. The isImportOpen() function reads the
     * button tag instead.
     */
    private var isImportOpen: Boolean = false
    private var mIabUpgradeFragment: IabUpgradeFragment? = null
    lateinit var viewModelFactory: ViewModelFactory
    // Filled by dashboard.DashBoardInjector; the cards read the plan from CreditsManager instead.
    lateinit var purchaseViewModel: PurchaseViewModel
    lateinit var securePreferences: SecurePreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call the host never invokes onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_dashboard_zenvirel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mImportOptionsFragment = ImportOptionsFragment()
        mCurrentUser = settings.getString("SessionUser", "")
        initLayout(view)
        (activity as HomeActivity?)?.showBottomNav(View.VISIBLE)

        // A restored state replays the import panel and the coach mark. A fresh start may show the
        // one-time tutorial instead.
        if (savedInstanceState != null) {
            retainViewState(savedInstanceState)
        } else {
            showTutorialDashboard()
        }
    }

    private fun retainViewState(savedInstanceState: Bundle) {
        // A click is replayed here rather than the panel being restored directly. initLayout has
        // just reset the tag to "open", so the click runs openImportFragment, which still refuses
        // when offline and leaves the panel closed.
        isImportOpen = savedInstanceState.getBoolean("STATE_INFLATE_IMPORT", false)
        if (isImportOpen)
            performClickOnFab()
        // Removing the key makes any later read of this same bundle fall back to false.
        savedInstanceState.remove("STATE_INFLATE_IMPORT")

        // While the coach mark is visible the bottom navigation is hidden; tapping the overlay
        // hides the mark and brings the navigation back.
        val coachmarkVisible = savedInstanceState.getBoolean("COACH_MARK_VISIBLE", false)
        if (coachmarkVisible) {
            coachMarkDashboard?.visibility = View.VISIBLE
            (activity as HomeActivity).showBottomNav(View.GONE)
            coachMarkDashboard?.setOnClickListener {
                dismissCoachMark()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // These three steps pair with onPause. Counts and the recent list are reloaded on every
        // return, and broadcasts are received only between resume and pause, each time through a
        // new receiver object.
        fetchCountOfDocsFromDB()
        loadRecentDocuments()
        listenerForDocumentListUpdate()
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            // LocalBroadcastManager drops every filter registered for this receiver at once,
            // covering all four actions added in listenerForDocumentListUpdate.
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            mBroadcastReceiver?.let { broadcastReceiver ->
                localBroadcastManager.unregisterReceiver(broadcastReceiver)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("STATE_INFLATE_IMPORT", isImportOpen)
        // This is false when the view or the coach mark is absent.
        val isPresent = coachMarkDashboard?.visibility == View.VISIBLE
        outState.putBoolean("COACH_MARK_VISIBLE", isPresent)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity?.let { activity ->
            // Inflate the menu; this adds items to the action bar if it is present.
            inflater.inflate(R.menu.menu_main, menu)

            // Get the search view from the search manager
            val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchItem = menu.findItem(R.id.search)
            // The cast throws if menu_main's search item does not carry an androidx SearchView as
            // its action view.
            val searchView = searchItem.actionView as SearchView

            // Get the SearchableInfo of this activity
            val componentName = activity.componentName
            // Links the SearchView to the searchable configuration declared for the host
            // activity's component.
            val searchableInfo = searchManager.getSearchableInfo(componentName)
            searchView.setSearchableInfo(searchableInfo)
            searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
            val searchPlate =
                searchView.findViewById(R.id.search_src_text) as AutoCompleteTextView?

            // Set cursor to all search EditTexts
            try {
                // Sets TextView's private cursor-drawable field by reflection to apply
                // R.drawable.cursor to the search text. A null searchPlate also makes the set call
                // throw, and the catch below absorbs that.
                val mCursorDrawableRes =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
                mCursorDrawableRes.isAccessible = true
                mCursorDrawableRes[searchPlate] = R.drawable.cursor
            } catch (e: Exception) {
                // The field may be missing; the default cursor is kept.
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The click is consumed with no further action; the SearchView action view handles its
            // own expansion.
            R.id.search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A single receiver serves four actions. Every broadcast first refetches the counts, and then
     * either rebuilds the upgrade card (credits_changed) or reloads the recent list (the three
     * refresh actions).
     */
    private fun listenerForDocumentListUpdate() {
        val appContext = context ?: return
        val localBroadcastManager = LocalBroadcastManager.getInstance(appContext)
        val intentFilter = IntentFilter("broadcast_refresh_drafts")
        val receiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                fetchCountOfDocsFromDB()
                when (intent.action) {
                    "credits_changed" -> initUpgradeCell(view)
                    "broadcast_refresh_drafts" -> loadRecentDocuments()
                    "broadcast_refresh_all" -> loadRecentDocuments()
                    "single_pending_file_refreshed" -> loadRecentDocuments()
                }
            }
        }
        // Stored before registering so that onPause can always find the receiver to remove.
        mBroadcastReceiver = receiver
        localBroadcastManager.registerReceiver(receiver, intentFilter)
        localBroadcastManager.registerReceiver(receiver, IntentFilter("credits_changed"))
        localBroadcastManager.registerReceiver(receiver, IntentFilter("broadcast_refresh_all"))
        localBroadcastManager.registerReceiver(receiver, IntentFilter("single_pending_file_refreshed"))
    }

    private fun initLayout(view: View) {
        mFABImport = view.findViewById(R.id.fab_import)
        // The tag is the toggle state. "open" means the next click opens the panel, and "close"
        // means the panel is showing and the next click closes it.
        mFABImport?.setTag(R.id.import_state_tag, "open")
        mFABImport?.setOnClickListener(this)

        mRecyclerView = view.findViewById(R.id.recycler_view)
        mEmptyRecentDocumentView = view.findViewById(R.id.empty_view_recent_document)
        // The empty placeholder forwards its clicks to the import button in onClick.
        mEmptyRecentDocumentView?.setOnClickListener(this)
        coachMarkDashboard = view.findViewById(R.id.coach_mark_dashboard)

        // Builds the toolbar, then the count cards from the cached numbers, then the account card,
        // and finally attaches the recent-list adapter that loadRecentDocuments later fills.
        initToolbar(view)
        initDocumentInfoCells(view)
        initUpgradeCell(view)
        initRecyclerViewData()
    }

    fun isImportOpen() : Boolean {
        // Derived from the button tag, so it reflects the live panel state rather than the saved
        // flag.
        return mFABImport?.getTag(R.id.import_state_tag) == "close"
    }

    private fun initToolbar(rootView: View) {
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.home)

        // Only a drawer activity gets this toolbar as its action bar, with a hamburger
        // up-indicator and drawer setup; on any other host the toolbar just shows its title.
        if (activity is BaseActivityWithDrawer) {
            val activity = activity as BaseActivityWithDrawer
            activity.setSupportActionBar(toolbar)

            // Get the ActionBar here to configure the way it behaves.
            val actionBar = activity.supportActionBar
            actionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_hamburger)
            actionBar?.setDisplayHomeAsUpEnabled(true)
            activity.setupDrawer(activity)
        }
    }

    /**
     * All five cards share one cell layout with the same child ids, so each label, icon and
     * counter is looked up inside its own card. Every card routes clicks to onClick, which picks a
     * tab by the card's id.
     */
    private fun initDocumentInfoCells(rootView: View) {
        // Original Document
        val cardOriginalDocumentInfo = rootView.findViewById<CardView>(R.id.card_original_info)
        val tvNumberOfOriginalDocument = cardOriginalDocumentInfo
                .findViewById<TextView>(R.id.number_of_documents)
        val ivOriginalDocumentType =
            cardOriginalDocumentInfo.findViewById<ImageView>(R.id.document_info_icon)
        val tvOriginalDocumentType =
            cardOriginalDocumentInfo.findViewById<TextView>(R.id.tv_document_type)
        cardOriginalDocumentInfo.setOnClickListener(this)

        tvOriginalDocumentType.text = resources.getString(R.string.original_file_name)
        tvNumberOfOriginalDocument.text = mNumberOfOriginalDocs.toString()
        ivOriginalDocumentType.setImageDrawable(
                ContextCompat.getDrawable(ivOriginalDocumentType.context, R.drawable.original_icon)
        )

        // Draft Document
        val cardDraftInfo = rootView.findViewById<CardView>(R.id.card_drafts_info)
        val tvNumberOfDraftDocument = cardDraftInfo
            .findViewById<TextView>(R.id.number_of_documents)
        val ivDraftDocumentType = cardDraftInfo.findViewById<ImageView>(R.id.document_info_icon)
        val tvDraftDocumentType = cardDraftInfo.findViewById<TextView>(R.id.tv_document_type)
        cardDraftInfo.setOnClickListener(this)

        tvDraftDocumentType.text = resources.getString(R.string.drafts)
        tvNumberOfDraftDocument.text = mNumberOfDrafts.toString()
        ivDraftDocumentType.setImageDrawable(
            ContextCompat.getDrawable(ivDraftDocumentType.context, R.drawable.draft_icon)
        )

        // Signed Document
        val cardSignedDocumentInfo = rootView.findViewById<CardView>(R.id.card_completed_info)
        val tvNumberOfSignedDocument = cardSignedDocumentInfo
            .findViewById<TextView>(R.id.number_of_documents)
        val ivSignedDocumentType = cardSignedDocumentInfo
            .findViewById<ImageView>(R.id.document_info_icon)
        val tvSignedDocumentType = cardSignedDocumentInfo
            .findViewById<TextView>(R.id.tv_document_type)
        cardSignedDocumentInfo.setOnClickListener(this)

        tvSignedDocumentType.text = resources.getString(R.string.completed)
        tvNumberOfSignedDocument.text = mNumberOfSigned.toString()
        ivSignedDocumentType.setImageDrawable(
            ContextCompat.getDrawable(ivSignedDocumentType.context, R.drawable.complete_icon)
        )

        // Templates Document
        val cardTemplatesInfo = rootView.findViewById<CardView>(R.id.cell_templates)
        val tvNumberOfTemplatesDocument = cardTemplatesInfo
            .findViewById<TextView>(R.id.number_of_documents)
        val ivTemplatesDocumentType = cardTemplatesInfo
            .findViewById<ImageView>(R.id.document_info_icon)
        val tvTemplatesDocumentType = cardTemplatesInfo
            .findViewById<TextView>(R.id.tv_document_type)
        cardTemplatesInfo.setOnClickListener(this)

        tvTemplatesDocumentType.text = resources.getString(R.string.templates)
        tvNumberOfTemplatesDocument.text = mNumberOfTemplates.toString()
        ivTemplatesDocumentType.setImageDrawable(
            ContextCompat.getDrawable(ivTemplatesDocumentType.context, R.drawable.template_icon)
        )

        // Pending Document
        val cardPendingDocumentInfo = rootView.findViewById<CardView>(R.id.card_pending_info)
        val tvNumberOfPendingDocument = cardPendingDocumentInfo
            .findViewById<TextView>(R.id.number_of_documents)
        val ivPendingDocumentType = cardPendingDocumentInfo
            .findViewById<ImageView>(R.id.document_info_icon)
        val tvPendingDocumentType = cardPendingDocumentInfo
            .findViewById<TextView>(R.id.tv_document_type)
        cardPendingDocumentInfo.setOnClickListener(this)

        tvPendingDocumentType.text = resources.getString(R.string.pending)
        tvNumberOfPendingDocument.text = mNumberOfPending.toString()
        ivPendingDocumentType.setImageDrawable(
            ContextCompat.getDrawable(ivPendingDocumentType.context, R.drawable.pending_icon)
        )
    }

    private fun initUpgradeCell(rootView: View?) {
        // A null view, as when a credits broadcast arrives after the view is gone, makes this a
        // no-op.
        if (rootView != null) {
            val cardPreviousInfoCard = rootView.findViewById<View>(R.id.cv_upgrade_account)
            val tvUpgradeAccount = rootView.findViewById<TextView>(R.id.tv_upgrade)
            val tvUpgradeSubscription = rootView.findViewById<TextView>(R.id.tv_account_info)
            val bUpgradeAccountType = rootView.findViewById<TextView>(R.id.b_upgrade_account)
            tvUpgradeSubscription.text = HtmlCompat.fromHtml(getString(R.string.upgrade_to_pro_bonus),
                HtmlCompat.FROM_HTML_MODE_LEGACY)

            cardPreviousInfoCard.setOnClickListener(this)

            // getAccountType must run first because it sets mAccountType, which the button text
            // below and onClick read.
            tvUpgradeAccount.text = getAccountType()
            val activity = activity
            // A host without a drawer gets an empty subscription line.
            tvUpgradeSubscription.text = if (activity is BaseActivityWithDrawer) {
                activity.getAccountInfo(mAccountType)
            } else {
                ""
            }

            // Only a Business account that is neither on trial nor on a monthly cycle reads
            // "choose plan". A Business trial, for example, falls through to "upgrade".
            val buttonText = if (mAccountType == "Business" &&
                !CreditsManager.isBusinessTrial(context) &&
                !CreditsManager.isMonthlyBillingCycle(context)) {
                getString(R.string.choose_plan_lowercase)
            } else {
                getString(R.string.upgrade)
            }

            // Enterprise and professional plans hide the button and disable the card's click.
            // Nothing here turns them back on, so they stay off for the life of this view.
            val userAccountType = CreditsManager.getUserAccountType(context)
            if(userAccountType == "Enterprise" || userAccountType=="professional"){
                bUpgradeAccountType.visibility = View.GONE
                cardPreviousInfoCard.isEnabled = false
            }

            val applicationContext = context?.applicationContext
            // The templates card is shown only to plus-and-above users and is hidden when there is
            // no context.
            if (applicationContext != null && CreditsManager.isPlusAndAboveUser(applicationContext)) {
                showTemplateButton(rootView)
            } else {
                hideTemplateButton(rootView)
            }

            // The text is applied even when the button has been hidden above.
            bUpgradeAccountType.text = buttonText
        }
    }

    private fun initRecyclerViewData() {
        // The two_col resource selects a horizontal strip with spacing at the edges as well.
        // Otherwise a vertical list gets spacing between items only. Both adapters open the tapped
        // document through DashboardRecentListFragment.openDocument.
        if (resources.getBoolean(R.bool.two_col)) {
            mRecentAdapter = DashboardRecentListFragment.RecentAdapter { DashboardRecentListFragment.openDocument(context, it) }
            val mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val horizontalSpace = resources.getDimension(R.dimen.card_margin_vertical).toInt()

            val dividerDecoration = LinearDividerSpaceItemDecorator(
                horizontalSpace,
                RecyclerView.HORIZONTAL)
            dividerDecoration.setIncludeEdge(true)

            // The decoration is added once per view creation, because initLayout calls this method
            // only from onViewCreated.
            mRecyclerView?.addItemDecoration(dividerDecoration)
            mRecyclerView?.layoutManager = mLayoutManager
            mRecyclerView?.adapter = mRecentAdapter
        }else{
            mRecentAdapter = DashboardRecentListFragment.RecentAdapter { DashboardRecentListFragment.openDocument(context, it) }
            val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val verticalSpace = resources.getDimension(R.dimen.card_margin_vertical).toInt()

            val dividerDecoration = LinearDividerSpaceItemDecorator(
                verticalSpace,
                RecyclerView.VERTICAL)
            mRecyclerView?.addItemDecoration(dividerDecoration)
            mRecyclerView?.layoutManager = mLayoutManager

            mRecyclerView?.adapter = mRecentAdapter
        }
    }

    private fun hideTemplateButton(rootView: View){
        val templatesBillingCycle = rootView.findViewById<View>(R.id.cell_templates)
        templatesBillingCycle.visibility = View.GONE
    }

    private fun showTemplateButton(rootView: View){
        val templatesBillingCycle = rootView.findViewById<View>(R.id.cell_templates)
        templatesBillingCycle.visibility = View.VISIBLE
    }

    private fun getAccountType(): String {
        // A null plan returns an empty label at once and leaves mAccountType unchanged.
        val userAccountType = CreditsManager.getUserAccountType(activity?.applicationContext)
                ?: return ""
        // Maps the stored plan name to a display label and records a normalised type as it goes.
        // For example, "PAYG" and "Basic" both yield the basic label with mAccountType "Basic",
        // and "Business" picks the trial or full label from CreditsManager. Any unknown name
        // returns an empty label.
        return when (userAccountType) {
            "Premium_Lifetime" -> {
                mAccountType = "Premium_Lifetime"
                getString(R.string.lifetime_premium)
            }
            "Business" -> {
                mAccountType = "Business"
                if (CreditsManager.isBusinessTrial(context)) {
                    getString(R.string.iap_business_trial)
                } else {
                    getString(R.string.iap_business)
                }
            }
            "Pro" -> {
                mAccountType = "Pro"
                getString(R.string.iap_pro_plan_title_text)
            }
            "PAYG", "Basic" -> {
                mAccountType = "Basic"
                getString(R.string.basic_account)
            }
            "professional" -> {
                mAccountType = "professional"
                getString(R.string.iap_professional_plan_title_text)
            }
            "Enterprise" -> {
                mAccountType = "Enterprise"
                // The localized enterprise string gets a fixed English suffix.
                getString( R.string.enterprise ) + " Account"
            }
            else -> ""
        }
    }



    /**
     * Runs on every resume and every broadcast. Removing the earlier observers before observing
     * again keeps a single observer on countResult, and loadDocumentCount then asks the view model
     * for a fresh value. The observer is tied to the fragment's lifecycle rather than the view's.
     */
    private fun fetchCountOfDocsFromDB() {
        val documentcount = dashboardViewModel.countResult

        // Observer to listen.
        documentcount.removeObservers(this)
        documentcount.observe(this, Observer<Any?> { result ->
            when (result) {
                is Result.Success<*> -> {
                    // Positional destructuring follows DocumentsCount's component order: queued,
                    // drafts, originals, completed, templates. The cast throws if Success carries
                    // any other type.
                    val (queued, drafts, originals, completed, templates) = result.data as DocumentsCount
                    mNumberOfOriginalDocs = originals
                    mNumberOfDrafts = drafts
                    mNumberOfSigned = completed
                    // The pending figure sums three queue counts. For example, 2 waiting for you,
                    // 3 waiting for others and 1 in-person gives 6; a null queued gives 0.
                    mNumberOfPending = queued?.let { it.waitingForYou + it.waitingForOthers + it.inPersonWaitingForOthers } ?: 0
                    mNumberOfTemplates = templates
                    refreshNumberOfDocs()
                }
                else -> {
                    // Any result other than Success resets every counter to zero instead of
                    // keeping the previous numbers.
                    mNumberOfOriginalDocs = 0
                    mNumberOfDrafts = 0
                    mNumberOfSigned = 0
                    mNumberOfPending = 0
                    mNumberOfTemplates = 0
                    refreshNumberOfDocs()
                }
            }
        })
        dashboardViewModel.loadDocumentCount()
    }

    private fun refreshNumberOfDocs() {
        // Each lookup goes through the current view, so with no view every step is a safe no-op.
        // Counters are located inside their cards because all five cards share the
        // number_of_documents id.
        val cardOriginalDocumentInfo = view?.findViewById<CardView>(R.id.card_original_info)
        val origCounter = cardOriginalDocumentInfo?.findViewById<TextView>(R.id.number_of_documents)
        origCounter?.text = mNumberOfOriginalDocs.toString()

        val cardDraftInfo = view?.findViewById<CardView>(R.id.card_drafts_info)
        val draftCounter = cardDraftInfo?.findViewById<TextView>(R.id.number_of_documents)
        draftCounter?.text = mNumberOfDrafts.toString()

        val cardCompletedInfo = view?.findViewById<CardView>(R.id.card_completed_info)
        val completedCounter = cardCompletedInfo?.findViewById<TextView>(R.id.number_of_documents)
        completedCounter?.text = mNumberOfSigned.toString()

        val cardPendingInfo = view?.findViewById<CardView>(R.id.card_pending_info)
        val pendingCounter = cardPendingInfo?.findViewById<TextView>(R.id.number_of_documents)
        pendingCounter?.text = mNumberOfPending.toString()

        val cardTemplatesInfo = view?.findViewById<CardView>(R.id.cell_templates)
        val templateCounter = cardTemplatesInfo?.findViewById<TextView>(R.id.number_of_documents)
        templateCounter?.text = mNumberOfTemplates.toString()
    }

    private fun loadRecentDocuments() {
        // Requests recent documents sorted by modified date, newest first.
        val data = DocumentSortDetails(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC, -1)
        val recentFiles = recentListViewModel.load(data)
        // Clears earlier observers on the returned LiveData so that repeated loads do not stack
        // observers.
        recentFiles.removeObservers(this)
        recentFiles.observe(this, Observer<Any?> { itemResult ->
            when (itemResult) {
                is Result.Success<*> -> {
                    // The Success data is cast to a list and converted by recentDocuments before
                    // it reaches the adapter. Non-success results are ignored, so the previous
                    // list stays on screen.
                    mRecentAdapter?.setItems(DashboardRecentListFragment.recentDocuments(itemResult.data as List<*>?))
                    switchEmptyViews()
                    switchEmptyViews()
                }
                else -> {
                }
            }
        })
    }


    /**
     * An empty adapter swaps the list for the placeholder, whose click starts an import. Before an
     * adapter exists, visibility is left unchanged.
     */
    private fun switchEmptyViews() {
        mRecentAdapter?.let {
            if (it.itemCount != 0) {
                mEmptyRecentDocumentView?.visibility = View.GONE
                mRecyclerView?.visibility = View.VISIBLE
            } else {
                mEmptyRecentDocumentView?.visibility = View.VISIBLE
                mRecyclerView?.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fab_import -> {
                // Toggles according to the tag. A tag with neither value does nothing.
                if(mFABImport?.getTag(R.id.import_state_tag) == "open") {
                    openImportFragment()
                }else if(mFABImport?.getTag(R.id.import_state_tag) == "close"){
                    closeImportFragment()
                }
            }
            // Original and template cards use the same navigation action and differ only in the
            // go_to_tab argument. Drafts, completed and pending use the e-sign action in the same
            // way.
            R.id.card_original_info -> {
                val bundle = Bundle()
                bundle.putString("go_to_tab", "tab_original")
                findNavController()
                    .navigate(R.id.action_dashboard_easy_to_original_tabs, bundle)
            }
            R.id.cell_templates -> {
                val bundle = Bundle()
                bundle.putString("go_to_tab", "tab_template")
                findNavController()
                    .navigate(R.id.action_dashboard_easy_to_original_tabs, bundle)
            }
            R.id.card_drafts_info -> {
                val bundle = Bundle()
                bundle.putString("go_to_tab", "tab_drafts")
                findNavController().navigate(R.id.action_dashboard_easy_to_esign_tabs, bundle)
            }
            R.id.card_completed_info -> {
                val bundle = Bundle()
                bundle.putString("go_to_tab", "tab_signed")
                findNavController().navigate(R.id.action_dashboard_easy_to_esign_tabs, bundle)
            }
            R.id.card_pending_info -> {
                val bundle = Bundle()
                bundle.putString("go_to_tab", "tab_pending")
                findNavController().navigate(R.id.action_dashboard_easy_to_esign_tabs, bundle)
            }
            R.id.cv_upgrade_account -> {
                mIabUpgradeFragment = IabUpgradeFragment()
                val bundle = Bundle()
                // Only a Business trial sends the plan-chooser screen arguments. Every upgrade
                // request is tagged with the dashboard as its source, and tablets go to a separate
                // destination.
                if (mAccountType == "Business" &&
                        CreditsManager.isBusinessTrial(context)) {
                    bundle.putString("screen", "purchase_plans")
                    bundle.putString("extra_detail", mAccountType)
                }
                bundle.putString("upgrade_source", "dashboard")
                if (ZenviRelUtil.isDeviceTablet(context))
                    findNavController().navigate(R.id.action_dashboard_to_linking_tab_nav, bundle)
                else
                    findNavController().navigate(R.id.action_dashboard_to_linking_nav, bundle)
            }
            R.id.empty_view_recent_document -> {
                // Perform import button clicked
                mFABImport?.performClick()
            }
        }
    }

    private fun closeImportFragment() {
        // Reverses openImportFragment: the tag returns to "open", the button rotates back, the
        // child fragment is removed and the saved flag is cleared. Nothing happens if no import
        // fragment exists.
        mImportOptionsFragment?.let {
            mFABImport?.setTag(R.id.import_state_tag, "open")
            mFABImport?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_backward))
            childFragmentManager.beginTransaction().remove(mImportOptionsFragment!!).commit()
            isImportOpen = false
        }
    }

    private fun openImportFragment() {
        // Opening the panel also dismisses the coach mark, which needs the host to be a
        // HomeActivity.
        dismissCoachMark()
        mImportOptionsFragment?.let {
            // When offline, an error is shown and the tag stays "open", so the toggle state is
            // unchanged and the next click tries again.
            if (!ZenviRelUtil.isConnectingToInternet(context)) {
                ZenviRelUtil.showErrorMessage(activity as Context?,
                        getString(R.string.no_internet))
            } else {
                mFABImport?.setTag(R.id.import_state_tag, "close")
                mFABImport?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_forward))
                // replace swaps whatever fragment is in content_frame for the import options.
                // commit schedules the transaction rather than running it immediately.
                childFragmentManager.beginTransaction().replace(R.id.content_frame, mImportOptionsFragment!!).commit()
                isImportOpen = true
            }
        }
    }

    /**
     * Goes through the real button click, so the panel opens or closes according to the current
     * tag, including the offline check when opening.
     */
    override fun performClickOnFab() {
        mFABImport?.performClick()
    }

    /**
     * The plain cast throws if the host activity is not a HomeActivity.
     */
    private fun dismissCoachMark() {
        coachMarkDashboard?.visibility = View.GONE
        (activity as HomeActivity).showBottomNav(View.VISIBLE)
    }

    private fun showTutorialDashboard() {
        // The flag is written before the mark is shown, so the tutorial appears at most once even
        // if it is never dismissed. Visibility after a recreation comes from the saved
        // COACH_MARK_VISIBLE flag instead.
        if (!settings.getBoolean("is_tutorial_shown", false)) {
            settings.edit()
                .putBoolean("is_tutorial_shown",
                    true)
                .apply()
            coachMarkDashboard?.visibility = View.VISIBLE
            (activity as HomeActivity).showBottomNav(View.GONE)
            coachMarkDashboard?.setOnClickListener {
                dismissCoachMark()
            }
        }
    }

    override fun onDestinationSelected(item: MenuItem, navController: NavController) {
        // Close the import options when the bottom navigation item is clicked.
        if (isImportOpen()) {
            performClickOnFab()
        }
    }

    companion object
}
