/*
 * An outcome type that carries the OkHttp response it came from.
 */
package com.velbeno.mizzimaapp.network.nUtils

import okhttp3.Response

interface ResponseResult {
    val response: Response
}
