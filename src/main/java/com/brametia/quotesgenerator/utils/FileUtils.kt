/*
 * Groups stateless helpers for storing images under the public Pictures directory and for checking
 * the network. createFolders and getEditorFile both resolve the Quote Studio folder inside
 * Pictures. saveBitmap writes straight into Pictures and returns the saved path, or an empty
 * string when it cannot open the file. deleteFileNoThrow, getFolderSize and isConnect catch their
 * failures and return false, a partial size or false instead of throwing.
 */
package com.brametia.quotesgenerator.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    const val FOLDER_NAME = "Quote Studio"
    fun createFolders(): File {
        var baseDir: File?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory()
        } else {
            baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        //Return directly if get null
        if (baseDir == null) {
            return Environment.getExternalStorageDirectory()
        }
        var folder = File(baseDir, FOLDER_NAME)
        //Return directly if this folder exists
        if (folder.exists()) {
            return folder
        } else {
            //Solve the problem get pseudo file
            if (folder.isFile) {
                folder.delete()
            }
            if (!folder.mkdirs()) {
                //Reset the path if create folder failed
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                return folder
            } else {
                return folder
            }
        }
    }

    /**
     * Names the file by the current time in milliseconds, so a time of 1234 gives 1234.jpg; two
     * calls in the same millisecond get the same name.
     */
    fun genEditFile(): File {
        return getEditorFile(System.currentTimeMillis().toString() + ".jpg")
    }

    fun getEditorFile(name:String): File {
        val baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)


        val folder = File(baseDir, FOLDER_NAME)
        // Creates the folder on first use; on later calls it is already there and mkdirs does
        // nothing.
        folder.mkdirs()

        return File(folder, name)
    }



    fun deleteFileNoThrow(path: String?): Boolean {
        var ret = false
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // below, so the method returns false.
            val file = File(path)
            if (file.exists()) {
                ret = file.delete()
            }
        } catch (e: NullPointerException) {

        }

        return ret
    }

    fun saveBitmap(
        bitName: String?,
        mBitmap: Bitmap
    ): String {
        val fOut: FileOutputStream
        var imagePath = ""
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Unlike getEditorFile, this places the file directly in Pictures, not in the Quote Studio
        // subfolder.
        val file = File(path.absolutePath, bitName)

        try {
            file.createNewFile()
            fOut = FileOutputStream(file)
        } catch (e: IOException) {
            e.printStackTrace()
            // No file to write into: an empty path tells the caller nothing was saved.
            return imagePath
        }

        // PNG is lossless, so the quality argument of 100 does not change the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        try {
            fOut.flush()
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The path is returned even if flush or close failed above, so a non-empty result does not
        // prove the whole bitmap was written.
        imagePath = file.absolutePath
        return imagePath
    }

    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // Sums file lengths recursively, so a 10-byte file plus a subfolder with a 5-byte file
            // gives 15; if listFiles returns null, the exception is caught and the total so far is
            // returned.
            val fileList = file.listFiles()
            for (i in fileList.indices) {
                if (fileList[i].isDirectory) {
                    size = size + getFolderSize(fileList[i])
                } else {
                    size = size + fileList[i].length()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return size
    }

    fun isConnect(context: Context): Boolean {

        // get Connectivity Manager object to check connection

        try {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Check for network connections

            val activeNetInfo = connectivityManager.activeNetworkInfo
            // Counts as online only with a non-null active network that is both connected and in
            // the CONNECTED state.
            if (activeNetInfo != null && activeNetInfo.isConnected && activeNetInfo.state == NetworkInfo.State.CONNECTED) {
                return true
            } else
                return false

        } catch (e: Exception) {
            // Any failure, such as a missing network-state permission, is reported as offline.
            return false
        }

    }
}
