/*
 * Gson model for one person entry in the bundled people JSON, holding picture, title, name,
 * twitter, source and bio strings. It implements Serializable, and because all its fields are
 * strings, instances can be written with Java serialization.
 */
package com.galravia.app.data.people.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CryptoPerson implements Serializable {
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("bio")
    @Expose
    private String bio;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the twitter value as parsed, and any key missing from the JSON leaves the matching
     * field null.
     */
    public String getTwitter() {
        return twitter;
    }


    public String getSource() {
        return source;
    }

    public String getBio() {
        return bio;
    }
}
