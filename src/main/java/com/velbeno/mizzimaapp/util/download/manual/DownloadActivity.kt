/*
 * Activity type declared with no body, so it inherits all AppCompatActivity behaviour.
 */
package com.velbeno.mizzimaapp.util.download.manual

import androidx.appcompat.app.AppCompatActivity

class DownloadActivity : AppCompatActivity()
