// Stand-in for TouchWebView (com.abccontent.mahartv.utils.customcomponents), written for this build: the class is
// referenced by a view binding but defined nowhere in the tree. A plain WebView.
package com.abccontent.mahartv.utils.customcomponents

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class TouchWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
