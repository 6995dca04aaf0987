/*
 * Restores files from a zip stream, optionally password-protected through zip4j, into the app's
 * external "PrivateDiary/" folder. Each entry is written to a file of the same relative name
 * there, and only when its canonical path lies under that folder.
 */
package app.lanveto.privatdiary.backupszip

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import net.lingala.zip4j.io.inputstream.ZipInputStream
import net.lingala.zip4j.model.LocalFileHeader

class ZipInputStreamActiv{

    /**
     * Any exception ends extraction at the current entry, and entries already written stay on
     * disk. Returns false then, so the caller can tell that the restore failed.
     */
    fun extractWithZipInputStream(context: Context, zipFile: FileInputStream, password : CharArray?, encrypt : Boolean): Boolean {
        return try {

            val zipInputStream : ZipInputStream

            if (encrypt){zipInputStream = ZipInputStream(zipFile, password)} else zipInputStream = ZipInputStream(zipFile)

            var localFileHeader: LocalFileHeader? = zipInputStream.getNextEntry()

            val readBuffer = ByteArray(16384)

            var readLen = -1

            while (localFileHeader != null) {
                val outputDir = context.getExternalFilesDir("PrivateDiary/")
                val extractedFile = File(outputDir, localFileHeader.fileName)

                // Entries whose names climb out of the folder, such as "../x", are skipped
                // unwritten and extraction moves on.
                if (!isInsideDir(outputDir, extractedFile)) {
                    localFileHeader = zipInputStream.nextEntry
                    continue
                }

                FileOutputStream(extractedFile).use { outputStream ->

                    while (zipInputStream.read(readBuffer).also { readLen = it } > 0) {
                        outputStream.write(readBuffer,0, readLen)
                    }

                    outputStream.flush()
                }
                localFileHeader = zipInputStream.nextEntry
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A separator is appended to the base, so "/d/PrivateDiary/a" passes, "/d/PrivateDiary2/a"
     * fails, and the folder itself fails. A null dir falls back to the canonical path of File(""),
     * the working directory.
     */
    private fun isInsideDir(dir: File?, file: File): Boolean {
        val basePath = (dir ?: File("")).canonicalPath
        val targetPath = file.canonicalPath
        return targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

}
