/*
 * Holds one draft file's details; only id is non-null, and even sizes, counts and times stay as
 * text.
 */
package com.zalvetra.zenvirel.cache.database.tupple

data class DraftTupple(val id : Long, val fileId: String?, val name: String?, val type : String?,
                       val createdTime : String?, val modifiedTime : String?, val size : String?,
                       val pageCount : String?, val syncStatus : String?, val modifiedPstTime: String?)
