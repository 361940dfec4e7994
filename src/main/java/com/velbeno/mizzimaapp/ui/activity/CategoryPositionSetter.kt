/*
 * Used as an (Int) -> Unit callback that writes each received position into CreatePostActivity's
 * selectedCategoryPosition.value.
 */
package com.velbeno.mizzimaapp.ui.activity

internal class CategoryPositionSetter(
    private val activity: CreatePostActivity,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.selectedCategoryPosition.value = position
    }

}
