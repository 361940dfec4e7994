/*
 * Callbacks for choosing a subscription operator together with its keyword, or for choosing a
 * package.
 */
package com.velbeno.mizzimaapp.delegate

interface SubscriptionDelegate {
    fun onClickOperator(operatorId:Int,operatorName:String,keyword : String)
    fun onClickPackage(packageId : Int,name: String)
}
