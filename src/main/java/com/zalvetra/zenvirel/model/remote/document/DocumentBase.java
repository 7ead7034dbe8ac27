/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.zalvetra.zenvirel.model.remote.document;

public abstract class DocumentBase {
}
