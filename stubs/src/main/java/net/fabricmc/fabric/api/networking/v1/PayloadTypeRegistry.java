// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry a direction. A payload crosses
// over as real bytes: encoded with its codec into a buffer, then decoded from it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();

    private final Map<class_8710.class_9154<?>, class_9139<class_2540, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        // Re-registering overwrites here. Fabric throws on a duplicate id.
        codecs.put(id, codec);
    }

    /** The payload as the other side reads it; IllegalArgumentException when its type was not registered in this direction. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_9139<class_2540, T> codec = (class_9139<class_2540, T>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
