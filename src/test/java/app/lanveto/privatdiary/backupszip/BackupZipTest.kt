/*
 * Round-trips a diary backup: files written to a cache folder are zipped with zip4j using deflate
 * and 256-bit AES under a password, then ZipInputStreamActiv extracts them into the app's external
 * PrivateDiary folder. One test checks that a wrong password yields false and no matching files,
 * while the right one restores every byte. The other test feeds in a hand-built archive whose
 * entry names the parent folder.
 */
package app.lanveto.privatdiary.backupszip

import android.content.Context
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class BackupZipTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val work = File(context.cacheDir, "zipwork").apply { mkdirs() }
    /**
     * A getter, so the folder is looked up on each use; the !! fails if no external folder is
     * given.
     */
    private val restored get() = context.getExternalFilesDir("PrivateDiary/")!!

    private fun backup(vararg files: Pair<String, ByteArray>): File {
        val zip = File(work, "backup.zip")
        val sources = files.map { (name, bytes) -> File(work, name).apply { writeBytes(bytes) } }
        ZipOutputStreamActivKotlin().zipWithZipOutputStream(
            FileOutputStream(zip), sources, "secret".toCharArray(), CompressionMethod.DEFLATE,
            true, EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_256
        )
        return zip
    }

    @Test
    fun backupIsRestoredWithTheRightPasswordOnly() {
        val notes = "Dear diary".toByteArray()
        // Each index is cut to a Byte, so the values repeat every 256: index 300 gives 44.
        val picture = ByteArray(5000) { it.toByte() }
        val zip = backup("notes.txt" to notes, "picture.jpg" to picture)

        assertFalse(ZipInputStreamActiv().extractWithZipInputStream(context, FileInputStream(zip), "wrong".toCharArray(), true))
        // readBytesOrNull gives null for a missing file, and contentEquals on null is false, so
        // this passes whether the file is absent or differs.
        assertFalse(File(restored, "notes.txt").readBytesOrNull().contentEquals(notes))
        assertFalse(File(restored, "picture.jpg").readBytesOrNull().contentEquals(picture))

        assertTrue(ZipInputStreamActiv().extractWithZipInputStream(context, FileInputStream(zip), "secret".toCharArray(), true))
        assertArrayEquals(notes, File(restored, "notes.txt").readBytes())
        assertArrayEquals(picture, File(restored, "picture.jpg").readBytes())
    }

    @Test
    fun entryClimbingOutOfTheFolderIsNotWritten() {
        val zip = File(work, "evil.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            out.putNextEntry(ZipParameters().apply { fileNameInZip = "../x" })
            out.write("outside".toByteArray())
            out.closeEntry()
        }
        ZipInputStreamActiv().extractWithZipInputStream(context, FileInputStream(zip), null, false)
        // The extraction result is ignored; the test only checks that nothing appeared beside the
        // restore folder and that the folder is still a directory.
        assertFalse(File(restored.parentFile, "x").exists())
        assertTrue(restored.isDirectory)
    }

    private fun File.readBytesOrNull() = if (exists()) readBytes() else null
}
