/*
 * Holds one original file's details as an immutable value; equality and copy cover all eight
 * fields.
 */
package com.zalvetra.zenvirel.cache.database.tupple

data class OriginalTupple(val id : Long, val fileId: String?, val name: String?, val type : String?,
                          val createdTime : String?, val modifiedTime : String?, val size : String?,
                          val pageCount : String?)
