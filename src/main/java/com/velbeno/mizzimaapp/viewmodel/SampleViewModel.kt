/*
 * Declares an empty ViewModel with no dependencies, state or members.
 */
package com.velbeno.mizzimaapp.viewmodel

import androidx.lifecycle.ViewModel

class SampleViewModel : ViewModel()
