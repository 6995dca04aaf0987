/*
 * Packs a list of files into a zip written to the given stream, optionally encrypted through
 * zip4j. One ZipParameters object is built from the chosen settings and reused for every file,
 * with its entry name, and for STORE its size, changed before each entry is opened. Each file is
 * copied into its own entry in 4 KB chunks.
 */
package app.lanveto.privatdiary.backupszip

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

class ZipOutputStreamActivKotlin {

    @Throws(IOException::class)
    fun zipWithZipOutputStream(
        outputZipFile: FileOutputStream, filesToAdd: List<File>, password: CharArray,
        compressionMethod: CompressionMethod, encrypt: Boolean, encryptionMethod: EncryptionMethod,
         aesKeyStrength: AesKeyStrength
    ) {

        val zipParameters = buildZipParameters(compressionMethod, encrypt, encryptionMethod, aesKeyStrength)

        val buffer = ByteArray(4096)
        initializeZipOutputStream(outputZipFile, encrypt, password).use { outputStream ->
            for (fileToAdd in filesToAdd) {
                // The compression method is fixed for the whole call, so this branch goes the same
                // way for every file. Only STORE entries get their size from the file length
                // before putNextEntry.
                if (zipParameters.getCompressionMethod() === CompressionMethod.STORE) {
                    zipParameters.setEntrySize(fileToAdd.length())
                }
                // Only the bare file name is used, so two files with one name in different folders
                // give two entries with the same name.
                zipParameters.setFileNameInZip(fileToAdd.name)
                outputStream.putNextEntry(zipParameters)
                FileInputStream(fileToAdd).use { inputStream ->
                    var readLength: Int
                    while (inputStream.read(buffer).also { readLength = it } != -1) {
                        outputStream.write(buffer, 0, readLength)
                    }
                }
                outputStream.closeEntry()
            }
        }
    }

    @Throws(IOException::class)
    private fun initializeZipOutputStream(outputZipFile: FileOutputStream?, encrypt : Boolean, password : CharArray?): ZipOutputStream {
        return if (encrypt) ZipOutputStream(outputZipFile, password) else ZipOutputStream(outputZipFile)
    }

    private fun buildZipParameters(compressionMethod: CompressionMethod, encrypt: Boolean, encryptionMethod: EncryptionMethod, aesKeyStrength: AesKeyStrength): ZipParameters {
        val zipParameters = ZipParameters()

        zipParameters.setCompressionMethod(compressionMethod)

        zipParameters.setEncryptionMethod(encryptionMethod);

        zipParameters.setAesKeyStrength(aesKeyStrength)

        // Encryption method and key strength are always set, but this flag decides whether they
        // apply.
        zipParameters.setEncryptFiles(encrypt)

        return zipParameters
    }

}
