package com.velbeno.mizzimaapp.util

import android.view.View
import android.view.ViewGroup

fun View.setMarginBottom(bottomMargin: Int) {
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin)
    this.layoutParams = params
}

fun View.setMarginLeft(leftMargin: Int) {
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
    this.layoutParams = params
}

fun View.setMarginRight(rightMargin: Int) {
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, params.topMargin, rightMargin, params.bottomMargin)
    this.layoutParams = params
}

fun View.setMarginTop(topMargin: Int) {
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
    this.layoutParams = params
}

/** The children this group holds now, to hand to [restoreChildren] once some or all are removed. */
fun ViewGroup.childList(): List<View> = (0 until childCount).map { getChildAt(it) }

/** Adds back each of [children] that was removed from this group, at its place, so a recycled row shows again. */
fun ViewGroup.restoreChildren(children: List<View>) {
    children.forEachIndexed { index, child -> if (child.parent == null) addView(child, index) }
}
