/*
 * Callbacks for opening a magazine, viewing more of a category, or choosing an operator's one-time
 * purchase by keyword.
 */
package com.velbeno.mizzimaapp.delegate

interface MagazinesDelegate {
    fun onClickMagazine(title : String,magazineId : Int)
    fun onClickMagazineViewMore(categoryName : String,categoryId : Int)
    fun onClickOneTimePurchaseOperator(operatorName : String,keyword : String)
}
