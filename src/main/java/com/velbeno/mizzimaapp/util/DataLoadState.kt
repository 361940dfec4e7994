/*
 * Load states as enum constants, so a when over them can be exhaustive.
 */
package com.velbeno.mizzimaapp.util

/** Where a load stands; observers switch on it. */
enum class DataLoadState {
    LOADING, LOADED, EMPTY_LOADED, SUCCESS, FAILED, FAILURE, ERROR, NOT_FOUND
}
