/*
 * Extends the target-user config with a survey and the list of channels to show; Gson fills all of
 * them from the response.
 */
package com.galravia.lib.configs.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.youtube.models.configs.Survey;
import com.galravia.lib.youtube.models.configs.YoutuberConfigs;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class YoutubeFeatureConfigsResponse extends BaseFeatureConfigs {

    @SerializedName("survey")
    @Expose
    private Survey survey;

    @SerializedName("youtubers_to_show")
    @Expose
    private List<YoutuberConfigs> youtubers;

    public Survey getSurvey() {
        return survey;
    }

    public List<YoutuberConfigs> getYoutubers() {
        return youtubers;
    }

    public String getCommaSeparatedChannelsIds() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < youtubers.size(); i++) {
            builder.append(youtubers.get(i).getChannelId() + ",");
        }

        // Drops the trailing comma that the loop adds after every id: channels "a" and "b" build
        // "a,b,", which becomes "a,b". An empty list leaves the builder blank, so the empty string
        // is returned without calling substring.
        return !StringUtils.isBlank(builder.toString()) ? builder.substring(0, builder.length() - 1) : builder.toString();
    }
}
