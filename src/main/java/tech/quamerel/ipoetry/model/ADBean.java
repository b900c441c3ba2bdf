/*
 * Holds one advertisement entry that Gson reads from JSON through the @SerializedName keys,
 * keeping the raw content_type and dsp_type strings beside int codes derived from them. The int
 * codes are filled only by handleData, so a caller has to invoke it after parsing and before
 * reading getContentType or getDspType; until then both read 0. The type field is not mapped by
 * any annotation, starts as AD_TYPE_AD and changes only through setType.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ADBean {

    /** 广告类型 **/
    public static final String AD_TYPE_FONT = "font";
    public static final String AD_TYPE_AD = "advertisement";

    /** 广告位码 **/
    public static final int AD_POSITION_CODE_SPLASH = 10000;
    public static final int AD_POSITION_CODE_DETAIL_BOTTOM = 10002;
    public static final int AD_POSITION_CODE_HOME_SLIDE = 10003;
    public static final int AD_POSITION_CODE_FIND_BANNER = 10005;
    public static final int AD_POSITION_CODE_SHARE_BOTTOM = 10006;

    /** 广告内容 **/
    @SerializedName("content")
    private String content;

    @SerializedName("countdown")
    private Integer countdown;

    /** 封面 **/
    @SerializedName("cover_url")
    private String cover;

    /** 结束时间 **/
    @SerializedName("end_time")
    private Long endTime;

    /** 广告名称 **/
    @SerializedName("name")
    private String name;

    /** 广告位码 **/
    @SerializedName("position_code")
    private Integer positionCode;

    /** scheme **/
    @SerializedName("scheme_url")
    private String schemeUrl;

    /** 形状 **/
    @SerializedName("shape_type")
    private String shapeType;

    /** 开始时间 **/
    @SerializedName("start_time")
    private Long startTime;

    /** 广告投放权重 **/
    @SerializedName("weight")
    private Integer weight;

    @SerializedName("unit_id")
    private String unitId;

    @SerializedName("content_type")
    private String contentTypeString;
    private int contentType;

    @SerializedName("dsp_type")
    private String dspTypeString;
    /**
     * Like contentType, this is derived by handleData from dspTypeString rather than read from the
     * annotated key.
     */
    private int dspType;

    /**
     * The default is applied at construction, so an entry keeps AD_TYPE_AD unless setType is
     * called.
     */
    private String type = AD_TYPE_AD;

    /** 广告内容类型 **/
    public static final int AD_CONTENT_TYPE_NORMAL = 0;
    public static final int AD_CONTENT_TYPE_OFFICIAL = 1;
    public static final int AD_CONTENT_TYPE_DSP = 2;

    /** 广告来源类型 **/
    public static final int AD_DSP_TYPE_GDT = 0;
    public static final int AD_DSP_TYPE_CSJ = 1;

    /**
     * Maps the strings to codes with null-safe Objects.equals and returns this so it can be
     * chained after parsing. For example, "normal" gives 0, "official" gives 1, and any other
     * value, including null or a missing key, falls through to AD_CONTENT_TYPE_DSP (2).
     */
    public ADBean handleData() {
        this.contentType = Objects.equals(contentTypeString, "normal") ? AD_CONTENT_TYPE_NORMAL :
                (Objects.equals(contentTypeString, "official") ? AD_CONTENT_TYPE_OFFICIAL : AD_CONTENT_TYPE_DSP);
        // Only the exact string "jrtt" gives AD_DSP_TYPE_CSJ (1); anything else, null included,
        // gives AD_DSP_TYPE_GDT (0).
        this.dspType = Objects.equals(dspTypeString, "jrtt") ? AD_DSP_TYPE_CSJ : AD_DSP_TYPE_GDT;
        return this;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentTypeString() {
        return contentTypeString;
    }

    public Integer getCountdown() {
        return countdown;
    }

    public String getCover() {
        return cover;
    }

    public int getDspType() {
        return dspType;
    }

    public String getDspTypeString() {
        return dspTypeString;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public Integer getPositionCode() {
        return positionCode;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public String getShapeType() {
        return shapeType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public String getUnitId() {
        return unitId;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Overwrites the derived code without touching contentTypeString, and a later handleData call
     * recomputes the code from the string.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeString(String contentTypeString) {
        this.contentTypeString = contentTypeString;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * As with setContentType, a later handleData call replaces this value with one derived from
     * dspTypeString.
     */
    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setDspTypeString(String dspTypeString) {
        this.dspTypeString = dspTypeString;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionCode(Integer positionCode) {
        this.positionCode = positionCode;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
