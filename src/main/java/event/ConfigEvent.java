package event;

import java.util.HashMap;

import constant.ConfigEventType;

/**
 * The EventBus payload that tells open screens about login, favourite, font and other changes.
 * The int a poster sends is one more than the type's ordinal (receivers switch on the ordinal: the
 * login re-check on 7 and 8 is login and logout, posted as 8 and 9); data may be null.
 */
public final class ConfigEvent {

    public final ConfigEventType type;
    public final HashMap<String, String> data;

    public ConfigEvent(int type, HashMap<String, String> data) {
        this.type = ConfigEventType.values()[type - 1];
        this.data = data;
    }
}
