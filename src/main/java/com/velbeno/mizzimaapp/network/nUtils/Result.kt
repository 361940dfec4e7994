package com.velbeno.mizzimaapp.network.nUtils

import okhttp3.Response

/** Outcome of a call: a value, an HTTP error with its response, or a thrown exception. */
sealed class Result<out T : Any> {
    class Ok<out T : Any>(val value: T, override val response: Response) : Result<T>(), ResponseResult
    class Error(override val exception: Throwable, override val response: Response) :
        Result<Nothing>(), ErrorResult, ResponseResult
    class Exception(override val exception: Throwable) : Result<Nothing>(), ErrorResult
}
