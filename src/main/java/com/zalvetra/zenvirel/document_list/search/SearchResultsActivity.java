/*
 * Hosts document search: a search intent's query becomes the toolbar title and is passed to a
 * SearchResultsFragment placed in the fragment container, and each later search intent replaces
 * that fragment. While files are selected, a custom action mode slides a bottom bar with rename
 * and delete buttons into view, and those buttons act on the files the fragment's adapter reports
 * as selected. The fragment in turn writes into the public title and no-result views to show how
 * its load turned out. Showing and hiding the bar follow the action mode callback, and
 * stopActionMode clears the selection and both action mode fields.
 */
package com.zalvetra.zenvirel.document_list.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.DeleteDocument;
import com.zalvetra.zenvirel.IMultiSelector;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.ModalMultiSelectorCallback;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.pushwoosh.R;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class SearchResultsActivity extends AppCompatActivity implements View.OnClickListener
{

    public ImageView                 deleteButton;
    /**
     * Read and toggled by SearchResultsFragment after each load: the title shows when results
     * exist, the no-result text when none do.
     */
    public TextView                  mTVSearchTitle;
    public TextView                  mTVSearchNoResults;
    public ImageView                 renameButton;
    public ImageView                 mailButton;
    public TextView                  numberOfSelectedItems;
    private SearchView               mSearchView;
    /**
     * Null until a search intent arrives; after that never null, because a missing query extra
     * becomes an empty string.
     */
    private String                   mQuery            = null;
    private MenuItem                 mMenuItemSearch;
    /**
     * This and mActionMode are both non-null only between startActionM creating the mode and
     * stopActionMode clearing them; stopActionMode uses the pair as its guard.
     */
    private ActionMode.Callback      mDeleteMode;
    private LinearLayout             mActionModeLayout;
    private ActionMode               mActionMode;
    /**
     * Replaced on every search intent; onClick and stopActionMode reach the selected files through
     * its adapter.
     */
    private SearchResultsFragment    mFragmentResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);
        // Phones are locked to portrait, while tablets keep whatever orientation the manifest and
        // sensor allow.
        if (ZenviRelUtil.isDeviceTablet(this)) {
            //doNothing
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The status bar colour setter exists only from API 21, so older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(2131099687));
        }
        // initLayout must run first because handleIntent sets the title through
        // getSupportActionBar, which is only non-null once the toolbar is installed as the action
        // bar.
        initLayout();
        Intent intent = getIntent();
        handleIntent(intent);
    }

    private void initLayout() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The count, rename, delete and mail views are looked up inside this bar, not the whole
        // layout.
        mActionModeLayout = (LinearLayout) findViewById(R.id.actionModeLayout);
        numberOfSelectedItems = (TextView) mActionModeLayout.findViewById(R.id.tv_selected_count);
        renameButton = (ImageView) mActionModeLayout.findViewById(R.id.rename_opt);
        deleteButton = (ImageView) mActionModeLayout.findViewById(R.id.delete_opt);
        mTVSearchTitle = (TextView) findViewById(R.id.tvSearchTitle);
        mTVSearchNoResults = (TextView) findViewById(R.id.tvSearchNoResult);

        mailButton = (ImageView) mActionModeLayout.findViewById(R.id.email_opt);

        mailButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        // A listener on the bar itself makes it clickable, so taps on its empty space are consumed
        // instead of reaching the list below; onClick ignores that case.
        mActionModeLayout.setOnClickListener(this);
    }

    private void initResultsFragment(String query) {
        // replace swaps out any earlier results fragment, so only one search's results are ever
        // shown.
        mFragmentResults = SearchResultsFragment.newInstance(query);
        if (mFragmentResults != null) {
            getSupportFragmentManager().beginTransaction().replace(io.intercom.android.sdk.R.id.fragment_container, mFragmentResults).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131558407, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mMenuItemSearch = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) (menu.findItem(R.id.action_search)).getActionView();
        // Binds the view to this activity's searchable configuration, so a submitted query comes
        // back as an ACTION_SEARCH intent.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        AutoCompleteTextView searchPlate = (AutoCompleteTextView) mSearchView.findViewById(com.mixpanel.android.R.id.search_src_text);
        //REFLECTION CODE FOR SETTING CURSOR COLOR OF SEARCH VIEW EDIT TEXT IN ACTIONBAR
        try {
            // The field is private to TextView; any failure, such as the field being absent or
            // access being refused, is swallowed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchPlate, 2131231370);
        } catch (Exception e) {
            // Ignore
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new search delivered to the running activity takes the same path, renaming the title
        // and replacing the results fragment.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Any other action is ignored, leaving the current results in place.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mQuery = intent.getStringExtra(SearchManager.QUERY);
            if (mQuery == null) {
                // An empty query becomes the pattern "%%" in the fragment, which matches every
                // file name.
                mQuery = "";
            }
            // Voice input delivers its recognised results in this extra; it only decides which
            // source is tracked.
            if (intent.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
                SignEasyEventsTracker.getInstance().track("search_source", "voice_search");
            } else {
                SignEasyEventsTracker.getInstance().track("search_source", "in_app");
            }
            getSupportActionBar().setTitle(mQuery);
            initResultsFragment(mQuery);
        }
    }

    private void setSearchQueryOnSearchView() {
        EditText mQueryTextView = (EditText) mSearchView.findViewById(com.mixpanel.android.R.id.search_src_text);
        // Expanding first opens the field; the selection then puts the cursor after the last
        // character, e.g. at position 3 for "tax".
        mMenuItemSearch.expandActionView();
        mQueryTextView.setText(mQuery);
        mQueryTextView.setSelection(mQueryTextView.getText().length());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                setSearchQueryOnSearchView();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        // False lets other handlers, such as fragments, process the item.
        return false;
    }

    public void startActionM(IMultiSelector multiSelector) {
        // Each call builds a fresh callback around the given selector and stores it, so
        // stopActionMode can later end this mode.
        mDeleteMode = new ModalMultiSelectorCallback(multiSelector) {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                showSnackBar();
                actionMode.setTitle(getString(2131820851));
                // Mail is hidden in search results, leaving rename and delete.
                mailButton.setVisibility(View.GONE);
                mActionMode = actionMode;
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                hideSnackBar();
                super.onDestroyActionMode(actionMode);
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode,
                                               MenuItem menuItem) {
                // Every item is reported as handled; the actual actions come from the bar's
                // buttons through onClick.
                return true;
            }
        };
        startSupportActionMode(mDeleteMode);
    }

    public void stopActionMode() {
        // The guard makes repeated calls no-ops, which ends the cycle: this method re-enters
        // hideSnackBar through onDestroyActionMode and finish, and those later animations call
        // back here when the fields are already null.
        if (mDeleteMode != null && mActionMode != null) {
            if (mFragmentResults != null && mFragmentResults.myAdapter != null) {
                // The selection is cleared before the mode ends so the list drops its checked
                // state.
                mFragmentResults.myAdapter.clearSelectedFiles();
            }
            mDeleteMode.onDestroyActionMode(mActionMode);
            mActionMode.finish();
            mActionMode = null;
            mDeleteMode = null;
        }
    }

    public void showSnackBar() {
        // Zero means the bar sits at its resting position, as on first show; it is pushed down by
        // its own height and hidden so the slide starts off-screen. With a height of 150 px it
        // starts at 150 and rises to 0 over 400 ms. After a hide the offset is already non-zero,
        // so the slide starts from there.
        if (mActionModeLayout.getTranslationY() == 0) {
            mActionModeLayout.setTranslationY(mActionModeLayout.getHeight());
            mActionModeLayout.setVisibility(View.GONE);
        }
        Log.d("scrollView Height", "   " + mActionModeLayout.getHeight());
        mActionModeLayout.setVisibility(View.VISIBLE);

        ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(mActionModeLayout, View
                .TRANSLATION_Y, 0f);
        transYAnimator.setDuration(400L);
        transYAnimator.start();
    }

    private void hideSnackBar() {
        ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(mActionModeLayout, View
                .TRANSLATION_Y, mActionModeLayout.getHeight());
        transYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The mode is ended only after the slide-out finishes, so the bar stays visible
                // while it moves.
                stopActionMode();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        transYAnimator.setDuration(400L);
        transYAnimator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rename_opt:
                // The loop leaves fileDetail at the last selected file, so with one selection it
                // is that file; with none, the fresh FileDetail stays.
                Iterator<FileDetail> it = mFragmentResults.myAdapter.getSelectedFileDetails().iterator();
                FileDetail fileDetail = new FileDetail();
                while (it.hasNext()) {
                    fileDetail = it.next();
                }
                RenameReimportDocumentDialog renameReimportDocumentDialog = new RenameReimportDocumentDialog();
                renameReimportDocumentDialog.setContext(this);
                renameReimportDocumentDialog.setOldFileId(fileDetail.getId());
                renameReimportDocumentDialog.setFileName(fileDetail.getName());
                renameReimportDocumentDialog.setFileType(fileDetail.getFileType());
                renameReimportDocumentDialog.setFragment(mFragmentResults);
                renameReimportDocumentDialog.show(getFragmentManager(), "rename_doc_dialog");
                break;
            case R.id.actionModeLayout:
                break;
            case R.id.delete_opt:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(2131820838)).setMessage(getString(2131820837))
                        .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a connection, the delete task is not started.
                        if (!ZenviRelUtil.isConnectingToInternet(SearchResultsActivity.this)) {
                            return;
                        }
                        List<FileDetail> fileDetail = mFragmentResults.myAdapter.getSelectedFileDetails();
                        SearchResultsFragment fragment = mFragmentResults;
                        DocumentListAdapter myAdapter = mFragmentResults.myAdapter;
                        // The task gets the fragment and adapter along with the selected files, so
                        // it can update the list it deletes from.
                        DeleteDocument mTask = new DeleteDocument(fragment,SearchResultsActivity.this, fileDetail,myAdapter);
                        mTask.execute();
                        dialog.dismiss();
                    }
                });
                // The dialog returned by show is passed on, so the button sizing applies to
                // buttons that exist once it is shown.
                ZenviRelUtil.setDialogButtonSize(builder.show());
                break;
        }
    }
}
