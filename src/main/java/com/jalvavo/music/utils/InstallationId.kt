/*
 * Gives the app a random ID that lasts across launches: the first call writes a UUID string to a
 * file in the app's files directory, and the ID read back is kept in memory afterwards. getId is
 * synchronized so two threads cannot both find the file missing and write different IDs; any
 * failure is rethrown as a RuntimeException.
 */
package com.jalvavo.music.utils

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

object InstallationId {
    private var cachedId: String? = null
    private val FILE_NAME = "INSTALLATION"

    @Synchronized
    fun getId(context: Context): String {
        if (cachedId == null) {
            val installation = File(context.filesDir, FILE_NAME)
            try {
                if (!installation.exists()) {
                    writeIdFile(installation)
                }
                cachedId = readIdFile(installation)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }
        return cachedId as String
    }

    @Throws(IOException::class)
    private fun readIdFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeIdFile(installation: File) {
        val out = FileOutputStream(installation)
        val id = UUID.randomUUID().toString()
        out.write(id.toByteArray())
        out.close()
    }
}
