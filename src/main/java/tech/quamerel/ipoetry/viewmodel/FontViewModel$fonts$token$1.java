/*
 * Captures the full generic type ResponseBean<FontBean> for Gson, which a plain class literal
 * cannot express.
 */
package tech.quamerel.ipoetry.viewmodel;

import com.google.gson.reflect.TypeToken;

import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public final class FontViewModel$fonts$token$1 extends TypeToken<ResponseBean<FontBean>> {
}
