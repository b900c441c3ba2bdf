package messaging;

import tech.quamerel.ipoetry.model.MessageBean;

/**
 * What a message row asks of its screen: a tap opens the message, a long press offers its options.
 */
public interface MessageActionListener {
    void onMessageClick(MessageBean bean);

    void showMessageOptions(MessageBean bean);
}
