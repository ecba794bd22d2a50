/*
 * Loads a bundled raw JSON resource of people and parses it with Gson into a PeopleResponse,
 * synchronously on the calling thread.
 */
package com.galravia.app.data.people;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.R;
import com.galravia.app.data.people.models.PeopleResponse;
import com.galravia.lib.core_components.utils.InputStreamUtils;

public class PeopleDataRepository {
    /**
     * Nothing is cached, so each call rereads and reparses the resource.
     */
    public static PeopleResponse fetchingData(Context context){
        // The whole resource is read into one string before parsing.
        String json = InputStreamUtils.inputStreamToString(context.getResources().openRawResource(R.raw.people));
        Gson gson = new Gson();
        return gson.fromJson(json, PeopleResponse.class);

    }
}
