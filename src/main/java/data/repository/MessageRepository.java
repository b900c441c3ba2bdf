package data.repository;

import tech.quamerel.ipoetry.model.MessageBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * The message screen's view model; the screen calls MessageApi itself and maps each page through
 * ApiMapper kind 9, which lands here.
 */
public final class MessageRepository extends BaseRepository {

    /**
     * Calls handleData on every message in place and returns the same object.
     */
    public final ResponseBean<MessageBean> handleMessageData(ResponseBean<MessageBean> responseBean) {
        if (responseBean != null && responseBean.getData() != null) {
            for (MessageBean message : responseBean.getData()) {
                message.handleData();
            }
        }
        return responseBean;
    }
}
