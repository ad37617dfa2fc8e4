/*
 * Downloads the file named by each intent on the IntentService worker thread and reports progress
 * through the ResultReceiver passed as "receiver". Bytes from the URL in the AppConfig.urlKey
 * extra are streamed in 1024-byte chunks into a file under filesDir, and a progress bundle is sent
 * before each chunk is written. On any exception the target file is deleted and one bundle holding
 * "err" and the position is sent instead. Both kinds of bundle use the same resultCode, so a
 * receiver tells them apart by the keys they hold.
 */
package com.Pelnevel.jeeadvancesolvedpapers

import android.app.IntentService
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URL
import java.net.UnknownHostException

class DownloadService : IntentService("DownloadService") {

    companion object {
        /**
         * The same code marks progress bundles and error bundles.
         */
        val resultCode = 8344
    }

    override fun onHandleIntent(intent: Intent?) {
        val downloadUrl = intent!!.getStringExtra(AppConfig.urlKey)
        val res = intent.getParcelableExtra<ResultReceiver>("receiver") as ResultReceiver
        // The "file" extra is joined to filesDir's path with no separator, so it has to start with
        // one itself, such as "/paper.pdf".
        val path = "${filesDir.path}${intent.getStringExtra("file")}"
        try {
            val url = URL(downloadUrl)
            val conexion = url.openConnection()
            conexion.connect()
            val lenghtOfFile = conexion.contentLength

            val input = BufferedInputStream(conexion.getInputStream())
            val output = FileOutputStream(path)

            val data = ByteArray(1024)
            var total: Long = 0
            var count = 0

            // Reads the next chunk into data and keeps its size in count
            while ({ count = input.read(data); count }() != -1) {
                total += count.toLong()
                val request = Bundle()
                // Multiplied as a Long before dividing, so 512000 of 1024000 bytes gives 51200000
                // / 1024000 = 50 with no Int overflow.
                request.putInt(AppConfig.progressKey, (total * 100 / lenghtOfFile).toInt())
                request.putInt(AppConfig.totalSizeKey, lenghtOfFile)
                request.putInt(AppConfig.downloadedKey, total.toInt())
                // Each bundle carries the position from the starting intent, so the receiver can
                // match it to the item that asked for this download.
                request.putInt(AppConfig.positionKey, intent.getIntExtra(AppConfig.positionKey, 0))
                res.send(resultCode, request)

                output.write(data, 0, count)
            }

            output.flush()
            output.close()
            input.close()

        } catch (e: Exception) {
            e.printStackTrace()
            // A part of the file left behind would be taken for the whole paper on the next start.
            File(path).delete()
            val request = Bundle()
            request.putInt(AppConfig.positionKey, intent.getIntExtra(AppConfig.positionKey, 0))
            request.putString("err", when(e) {
                is FileNotFoundException -> "File Not Found , Please tell us we will fix it soon"
                is UnknownHostException -> "Please Connect to Internet to Download"
                else -> "Downloading Failed!! Please Contact Us"
            })
            res.send(resultCode, request)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The system does not recreate this service after killing its process.
        return Service.START_NOT_STICKY
    }
}
