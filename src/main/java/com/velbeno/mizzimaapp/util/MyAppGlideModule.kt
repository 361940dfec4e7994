/*
 * An empty AppGlideModule subclass, which Glide's annotation processor needs to generate the app's
 * Glide API.
 */
package com.velbeno.mizzimaapp.util

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule()
