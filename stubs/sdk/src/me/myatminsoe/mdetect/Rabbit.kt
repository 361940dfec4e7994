// Stand-in for MDetect's Rabbit converter (me.myatminsoe.mdetect), written for this build: hands the
// Zawgyi/Unicode conversion to Google's myanmar-tools transliterators (results may differ from Rabbit's own rules in edge cases).
package me.myatminsoe.mdetect

import com.google.myanmartools.TransliterateU2Z
import com.google.myanmartools.TransliterateZ2U

object Rabbit {
    private val z2u by lazy { TransliterateZ2U("Zawgyi to Unicode") }
    private val u2z by lazy { TransliterateU2Z("Unicode to Zawgyi") }

    fun zg2uni(input: String): String = z2u.convert(input)

    fun uni2zg(input: String): String = u2z.convert(input)
}
