/*
 * Maps lowercase domain-name strings to constants, resolving unmatched text to UNKNOWN.
 */
package com.galravia.lib;

public enum DomainType {
    WEBSITE("website"),
    
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    PATREON("patreon"),
    YOUTUBE("youtube"),
    UNKNOWN("unknown"),
    LINKEDIN("linkedin"),
    TELEGRAM("telegram"),
    STEEMIT("steemit");
    private String id;
    
    DomainType(String id) {
        this.id = id;
    }
    
    public static DomainType getTypeById(String id) {
        for (DomainType dt : DomainType.values()) {
            // Case-insensitive, so "Twitter" gives TWITTER; null matches nothing and returns
            // UNKNOWN.
            if (dt.getId().equalsIgnoreCase(id)) {
                return dt;
            }
        }
        return UNKNOWN;
    }
    
    public String getId() {
        return id;
    }
}
