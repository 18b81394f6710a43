package d2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The app's event bus: EventBus, told through its subscriber index which methods carry j_2. */
public class c_2 {
    private static final c_2 instance = new c_2();
    private final EventBus bus = EventBus.builder().addIndex(subscriberClass -> {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            j_2 mark = method.getAnnotation(j_2.class);
            if (mark != null) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], mark.threadMode()));
            }
        }
        return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, true,
                methods.toArray(new SubscriberMethodInfo[0]));
    }).build();

    public static c_2 c() {
        return instance;
    }

    public void i(Object event) {
        bus.post(event);
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
