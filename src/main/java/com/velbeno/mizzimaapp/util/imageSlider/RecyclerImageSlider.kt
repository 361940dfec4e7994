/*
 * Auto-advances a RecyclerView one item at a time with a repeating CountDownTimer. The onFinish of
 * that timer scrolls to the next item and then starts the timer again, so it keeps looping until
 * stop or destory cancels it. After stop the timer is kept, so restart can run it again. After
 * destory it is dropped, so a later start builds a new one.
 */
package com.velbeno.mizzimaapp.util.imageSlider

import android.os.CountDownTimer

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerImageSlider(private val recycler: RecyclerView) {


    private var mTimer: CountDownTimer? = null

    /**
     * Returns the adapter position of the first visible item, or -1 when nothing is visible or no
     * LinearLayoutManager is set.
     */
    private fun findActiveItem(): Int {
        val layoutManager =
            recycler.layoutManager as LinearLayoutManager?

        val centerView = layoutManager?.findFirstVisibleItemPosition()

        return if (centerView != -1) {
            layoutManager?.findViewByPosition(centerView!!)?.let {
                layoutManager.getPosition(
                    it
                )
            } ?: -1
        } else {
            -1
        }
    }

    fun destory() {
        mTimer?.cancel()
        mTimer = null
    }

    fun restart(){
        mTimer?.start()
    }

    fun start(
        timer: Long = 5000,
        interval: Long = 1000
    ) {
        if (mTimer != null) {
            return
        }

        mTimer = object : CountDownTimer(timer, interval) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Advance to the next slide, wrapping back to the first after the last one
                recycler.post {
                    recycler.adapter?.itemCount?.let {
                        // With 3 items, active 2 scrolls to 0 and active 0 scrolls to 1, and a
                        // result of -1 also lands on 0.
                        if (findActiveItem() == it - 1) {
                            recycler.smoothScrollToPosition(0)
                        } else {
                            recycler.smoothScrollToPosition(findActiveItem() + 1)
                        }

                    }
                }
                mTimer?.start()
            }
        }
        // With one item or none, the timer is built but not started, and a later start returns
        // early at the null check.
        if ((recycler.adapter?.itemCount ?: 0) > 1) {
            mTimer!!.start()
        }
    }

    fun stop() {
        mTimer?.cancel()
    }

}
