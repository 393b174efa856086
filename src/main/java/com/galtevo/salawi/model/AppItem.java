/*
 * Plain data holder for one app entry with a title, package name, description and image URL.
 * AppAdapter reads only the image URL and treats null or empty as having no image.
 */
package com.galtevo.salawi.model;

public class AppItem {
    private String title;
    private String packageName;
    private String description;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
