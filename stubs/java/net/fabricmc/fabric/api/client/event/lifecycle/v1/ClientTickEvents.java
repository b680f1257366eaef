// Stand-in for Fabric API's client tick events: the stand-in host fires them at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK =
            new Event<>(listeners -> client -> listeners.forEach(listener -> listener.onEndTick(client)));
    public static final Event<EndWorldTick> END_WORLD_TICK =
            new Event<>(listeners -> world -> listeners.forEach(listener -> listener.onEndTick(world)));

    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public interface EndWorldTick {
        void onEndTick(class_638 world);
    }
}
