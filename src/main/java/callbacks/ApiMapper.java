package callbacks;

import data.repository.MessageRepository;
import io.reactivex.functions.Function;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * A response mapper holding its view model; kind selects the body. Kind 9 prepares a page of
 * messages for MessageActivity.
 */
public final class ApiMapper implements Function {
    public final Object target;
    public final int kind;

    public ApiMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            default:
                return ((MessageRepository) target).handleMessageData((ResponseBean) obj);
        }
    }
}
