package com.galravia.app.ui.main_features.crypto_education.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.features.ui.simple_article.SimpleNews;

/**
 * One guide or glossary entry of the bundled education JSON, shown by the simple news list.
 * Absent fields stay null; a blank image hides the image view.
 */
public class Education implements SimpleNews {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("image")
    @Expose
    private String image;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getImage() {
        return image;
    }
}
