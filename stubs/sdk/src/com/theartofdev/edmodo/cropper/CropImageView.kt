// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), written for this build:
// no registry serves the library. Only a layout view here, with no cropping.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
