package d2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo
import org.greenrobot.eventbus.meta.SubscriberMethodInfo

/** Marks a method that receives the events of its parameter's type from the c_2 bus. */
@Target(AnnotationTarget.FUNCTION)
annotation class j_2(val threadMode: ThreadMode = ThreadMode.POSTING)

/** The app's event bus: EventBus, told through its subscriber index which methods carry j_2. */
object c_2 {
    private val bus = EventBus.builder().addIndex { type ->
        val methods = type.declaredMethods.mapNotNull { method ->
            method.getAnnotation(j_2::class.java)?.let { SubscriberMethodInfo(method.name, method.parameterTypes[0], it.threadMode) }
        }
        if (methods.isEmpty()) null else SimpleSubscriberInfo(type, true, methods.toTypedArray())
    }.build()

    @JvmStatic
    fun c() = this

    fun i(event: Any) = bus.post(event)

    fun register(subscriber: Any) = bus.register(subscriber)

    fun unregister(subscriber: Any) = bus.unregister(subscriber)
}
