package com.zalvetra.zenvirel.view.integrations.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.DocumentAdapter
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.R

/**
 * Shared screen for the cloud import lists: a toolbar titled by the subclass, the list of one
 * folder in the subclass's adapter, a progress bar shown until the subclass has listed the folder,
 * and an import button that stays disabled until the subclass selects a file and then calls
 * downloadSelectedItem.
 */
abstract class BaseImportActivity : AppCompatActivity() {

    private lateinit var adapter: DocumentAdapter
    private lateinit var importButton: Button

    abstract fun createAdapter(): DocumentAdapter

    abstract fun getTitleText(): String

    /** Reads the screen's extras and starts listing; called once the views are in place. */
    abstract fun initialize()

    /** Imports the adapter's selected item; called when the import button is tapped. */
    abstract fun downloadSelectedItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_import)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getTitleText()
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(this))
        toolbar.setNavigationOnClickListener { finish() }

        adapter = createAdapter()
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        importButton = findViewById(R.id.import_button)
        setImportButtonEnabled(false)
        importButton.setOnClickListener { downloadSelectedItem() }
        initialize()
    }

    fun getAdapter(): DocumentAdapter = adapter

    /** The view that snackbars are shown on; null before the content is set. */
    fun getSnackbarView(): View? = findViewById(android.R.id.content)

    fun setImportButtonEnabled(enabled: Boolean) {
        importButton.isEnabled = enabled
    }
}
