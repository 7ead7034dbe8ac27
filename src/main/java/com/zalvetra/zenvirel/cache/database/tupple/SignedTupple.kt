/*
 * Holds one signed file's details as an immutable value, including the source pending file's id
 * and a checksum.
 */
package com.zalvetra.zenvirel.cache.database.tupple

data class SignedTupple(val id : Long, val fileId: String?, val name: String?, val type : String?,
                        val createdTime : String?, val modifiedTime : String?, val size : String?,
                        val pageCount : String?, val pendingFileSourceFileId: String?,
                        val checksum : String?)
