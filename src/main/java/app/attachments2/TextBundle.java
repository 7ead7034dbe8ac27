/*
 * Holds three mutable text values (name, title and summary) that start empty and are read and
 * replaced through plain getters and setters.
 */
package app.attachments2;

import kotlin.jvm.internal.Intrinsics;

public final class TextBundle {

	/**
	 * Fields start as empty strings, and each setter rejects null, so the getters never return
	 * null.
	 */
	private String name = "";

	private String summary = "";

	private String title = "";

	public final String getName() {
		return name;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setName(String name) {
		// Throws on a null argument before assigning, leaving the old value in place.
		Intrinsics.checkNotNullParameter(name, "<set-?>");
		this.name = name;
	}

	public final void setTitle(String title) {
		Intrinsics.checkNotNullParameter(title, "<set-?>");
		this.title = title;
	}

	public final void setSummary(String summary) {
		Intrinsics.checkNotNullParameter(summary, "<set-?>");
		this.summary = summary;
	}
}
