/*
 * Holds a video's fields as strings behind getters and setters. JsonUtils.getVideos fills it from
 * the service's keys and RecentDatabaseHelper from table columns, while the screens read it for
 * display and for the rows they store.
 */
package com.galnera.bellydance.item;

/**
 * One video as the video service sends it, or as the favourite and recent tables store it.
 */
public class ItemMostView {

    private String id;
    private String categoryId;
    private String categoryName;
    private String videoUrl;
    /**
     * For YouTube videos, the id that the thumbnail URL is built from; stored in the playid
     * column.
     */
    private String videoId;
    private String videoName;
    private String description;
    private String imageUrl;
    private String type;
    /**
     * The total view count as text, such as "1550"; ActivityVideoDetails parses it as an int, and
     * the tables store it in rate.
     */
    private String viewC;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewC() {
        return viewC;
    }

    public void setViewC(String viewC) {
        this.viewC = viewC;
    }

    public String getDuration() {
        return duration;
    }
}
