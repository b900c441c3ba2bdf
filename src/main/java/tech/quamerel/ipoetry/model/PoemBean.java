/*
 * A poem as received from JSON: text fields, images, author, collections,
 * featured/favourited/sponsor flags, commentary strings and a position, plus local isCurrent and
 * tmplType. handleData prepares a parsed poem: it normalises line breaks, fills an empty summary
 * from the content, and calls handleData on each ImageBean and on the AuthorBean.
 * getFavouriteHandleMsg builds request parameters from the favourite state, and copyText builds a
 * plain-text copy. As a Parcelable, writeToParcel and PoemBeanCreator share one fixed order of
 * eighteen values.
 */
package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

@Keep
public final class PoemBean implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("quote")
    private String quote;

    @SerializedName("summary")
    private String summary;

    @SerializedName("content")
    private String content;

    @SerializedName("genre")
    private String genre;

    /**
     * Gson leaves this null when images is absent, and handleData then skips the loop. A null
     * element inside the list would throw once handleData is called on it.
     */
    @SerializedName("images")
    private List<ImageBean> images;

    /**
     * All three flags are null when missing from JSON. The parcel stores each as 1 only for TRUE,
     * so null and FALSE both come back as FALSE.
     */
    @SerializedName("is_featured")
    private Boolean featured;

    @SerializedName("is_favourited")
    private Boolean favourited;

    @SerializedName("is_sponsor")
    private Boolean sponsor;

    @SerializedName("author")
    private AuthorBean author;

    @SerializedName("collections")
    private List<CollectionBean> collections;

    @SerializedName("shangxi")
    private String shangxi;

    @SerializedName("zhushi")
    private String zhushi;

    @SerializedName("yiwen")
    private String yiwen;

    @SerializedName("share_url")
    private String shareUrl;

    /**
     * A null position is written to the parcel as 0, so a restored copy has Integer 0 rather than
     * null.
     */
    @SerializedName("position")
    private Integer position;

    /**
     * Has no SerializedName and is not written to the parcel, so a restored copy always has it
     * null.
     */
    private Boolean isCurrent;

    /**
     * Starts at 0; it is set locally and carried through the parcel.
     */
    private int tmplType;

    public final AuthorBean getAuthor() {
        return author;
    }

    public final List<CollectionBean> getCollections() {
        return collections;
    }

    public final String getContent() {
        return content;
    }

    public final Boolean getFavourited() {
        return favourited;
    }

    public final Boolean getFeatured() {
        return featured;
    }

    public final String getGenre() {
        return genre;
    }

    public final String getId() {
        return id;
    }

    public final List<ImageBean> getImages() {
        return images;
    }

    public final Integer getPosition() {
        return position;
    }

    public final String getQuote() {
        return quote;
    }

    public final String getShangxi() {
        return shangxi;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final Boolean getSponsor() {
        return sponsor;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTmplType() {
        return tmplType;
    }

    public final String getYiwen() {
        return yiwen;
    }

    public final String getZhushi() {
        return zhushi;
    }

    public final Boolean isCurrent() {
        return isCurrent;
    }

    public final void setAuthor(AuthorBean authorBean) {
        author = authorBean;
    }

    public final void setCollections(List<CollectionBean> list) {
        collections = list;
    }

    public final void setContent(String str) {
        content = str;
    }

    public final void setCurrent(Boolean bool) {
        isCurrent = bool;
    }

    public final void setFavourited(Boolean bool) {
        favourited = bool;
    }

    public final void setFeatured(Boolean bool) {
        featured = bool;
    }

    public final void setGenre(String str) {
        genre = str;
    }

    public final void setId(String str) {
        id = str;
    }

    public final void setImages(List<ImageBean> list) {
        images = list;
    }

    public final void setPosition(Integer num) {
        position = num;
    }

    public final void setQuote(String str) {
        quote = str;
    }

    public final void setShangxi(String str) {
        shangxi = str;
    }

    public final void setShareUrl(String str) {
        shareUrl = str;
    }

    public final void setSponsor(Boolean bool) {
        sponsor = bool;
    }

    public final void setSummary(String str) {
        summary = str;
    }

    public final void setTitle(String str) {
        title = str;
    }

    public final void setTmplType(int type) {
        tmplType = type;
    }

    public final void setYiwen(String str) {
        yiwen = str;
    }

    public final void setZhushi(String str) {
        zhushi = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The steps run in this order because the summary is built from the already normalised
     * content. For example, content "a\r\nb" becomes "a\nb", and with an empty summary, removing
     * "\n" gives "ab". A non-empty summary is kept as is. Returns this for chaining.
     */
    public final PoemBean handleData() {
        // 1.修改诗词换行符号
        content = content == null ? null : StringsKt.replace(content, "\r\n", "\n", false);

        if (summary == null || summary.length() == 0) {
            // 2.处理summary字段
            summary = content == null ? null : StringsKt.replace(content, "\n", "", false);
            // Removes lone carriage returns that were not part of a "\r\n" pair; content "a\rb"
            // yields summary "ab".
            summary = summary == null ? null : StringsKt.replace(summary, "\r", "", false);
        }

        // 3.图片数据处理
        List<ImageBean> images = this.images;
        // A null list skips image handling; an empty list loops zero times.
        if (images != null) {
            Iterator iterator = images.iterator();
            while (iterator.hasNext()) {
                ImageBean imageBean = (ImageBean) iterator.next();
                imageBean.handleData();
            }
        }
        // 4.作者数据处理
        AuthorBean authorBean = author;
        if (authorBean != null) {
            authorBean.handleData();
        }
        return this;
    }

    /**
     * 获取收藏操作的参数
     */
    public final HashMap<String, String> getFavouriteHandleMsg() {
        // Keys are id and is_favourited. String.valueOf turns a null id into the text "null".
        // is_favourited is "true" only when favourited is Boolean.TRUE, so null gives "false". The
        // map mirrors the current state and flips nothing itself.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", String.valueOf(id));
        hashMap.put("is_favourited", Intrinsics.areEqual(favourited, Boolean.TRUE) ? "true" : "false");
        return hashMap;
    }

    /**
     * 复制诗词内容
     */
    public final String copyText() {
        // Uses three lines (title, trimmed author "from", content) only when the author exists and
        // its from text is non-null and non-empty. Example: title "T", from " Li ", content "C"
        // gives "T\nLi\nC". Null title or content become empty strings.
        AuthorBean authorBean = this.author;
        String authorFrom = authorBean == null ? null : authorBean.getFrom();
        if (authorFrom != null && authorFrom.length() != 0) {
            StringBuilder builder = new StringBuilder();
            String str = title;
            if (str == null) {
                str = "";
            }
            StringBuilder append = builder.append(str).append('\n');
            AuthorBean authorBean2 = this.author;
            Intrinsics.checkNotNull(authorBean2);
            String from = authorBean2.getFrom();
            Intrinsics.checkNotNull(from);
            // The author line is passed through StringsKt.trim before being appended.
            StringBuilder append2 = append.append(StringsKt.trim(from).toString()).append('\n');
            String str2 = this.content;
            if (str2 == null) {
                str2 = "";
            }
            return append2.append(str2).toString();
        }
        // Two-line form used when the author or its from text is absent or empty; title "T" with
        // null content gives "T\n".
        StringBuilder builder2 = new StringBuilder();
        String str3 = this.title;
        if (str3 == null) {
            str3 = "";
        }
        StringBuilder append3 = builder2.append(str3).append('\n');
        String str4 = this.content;
        if (str4 == null) {
            str4 = "";
        }
        return append3.append(str4).toString();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Summary comes last although it
     * is declared earlier, and a new field has to take the same position on both sides. With a
     * null parcel it returns null strings and position, FALSE flags, empty lists and tmplType 0.
     */
    public static final class PoemBeanCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            boolean isFeatured;
            boolean isFavourited;
            boolean isSponsor;
            int type = 0;
            PoemBean poemBean = new PoemBean();
            poemBean.setId(parcel == null ? null : parcel.readString());
            poemBean.setTitle(parcel == null ? null : parcel.readString());
            poemBean.setQuote(parcel == null ? null : parcel.readString());
            poemBean.setContent(parcel == null ? null : parcel.readString());
            poemBean.setGenre(parcel == null ? null : parcel.readString());
            poemBean.setZhushi(parcel == null ? null : parcel.readString());
            poemBean.setYiwen(parcel == null ? null : parcel.readString());
            poemBean.setShangxi(parcel == null ? null : parcel.readString());
            poemBean.setShareUrl(parcel == null ? null : parcel.readString());
            // Each flag is read as an int where only 1 means true, so the stored Boolean is never
            // null.
            if (parcel == null || parcel.readInt() != 1) {
                isFeatured = false;
            } else {
                isFeatured = true;
            }
            poemBean.setFeatured(Boolean.valueOf(isFeatured));
            if (parcel == null || parcel.readInt() != 1) {
                isFavourited = false;
            } else {
                isFavourited = true;
            }
            poemBean.setFavourited(Boolean.valueOf(isFavourited));
            if (parcel == null || parcel.readInt() != 1) {
                isSponsor = false;
            } else {
                isSponsor = true;
            }
            poemBean.setSponsor(Boolean.valueOf(isSponsor));
            poemBean.setAuthor((AuthorBean) (parcel == null ? null : parcel.readParcelable(AuthorBean.class.getClassLoader())));
            // The lists are created before reading and handed to readList, so the restored bean
            // always receives a list object for images and collections, never null.
            ArrayList arrayList = new ArrayList();
            if (parcel != null) {
                parcel.readList(arrayList, ImageBean.class.getClassLoader());
            }
            poemBean.setImages(arrayList);
            ArrayList arrayList2 = new ArrayList();
            if (parcel != null) {
                parcel.readList(arrayList2, ImageBean.class.getClassLoader());
            }
            poemBean.setCollections(arrayList2);
            // With a parcel present this always yields a non-null Integer, since a null position
            // was written as 0.
            poemBean.setPosition(parcel == null ? null : Integer.valueOf(parcel.readInt()));
            if (parcel != null) {
                type = parcel.readInt();
            }
            poemBean.setTmplType(type);
            poemBean.setSummary(parcel != null ? parcel.readString() : null);
            return poemBean;
        }

        public final Object[] newArray(int size) {
            return new PoemBean[size];
        }
    }

    public static final PoemBeanCreator CREATOR = new PoemBeanCreator();

    /**
     * Each write sits behind the same null check, so a null parcel writes nothing. The author goes
     * through writeParcelable so that the creator can read it back with AuthorBean's class loader,
     * and both lists go through writeList.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(id);
        }
        if (parcel != null) {
            parcel.writeString(title);
        }
        if (parcel != null) {
            parcel.writeString(quote);
        }
        if (parcel != null) {
            parcel.writeString(content);
        }
        if (parcel != null) {
            parcel.writeString(genre);
        }
        if (parcel != null) {
            parcel.writeString(zhushi);
        }
        if (parcel != null) {
            parcel.writeString(yiwen);
        }
        if (parcel != null) {
            parcel.writeString(shangxi);
        }
        if (parcel != null) {
            parcel.writeString(shareUrl);
        }
        if (parcel != null) {
            parcel.writeInt(Intrinsics.areEqual(featured, Boolean.TRUE) ? 1 : 0);
        }
        if (parcel != null) {
            parcel.writeInt(Intrinsics.areEqual(favourited, Boolean.TRUE) ? 1 : 0);
        }
        if (parcel != null) {
            parcel.writeInt(Intrinsics.areEqual(sponsor, Boolean.TRUE) ? 1 : 0);
        }
        if (parcel != null) {
            parcel.writeParcelable(author, 1);
        }
        if (parcel != null) {
            parcel.writeList(images);
        }
        if (parcel != null) {
            parcel.writeList(collections);
        }
        if (parcel != null) {
            parcel.writeInt(position == null ? 0 : position.intValue());
        }
        if (parcel != null) {
            parcel.writeInt(tmplType);
        }
        if (parcel != null) {
            parcel.writeString(summary);
        }
    }
}
