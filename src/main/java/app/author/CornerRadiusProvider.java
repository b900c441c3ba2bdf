/*
 * Supplies the author header's avatar corner radius: 27.5 dp converted to pixels and returned
 * boxed, for use as a Lazy initializer.
 */
package app.author;

import com.blankj.utilcode.util.SizeUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CornerRadiusProvider extends Lambda implements Function0 {
    public static final CornerRadiusProvider INSTANCE = new CornerRadiusProvider();

    @Override
    public final Object invoke() {
        return SizeUtils.dp2px(27.5f);
    }

    public CornerRadiusProvider() {
        super(0);
    }
}
