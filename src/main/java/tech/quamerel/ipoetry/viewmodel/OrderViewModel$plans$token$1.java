/*
 * Gson type token capturing List<? extends PlanBean>, so list elements are read as PlanBean.
 */
package tech.quamerel.ipoetry.viewmodel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tech.quamerel.ipoetry.model.PlanBean;

public final class OrderViewModel$plans$token$1 extends TypeToken<List<? extends PlanBean>> {
}
