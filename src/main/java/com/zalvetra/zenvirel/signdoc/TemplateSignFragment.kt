package com.zalvetra.zenvirel.signdoc

/**
 * Viewer of a template (type code "7"). BaseSignDocFragment.readDocumentItem already stores a
 * template under its save-file name, so the viewer loads the template's PDF like any document.
 */
class TemplateSignFragment : SelectDocumentToPReviewFragment()
