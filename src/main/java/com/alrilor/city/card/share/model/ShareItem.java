/*
 * Plain mutable holder for a share entry's icon resource id, position and title. It is built
 * either with all three values or empty and filled through setters. ShareAdapter reads only the
 * title, taking its icons from a separate array.
 */
package com.alrilor.city.card.share.model;

/**
 * 定义需要的信息
 *
 */
public class ShareItem {

    /**
     * 图标
     */
    private int iconResId;

    /**
     * 当前位置
     */
    private int position;

    /**
     * 标题
     */
    private String title;

    public ShareItem(int iconResId, int position, String title) {
        this.iconResId = iconResId;
        this.position = position;
        this.title = title;
    }

    /**
     * Leaves iconResId and position at 0 and title null until the setters run.
     */
    public ShareItem() {
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
