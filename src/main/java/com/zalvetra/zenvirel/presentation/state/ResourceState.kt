/*
 * The three phases that a Resource can report.
 */
package com.zalvetra.zenvirel.presentation.state

enum class ResourceState {
    LOADING,
    SUCCESS,
    FAILURE
}
