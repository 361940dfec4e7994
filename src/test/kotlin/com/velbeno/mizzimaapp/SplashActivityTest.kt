package com.velbeno.mizzimaapp

import com.velbeno.mizzimaapp.ui.activity.AuthenticationActivity
import com.velbeno.mizzimaapp.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun startServer() {
        ApiServer.start()
    }

    @Test
    fun withoutStoredTokenTheSplashOpensSignIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = AppDriver.nextStarted(splash)
        assertEquals(AuthenticationActivity::class.java.name, next?.component?.className)
    }
}
