/*
 * An IOException thrown when a request is stopped for lack of connectivity.
 */
package com.velbeno.mizzimaapp.network

import java.io.IOException

class NoConnectivityException : IOException()
