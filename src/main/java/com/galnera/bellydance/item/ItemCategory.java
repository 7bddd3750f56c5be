/*
 * Holds one category as plain fields filled through setters; HomeCatAdapter reads its name and
 * image URL for the home row.
 */
package com.galnera.bellydance.item;

public class ItemCategory {

    private String categoryId;
    private String categoryName;
    private String categoryImageUrl;

    public String getCategoryId() {
        return categoryId;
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

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }
}
