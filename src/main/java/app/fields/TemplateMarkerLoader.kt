package app.fields

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import annot.view.AnnotUtils
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.markers.MarkerView
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment
import com.pdftron.pdf.Annot
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads and displays existing template signing markers (form fields) from the PDF document.
 *
 * Reads the form field annotations of every page, creates FormField objects
 * from them, and adds a marker view for each of them to the PDF view.
 *
 * @param documentFragment The fragment hosting the PDF viewer
 * @param templateItem The template containing role information for marker colors
 */
class TemplateMarkerLoader(
    private val documentFragment: BaseSignDocFragment?,
    private val templateItem: TemplateItem
) {
    // Holds the subscription of the current load
    private val disposables = CompositeDisposable()

    // Cancels any load that is still running
    fun release() { disposables.clear() }

    /**
     * Starts loading the markers and draws them once they are loaded.
     */
    fun load() {
        // Clear any existing subscriptions to prevent multiple loads
        disposables.clear()
        
        // Load markers on a background thread and display them on the UI thread
        val subscription = Single.fromCallable { loadAnnotationsByPage(this) }
            .subscribeOn(Schedulers.io())                            // Background thread
            .observeOn(AndroidSchedulers.mainThread()) // Return to UI thread for UI updates
            .subscribe({ markers -> deliverMarkers(this, markers) }, { error -> Log.e("TemplateMarkerLoader", "Failed to load markers", error) })
        
        // Kept so the next load() can clear it. clear() disposes the earlier subscription, so a
        // slower previous load never delivers its markers after a newer one has started.
        disposables.add(subscription)
    }

    /**
     * Loads all marker annotations from the PDF and organizes them by page.
     * This method runs on a background thread.
     * 
     * @return SparseArray mapping page numbers to lists of FormField objects
     */
    private fun loadAnnotationsByPage(loader: TemplateMarkerLoader): SparseArray<List<FormField>> {
        // Keyed by 1-based page number. A page whose annotation list is null or empty gets no
        // entry, and drawMarkers falls back to an empty list for it.
        val markers = SparseArray<List<FormField>>()
        // Get total number of pages in the document
        val totalPages = loader.documentFragment?.pdfViewCtrl?.pageCount ?: 0
        
        // Process each page from 1 to totalPages (page numbers are 1-based)
        for (page in 1..totalPages) {
            // Get all annotations for the current page
            loader.documentFragment?.pdfViewCtrl?.getAnnotationsOnPage(page)?.takeIf { it.isNotEmpty() }?.let { annots ->
                // Create FormField objects for this page and add to the result
                markers.put(page, loader.collectMarkers(annots))
            }
        }
        // If the fragment or its PDF view is null, totalPages is 0 and the loop never runs, so an
        // empty array is returned and nothing is drawn.
        return markers
    }

    /**
     * Hands the loaded markers to the loader.
     * 
     * @param markers SparseArray of markers organized by page number
     */
    private fun deliverMarkers(loader: TemplateMarkerLoader, markers: SparseArray<List<FormField>>?) {
        // Called through the main-thread scheduler set in load(), so the view work in drawMarkers
        // happens on the UI thread.
        loader.onMarkersLoaded(markers)
    }

    /**
     * Updates the UI when markers are finished loading.
     * 
     * @param markers SparseArray of markers organized by page number
     */
    private fun onMarkersLoaded(markers: SparseArray<List<FormField>>?) {
        // A null result or a null fragment ends here without touching any view.
        markers?.let {
            // Only proceed if we have a valid document fragment to update
            documentFragment?.let { 
                drawMarkers(markers)
            }
        }
    }

    /**
     * Converts PDF annotations into FormField objects.
     * 
     * @param annots List of PDF annotations to process
     * @return List of FormField objects representing the template markers
     */
    private fun collectMarkers(annots: List<Annot>): List<FormField> {
        // Annotations of any other type, and those without a role_id, are left out. The list may
        // end up empty, and the page is still stored with it.
        val markers = ArrayList<FormField>()
        
        // Process each annotation in the list
        for (annot in annots) {
            // Only annotations of type 2 become markers
            if (annot.type == 2) {
                // Create a FormField from the annotation
                createMarker(annot)?.let { 
                    markers.add(it)
                }
            }
        }
        return markers
    }

    /**
     * Creates a FormField object from a PDF annotation.
     * 
     * @param annotation The PDF annotation to convert
     * @return FormField object or null if the annotation has no role_id
     */
    private fun createMarker(annotation: Annot): FormField? {
        // Get the unique identifier for this annotation
        val id = AnnotUtils.getAnnotName(annotation)
        
        // Parse the form field type from the annotation
        val type = FieldType.fromLabel(annotation.getCustomData("type"))
        
        // Check if the field is marked as required
        val required = annotation.getCustomData("required") == "true"
        
        // Generate a user-friendly label based on the field type and required status
        val label = fieldLabel(type, required)
        
        // Get the role ID that this field is assigned to
        val associatedRoleId =  annotation.getCustomData("role_id") ?: return null
        
        // Get the list of roles from the template
        val roles = templateItem.roles
        
        // Find the index of this role in the roles list
        val roleIndex = roles?.indexOf(TemplateRoleItem(associatedRoleId)) ?: -1
        
        // Get the color associated with this role, or 0 if not found
        val roleColor = if (roles != null && roleIndex != -1) (roles[roleIndex] as TemplateRoleItem).roleColorInHex else 0
        
        // Create and return a new FormField with all the collected information
        return FormField(
            id,
            type,
            roleColor,
            -1,
            label,
            annotation,
            required
        )
    }

    /**
     * Generates a user-friendly label for a form field type.
     * 
     * @param fieldType The type of form field
     * @param required Whether the field is required
     * @return A localized string label with an asterisk if the field is required
     */
    private fun fieldLabel(fieldType: FieldType, required: Boolean): String {
        // Handle the case where documentFragment or context is null
        documentFragment?.context?.let { context ->
            // Add an asterisk to required fields
            val star = if (required) "*" else ""
            
            // Return a localized label based on the field type
            return when (fieldType) {
                // The star is appended only for required fields. For example, a required DATE
                // field gets the date string followed by "*".
                FieldType.DATE -> "${context.getString(R.string.date_text)}$star"
                FieldType.TEXT -> "${context.getString(R.string.sign_option_text)}$star"
                FieldType.SIGNATURE -> "${context.getString(R.string.signature)}$star"
                FieldType.INITIAL -> "${context.getString(R.string.initials)}$star"
                FieldType.NAME -> "${context.getString(R.string.name)}$star"
                FieldType.EMAIL -> "${context.getString(R.string.email)}$star"
                else -> "" // Return empty string for other field types
            }
        }
        // Reached when the fragment or its context is null. The marker then shows an empty title.
        return ""
    }

    /**
     * Iterates the page count current at draw time, which can differ from the count read while
     * loading.
     */
    private fun drawMarkers(markers: SparseArray<List<FormField>>) {
        // Without a PDF view nothing is drawn, even though markers were loaded.
        documentFragment?.pdfViewCtrl?.let { pdfViewCtrl ->
            // Process each page; page numbers are 1-based
            for (pageNumber in 1..pdfViewCtrl.pageCount) {
                // Pages without an entry in markers get an empty list and draw nothing.
                val formFields = markers.get(pageNumber) ?: emptyList()
                // A field whose annotation has no rectangle still gets a view inflated, but that
                // view is never added to the PDF view.
                for (formField in formFields) {
                    // Create a new marker view using the context from PDFViewCtrl
                    val markerView = LayoutInflater.from(pdfViewCtrl.context)
                        .inflate(R.layout.marker_view, null) as MarkerView
                    
                    // Get the bounding rectangle from the annotation
                    formField.annotation.rect?.let { rect ->
                        // Create a drawable for the marker background
                        val markerDrawable = GradientDrawable().apply {
                            // Set the fill color
                            setColor(formField.pageNumber)
                            
                            // Add a border with the same color but fully opaque
                            setStroke(
                                // Border width
                                ZenviRelUtils.convertDpToPixel(1f, pdfViewCtrl.context).toInt(),
                                // Set border color to the same hue but fully opaque
                                android.graphics.Color.rgb(
                                    android.graphics.Color.red(formField.pageNumber),
                                    android.graphics.Color.green(formField.pageNumber),
                                    android.graphics.Color.blue(formField.pageNumber)
                                )
                            )
                        }
                        
                        // Apply the styled drawable to the marker's text area
                        markerView.setTvBackground(markerDrawable)
                        
                        // Set the marker's text to the field's title
                        markerView.text = formField.markerTitle
                        
                        // Add the marker view to the PDF view
                        pdfViewCtrl.addView(markerView)
                        
                        // Position and size the marker according to its rectangle
                        markerView.setRect(pdfViewCtrl, rect, pageNumber)
                    }
                }
            }
        }
    }
}
