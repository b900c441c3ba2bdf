/*
 * Flat record of an ad slot with primitive time, weight and flag fields and a single string data
 * field, carrying no logic of its own. The unitId, statsType and data fields start as empty
 * strings rather than null, the primitives start at 0, and only id is boxed, so it stays null
 * until it is assigned.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

@Keep
public final class ADDBBean {

    /**
     * Unlike the Integer in ADBean, this is a primitive and reads 0 when it has never been set.
     */
    private int positionCode;

    private String unitId = "";

    private String statsType = "";

    private long startTime;

    private long endTime;

    private String data = "";

    private int flag;

    private int weight;

    /**
     * Boxed, so null can tell an unassigned record apart from one whose id is 0.
     */
    private Integer id;

    public String getData() {
        return data;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFlag() {
        return flag;
    }

    public Integer getId() {
        return id;
    }

    public int getPositionCode() {
        return positionCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatsType() {
        return statsType;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getWeight() {
        return weight;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatsType(String statsType) {
        this.statsType = statsType;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
