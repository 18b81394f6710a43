package com.hm.iou.lifecycle.apt.proxy

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.core.CoreApplication

/** The proxy that the lifecycle annotation processor generates for CoreApplication. */
class `AppLife$$CoreApplication$$Proxy` : IApplicationLifecycleCallbacks by CoreApplication()
