package com.lanvetec.app.data.models;

import java.util.ArrayList;

/**
 * One entry of the page's menu JSON. The icon arrives as a hex code point and is replaced by its
 * character in Utils.parseIcons.
 */
public class Link {
    private String label;
    private String url;
    private String icon;
    private ArrayList<Link> subItems;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<Link> getSubItems() {
        return subItems;
    }
}
