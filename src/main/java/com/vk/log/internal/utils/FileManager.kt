package com.vk.log.internal.utils

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService

/**
 * The file work of the file logger; [executor] runs the writes that don't wait.
 */
internal class FileManager(val executor: ExecutorService) {

    fun createFile(file: File) {
        file.parentFile?.mkdirs()
        file.createNewFile()
    }

    fun recreateFile(file: File) {
        file.delete()
        createFile(file)
    }

    fun deleteFile(file: File) {
        file.delete()
    }

    fun openStream(file: File, append: Boolean = true): FileOutputStream = FileOutputStream(file, append)

    fun closeStream(stream: FileOutputStream) = stream.close()

    fun appendToFile(text: CharSequence, file: File) = file.appendText(text.toString())

    fun writeStream(stream: FileOutputStream?, msg: String) {
        stream?.write(msg.toByteArray())
    }
}
