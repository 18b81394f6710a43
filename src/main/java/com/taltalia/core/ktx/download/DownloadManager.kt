package com.taltalia.core.ktx.download

import com.taltalia.eye.sdk.base.util.SdkBaseUtil

object DownloadManager {

    /** Removes the downloads that the app left with Android's download service for the old account. */
    fun onAccountChange() {
        val service = SdkBaseUtil.getAppContext().getSystemService(android.app.DownloadManager::class.java) ?: return
        val ids = service.query(android.app.DownloadManager.Query()).use {
            generateSequence { if (it.moveToNext()) it.getLong(it.getColumnIndexOrThrow("_id")) else null }.toList()
        }
        if (ids.isNotEmpty()) {
            service.remove(*ids.toLongArray())
        }
    }
}
