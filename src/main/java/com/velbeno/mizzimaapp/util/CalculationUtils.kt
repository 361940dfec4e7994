/*
 * Turns a timestamp into a localized "time ago" phrase, and trims a TV guide list down to the
 * programmes that have not yet ended. getElapsedTime parses both dates with one pattern, uses the
 * current time when no end date is given, and reports only the largest nonzero unit.
 * getTrimmedTVGuides compares times of day only.
 */
package com.velbeno.mizzimaapp.util

import android.content.Context
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Guide
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CalculationUtils {

    /**
     * Returns null if either date fails to parse.
     */
    fun getElapsedTime(context: Context, createdDate: String, currentDate: String? = null): String? {
        val simpleDateFormat =  SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
        var elapsedTime: String? = null
        try {
            val end = currentDate?.let { simpleDateFormat.parse(it) } ?: Calendar.getInstance().time
            val start = simpleDateFormat.parse(createdDate)

            if(end != null && start != null) {
                // Converts the millisecond gap to whole seconds. Integer division truncates each
                // unit, so 119 seconds gives 1 minute and 0 hours.
                val different = ((end.time - start.time)/1000).toInt()

                val diffSeconds = different
                var diffMinutes = different/60
                var diffHours = diffMinutes/60
                // Picks the largest nonzero unit in order: hours, then minutes, then seconds.
                elapsedTime = if(diffHours != 0) {
                    when (diffHours) {
                        1 -> context.getString(R.string.an_hour_ago)
                        in 24..Int.MAX_VALUE -> {
                            // Days are hours divided by 24 with truncation. For example, 47 hours
                            // gives 1, which is "a day ago", and 50 hours gives 2 days.
                            if (diffHours/24 == 1) {
                                context.getString(R.string.a_day_ago)
                            } else {
                                context.getString(R.string.days_ago, diffHours/24)
                            }
                        }
                        else -> context.getString(R.string.hours_ago, diffHours)
                    }
                } else if(diffMinutes != 0) {
                    if (diffMinutes == 1) {
                        context.getString(R.string.a_minute_ago)
                    } else {
                        context.getString(R.string.minutes_ago, diffMinutes)
                    }
                } else {
                    if(diffSeconds == 1) {
                        context.getString(R.string.a_second_ago)
                    } else {
                        context.getString(R.string.seconds_ago, diffSeconds)
                    }
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return elapsedTime
    }

    // Drops leading guides whose end time has already passed, stopping at the one currently airing.
    @Throws(ParseException::class)
    fun getTrimmedTVGuides(guides: List<Guide>): List<Guide> {
        val calender = Calendar.getInstance()
        val formatter = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
        val currentTime = formatter.format(calender.time)
        // Formatting and then re-parsing the current time drops its date, so it compares
        // like-for-like with guide times that carry only hour, minute and AM/PM.
        val currentTimeDate = formatter.parse(currentTime)

        var mList = guides
        // Each drop(1) removes the head of mList, not the guide being checked, so the two stay
        // aligned only while every earlier guide was also dropped.
        for (guide in guides) {
            try {
                val toTime = formatter.parse(guide.to)
                val fromTime = formatter.parse(guide.from)
                // A guide ending exactly now is dropped, and scanning stops there.
                if (toTime == currentTimeDate) {
                    mList = mList.drop(1)
                    break
                } else if (toTime.before(currentTimeDate)) {
                    mList = mList.drop(1)
                } else if (!toTime.after(currentTimeDate)) {
                    mList = mList.drop(1)
                } else {
                    // Stops at the first guide that started before now and is still running. A
                    // guide that has not started yet neither stops the loop nor is dropped.
                    if(fromTime.before(currentTimeDate)) break
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        return mList
    }
}
