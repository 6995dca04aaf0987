/*
 * Builds absolute storage paths from the external storage root when the object is first used, so
 * each path stays fixed for the rest of the process. Most paths sit under one backup folder, and
 * several come in pairs of a plain folder and a dot-prefixed one.
 */
package app.lanveto.privatdiary.configs

import android.os.Environment
import java.io.File

object Constant {

    val DEFAULT_CATEGORY_ID = 1

    /**
     * By Unix convention, a dot-prefixed folder name like this one is hidden. Every path under the
     * backup folder ends in a slash, so a file name can be appended directly.
     */
    val DIRECTORY_PRINT =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/.print/"

    val DIRECTORY_IMAGES =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/images/"

    val DIRECTORY_IMAGES2 =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/.images/"

    val DIRECTORY_VIDEOS =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/videos/"

    val DIRECTORY_VIDEOS2 =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/.videos/"

    val DIRECTORY_FOTOS_FOLDER =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/fotosapp/"

    val DIRECTORY_FOTOS_FOLDER2 =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/.fotosapp/"

    val AUDIO_PATH =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/audio/"

    val AUDIO_PATH2 =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/.audio/"

    val DIRECTORY_MAIN =
        Environment.getExternalStorageDirectory().absolutePath + "/DiaryBackup/"

    /**
     * Unlike the backup paths, this one and the next join a standard music or movies folder with
     * File.separator and have no trailing slash.
     */
    val DIRECTORY_MUSIC_FOLDER_NEW =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MUSIC + "/DiaryAudio"

    val DIRECTORY_VIDEOS_FOLDER_NEW =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MOVIES + "/DiaryVideos"

    var adactive = false
}
