/*
 * Parses a share link and queues its device, named by the link, in DeviceManager's list of shares
 * awaiting acceptance.
 */
package com.taltalia.eye.share.manager

import android.net.Uri

import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvweb.publico.entity.QvDevice

object DeviceShareManager {

    @JvmStatic
    fun getInstance() = this

    /** A share link: taltalia://share?id=ID&name=NAME. */
    fun checkShareInfo(data: String?) {
        val uri = Uri.parse(data ?: return)
        val id = uri.getQueryParameter("id")
        // A link with any other scheme or host, or without an id, adds nothing. A missing name is
        // passed on as null.
        if (uri.scheme == "taltalia" && uri.host == "share" && id != null) {
            DeviceManager.waitAcceptShareDevList.add(QvDevice(id, uri.getQueryParameter("name")))
        }
    }
}
