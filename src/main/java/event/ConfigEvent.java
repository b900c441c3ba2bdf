package event;

import java.util.HashMap;

import constant.ConfigEventType;

/**
 * The EventBus payload that tells open screens about login, favourite, font and other changes.
 * The int a poster sends is the ordinal of the type; data may be null.
 */
public final class ConfigEvent {

    public final ConfigEventType type;
    public final HashMap<String, String> data;

    public ConfigEvent(int type, HashMap<String, String> data) {
        this.type = ConfigEventType.values()[type];
        this.data = data;
    }
}
