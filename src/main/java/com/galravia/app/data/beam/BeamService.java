package com.galravia.app.data.beam;

import com.galravia.app.data.beam.models.BeamResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * A single request returns the latest beams, newest first, resolved against the Retrofit base URL.
 */
public interface BeamService {
    @GET("beams")
    Call<BeamResponse> getBeams();
}
