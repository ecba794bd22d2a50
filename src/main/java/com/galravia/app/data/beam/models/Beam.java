package com.galravia.app.data.beam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One status update posted by a project member. Absent fields stay null; project_data is null for
 * a beam that names no project.
 */
public class Beam {

    @SerializedName("user")
    @Expose
    private String user;

    @SerializedName("user_title")
    @Expose
    private String userTitle;

    /**
     * ISO 8601 in UTC with milliseconds, e.g. "2019-05-21T10:15:30.000Z".
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Lower case words joined by '_', e.g. "project_update".
     */
    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Plain text that may contain links.
     */
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("project_data")
    @Expose
    private ProjectData projectData;

    public String getUser() {
        return user;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public ProjectData getProjectData() {
        return projectData;
    }
}
