/*
 * Gson type token for ConfigureBean, which has no type parameters.
 */
package tech.quamerel.ipoetry.viewmodel;

import com.google.gson.reflect.TypeToken;

import tech.quamerel.ipoetry.model.ConfigureBean;

public final class MiscViewModel$configure$token$1 extends TypeToken<ConfigureBean> {
}
