/*
 * Unwraps one T from "data"; the property name itself matches the key.
 */
package com.velbeno.mizzimaapp.data.response

data class DataResponse<T>(val data: T,)
