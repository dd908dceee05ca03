/*
 * Holds one news list item. Many getters are aliases that return the same field, so a value set
 * under the server's key name can be read under any of the names the screens use. The int fields
 * default to 0 when unset, which is plain news, in-app opening and no subject.
 */
package com.dradano.bean;

import java.io.Serializable;

/**
 * One news item of a list (the server's "Item"). The parsers set each value under the server's
 * key name and the screens read it under several other names; each group of names below reads
 * one field, so what was parsed is what is shown.
 */
public class NewsSummary implements Serializable {
    /**
     * A fixed serialization id, so the written form of this Serializable item is tied to this
     * value.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String imageUrl;
    private String webViewUrl;
    private String link;
    private String shareUrl;
    private String publishDate;
    private String createTime;
    private String author;
    private String source;
    private String words;
    private String type;
    private String color;
    private String typeId;
    /**
     * Read only through getItemType, getNewsMode, getDisplayType and getDisplayFlag.
     */
    private int viewType;
    private int jumpType;
    private int ssId;
    private String ssImgUrl;
    private String ssTitle;
    private String groupId;
    private String description;

    // id
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /**
     * Returns the same id as getId.
     */
    public String getNewsId() { return id; }

    // title
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Returns the title, not a separate summary text.
     */
    public String getSummary() { return title; }

    // title image
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImage() { return imageUrl; }
    public void setImage(String image) { this.imageUrl = image; }
    public String getTitleImage() { return imageUrl; }
    public String getTitleImageUrl() { return imageUrl; }

    // in-app web page of the article ("null" or empty: native detail screen)
    public void setWebViewUrl(String webViewUrl) { this.webViewUrl = webViewUrl; }
    public void setWebviewUrl(String webViewUrl) { this.webViewUrl = webViewUrl; }
    public String getWebviewUrl() { return webViewUrl; }
    public String getMarkUrl() { return webViewUrl; }
    public String getDetailUrl() { return webViewUrl; }
    /**
     * getSlideImages and getContent both return the web view url, not image or body data.
     */
    public String getSlideImages() { return webViewUrl; }
    public String getContent() { return webViewUrl; }

    // external link
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getUrl() { return link; }
    public String getWebUrl() { return link; }
    public String getLinkUrl() { return link; }
    public String getNewsUrl() { return link; }

    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

    // publish time, epoch milliseconds as text
    public String getPublishDate() { return publishDate; }
    public void setPublishDate(String publishDate) { this.publishDate = publishDate; }
    public String getDate() { return publishDate; }
    public String getPublishTime() { return publishDate; }
    /**
     * Returns the publish date text. Items whose date strings are equal share a group key.
     */
    public String getGroupKey() { return publishDate; }

    /**
     * createTime has no getter in this class.
     */
    public void setCreateTime(String createTime) { this.createTime = createTime; }

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getNewsSource() { return source; }

    // words count
    public void setWords(String words) { this.words = words; }
    /**
     * setWords and setWordsCount both write this field, and the last call wins.
     */
    public String getWordsCount() { return words; }
    public void setWordsCount(String wordsCount) { this.words = wordsCount; }

    // type label
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeName() { return type; }
    public String getTypeLabel() { return type; }

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getColorOfTypeString() { return color; }
    public String getTypeColor() { return color; }

    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    /**
     * Returns typeId, so the channel id and the type id are one value.
     */
    public String getChannelId() { return typeId; }

    // view type: 0 plain news, 1 subject card
    public void setViewType(int viewType) { this.viewType = viewType; }
    public int getItemType() { return viewType; }
    public int getNewsMode() { return viewType; }
    public int getDisplayType() { return viewType; }
    public int getDisplayFlag() { return viewType; }

    // jump type: 0 in-app, 1 subject, 2 external
    public void setJumpType(int jumpType) { this.jumpType = jumpType; }
    public int getOpenType() { return jumpType; }
    public int getNewsType() { return jumpType; }
    // the list adapters route clicks on these: 0 in-app pages, 2 the external link
    public int getNewsFlag() { return jumpType; }
    /**
     * Returns the jump type, the same value as getOpenType, getNewsType and getNewsFlag.
     */
    public int getRealExclusive() { return jumpType; }

    // subject
    public void setSsId(int ssId) { this.ssId = ssId; }
    /**
     * A subject id of 0 means the value was never set.
     */
    public int getSsid() { return ssId; }
    public int getSubjectId() { return ssId; }
    public void setSsImgUrl(String ssImgUrl) { this.ssImgUrl = ssImgUrl; }
    public String getSubjectImageUrl() { return ssImgUrl; }
    public String getAltImageUrl() { return ssImgUrl; }
    public void setSsTitle(String ssTitle) { this.ssTitle = ssTitle; }
    public String getSubjectTitle() { return ssTitle; }
    public String getSubjectSummary() { return ssTitle; }
    public String getAltSummary() { return ssTitle; }
    public String getPlateTitle() { return ssTitle; }

    public String getGroupId() { return groupId; }
    /**
     * groupId and description have no setters here, so they stay null for items built through the
     * setters.
     */
    public String getDescription() { return description; }
}
