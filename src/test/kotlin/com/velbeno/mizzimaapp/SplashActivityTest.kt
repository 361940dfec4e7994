/*
 * Checks where the splash screen goes on launch: to sign-in when no access token is stored, and to
 * home when one is. Each test builds the splash activity through its full lifecycle. It then reads
 * the first activity the splash started. The only input that differs is the stored
 * access_token_key preference.
 */
package com.velbeno.mizzimaapp

import com.velbeno.mizzimaapp.ui.activity.AuthenticationActivity
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.SplashActivity
import com.velbeno.mizzimaapp.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.apiserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Runs before each test so the server is up if the splash calls it during setup.
     */
    @Before
    fun startServer() {
        ApiServer.start()
    }

    @Test
    fun withoutStoredTokenTheSplashOpensSignIn() {
        // setup drives the activity through create, start and resume, so any redirect it makes at
        // launch has been requested by then.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = AppDriver.nextStarted(splash)
        assertEquals(AuthenticationActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun withStoredTokenTheSplashOpensHome() {
        // Any non-empty stored value is enough here. The test checks only the routing, not whether
        // the token is valid.
        PreferencesUtils.save(RuntimeEnvironment.getApplication(), "access_token_key", "a-stored-token")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = AppDriver.nextStarted(splash)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
    }
}
