/*
 * Names the four config groups, each paired with a lowercase string id that getId returns.
 */
package com.galravia.lib.configs.groups;

public enum GroupConfigType {

    TOOLBAR("toolbar"),

    FEATURED_PRODUCTS("featured_products"),

    AFFILIATES("affiliates"),

    SOCIAL("social");

    private String id;

    GroupConfigType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
