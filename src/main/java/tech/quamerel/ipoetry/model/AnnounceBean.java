/*
 * Announcement item that Gson reads from JSON, with one derived field, timeString, that turns the
 * created_at value (seconds) into relative display text. timeString is computed only by
 * handleData, so it stays null until that call and also stays null when createdAt is missing.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import app.common.TodayDate;

import java.util.Calendar;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AnnounceBean {

    @SerializedName("button")
    private String button;

    @SerializedName("content")
    private String content;

    @SerializedName("created_at")
    private Long createdAt;

    @SerializedName("image")
    private ImageBean image;

    private String timeString;

    @SerializedName("title")
    private String title;

    @SerializedName("url_scheme")
    private String urlScheme;

    /** 根据创建时间生成相对时间文本 **/
    public AnnounceBean handleData() {
        // A missing createdAt leaves timeString as it was.
        if (createdAt != null) {
            long currentTime = System.currentTimeMillis();
            // Converts seconds to milliseconds so the value can be compared with
            // System.currentTimeMillis.
            final long time = createdAt * 1000;
            final long period = currentTime - time;
            // A timestamp in the future gives a negative period, which is below 1000, so it also
            // shows "刚刚".
            if (period < 1000) {
                this.timeString = "刚刚";
            } else if (period < 60000) {
                this.timeString = String.format(Locale.getDefault(), "%d秒前", period / 1000);
            } else if (period < 3600000) {
                // For example, a period of 150000 ms is 150000 / 60000 = 2 by integer division,
                // which gives "2分钟前".
                this.timeString = String.format(Locale.getDefault(), "%d分钟前", period / (60 * 1000));
            } else {
                // Builds today's midnight in the default time zone, which is the boundary between
                // the "今天" and "昨天" labels.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long todayTime = calendar.getTimeInMillis();
                if (time >= todayTime) {
                    // %tR formats the time as 24-hour HH:MM.
                    this.timeString = String.format("今天%tR", time);
                } else if (time < todayTime - (24 * 60 * 60 * 1000)) {
                    // Before yesterday's midnight, %tF gives yyyy-MM-dd and the current year from
                    // TodayDate plus a dash is stripped, leaving MM-dd; dates from other years
                    // keep the full form.
                    this.timeString = String.format("%tF", time).replace(TodayDate.Companion.getInstance().year + "-", "");
                } else {
                    // Falls here only when the time lies between yesterday's midnight and today's
                    // midnight.
                    this.timeString = String.format("昨天%tR", time);
                }
            }
        }
        return this;
    }

    public String getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public ImageBean getImage() {
        return image;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }
}
