/*
 * Holds the data for one menu item: its title, subtitle, description, level, image URL and loaded
 * icon. It is passed to openItem when the item's button is released.
 */
package com.cm.app.myapp;

import android.graphics.drawable.Drawable;

public final class ItemInfo {
    private String title;
    private String subtitle;
    private String description;
    private int level;
    private String imageUrl;
    /**
     * Written by ImageLoadCallback once this item's image has loaded.
     */
    private Drawable icon;

    public final String getDescription() {
        return description;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final int getLevel() {
        return level;
    }

    public final String getSubtitle() {
        return subtitle;
    }
}
