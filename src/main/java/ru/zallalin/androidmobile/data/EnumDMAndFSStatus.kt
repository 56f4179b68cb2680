package ru.zallalin.androidmobile.data

/**
 * An older download's state, from the system DownloadManager and the file system: its file is
 * there, or it is still loading.
 */
enum class EnumDMAndFSStatus {
    EXIST,
    PROGRESS
}
