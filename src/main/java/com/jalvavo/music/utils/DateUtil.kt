/*
 * Tells whether a millisecond timestamp falls on today's date, comparing year, month and day in
 * the default time zone.
 */
package com.jalvavo.music.utils

import java.util.Calendar

object DateUtil{

    @JvmStatic
    fun isSameDay(timeMillis: Long):Boolean{
        val now = Calendar.getInstance()
        val y = now.get(Calendar.YEAR)
        val m = now.get(Calendar.MONTH)
        val d = now.get(Calendar.DATE)

        val date = Calendar.getInstance()
        date.setTimeInMillis(timeMillis)

        return y==date.get(Calendar.YEAR)&&m==date.get(Calendar.MONTH)&&d==date.get(Calendar.DATE)
    }
}
