package com.taltalia.core.ktx.download

import com.taltalia.eye.sdk.base.util.SdkBaseUtil

object DownloadManager {

    /** Removes the downloads that the app left with Android's download service for the old account. */
    fun onAccountChange() {
        val service = SdkBaseUtil.getAppContext().getSystemService(android.app.DownloadManager::class.java) ?: return
        val ids = mutableListOf<Long>()
        service.query(android.app.DownloadManager.Query())?.use {
            while (it.moveToNext()) {
                ids += it.getLong(it.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_ID))
            }
        }
        if (ids.isNotEmpty()) {
            service.remove(*ids.toLongArray())
        }
    }
}
