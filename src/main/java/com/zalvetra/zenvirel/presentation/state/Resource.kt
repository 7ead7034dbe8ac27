/*
 * Wraps optional data and a message together with a loading state.
 */
package com.zalvetra.zenvirel.presentation.state

data class Resource<out T>(private val state: ResourceState, val data: T? = null, val message: String? = null)
