/*
 * Holds the content of one share as eleven string fields with getters. It only stores values and
 * does no checking, formatting or defaulting, so each field stays null until something assigns it.
 */
package com.ralsato.sharesdk;

/**
 * What one share sends: text, links, image and the file of an image share.
 */
public class ShareInfo {

    /**
     * The fields are public, so code can assign them directly as well as through the setters. Both
     * ways write the same field, with no copy or validation.
     */
    public String title;

    public String titleURL;

    public String shareText;

    public String imageURL;

    public String url;

    public String comment;

    public String site;

    public String siteUrl;

    public String videoUrl;

    public String filePath;

    public String musicUrl;

    /**
     * Getters return the stored reference as it is, which may be null.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleURL() {
        return titleURL;
    }

    public void setTitleURL(String titleURL) {
        this.titleURL = titleURL;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMusicUrl() {
        return musicUrl;
    }
}
