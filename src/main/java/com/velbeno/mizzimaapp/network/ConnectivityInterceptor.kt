/*
 * Marks an OkHttp interceptor as the connectivity check.
 */
package com.velbeno.mizzimaapp.network

import okhttp3.Interceptor

interface ConnectivityInterceptor : Interceptor
