package com.velbeno.mizzimaapp.network.nUtils

/**
 * Returns default for both Error and Exception outcomes.
 */
fun <T : Any> Result<T>.getOrDefault(default: T): T = getOrNull() ?: default

fun <T : Any> Result<T>.getOrNull(): T? = when (this) {
    is Result.Ok -> value
    else -> null
}

/**
 * A non-null throwable replaces the stored exception.
 */
fun <T : Any> Result<T>.getOrThrow(throwable: Throwable? = null): T = when (this) {
    is Result.Ok -> value
    is Result.Error -> { throw throwable ?: exception }
    is Result.Exception -> { throw throwable ?: exception }
}
