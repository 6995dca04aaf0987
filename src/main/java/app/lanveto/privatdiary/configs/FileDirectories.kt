/*
 * Relative folder and tag names: entries ending in a slash can take a file name directly, and the
 * two pictures names and the two tags repeat identical values.
 */
package app.lanveto.privatdiary.configs

object FileDirectories {
    const val DIARY_DIRECTORY: String = "PrivateDiary/"
    const val DIARY_NOTES_FILENAME: String = "PrivateDiaryPictures"
    const val DIARY_ZIPDIR: String = "PrivateDiaryZipDir/"
    const val DIARY_PDFWORKING: String = "PrivateDiaryPDF/"
    const val MAINTAG: String = "PrivateDiary"
    const val DIARY_TAG: String = "PrivateDiary"
    const val DIARY_FOTO_DIRECTORY: String = "PrivateDiaryPictures"
    const val AUDIO_PATH_NEW: String = "DiarAudioFiles/"
}
