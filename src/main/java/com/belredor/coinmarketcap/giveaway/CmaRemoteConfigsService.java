/*
 * Declares Retrofit GET calls for remote JSON configs: giveaway settings and a generic message,
 * each with a separate debug file. The paths are relative, so they resolve against whatever base
 * URL builds the service.
 */
package com.belredor.coinmarketcap.giveaway;

import com.belredor.coinmarketcap.generic_message.GenericMessage;
import com.belredor.coinmarketcap.giveaway.models.GiveawayConfigs;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CmaRemoteConfigsService {

    @GET("data/remote_configs/giveaway/giveaway.json")
    Call<GiveawayConfigs> getGiveawayConfigs();

    @GET("data/remote_configs/giveaway/giveaway_DEBUG.json")
    Call<GiveawayConfigs> getGiveawayConfigsForDebug();

    @GET("data/remote_configs/generic_message/generic_message.json")
    Call<GenericMessage> getGenericMessage();

    @GET("data/remote_configs/generic_message/generic_message_DEBUG.json")
    Call<GenericMessage> getGenericMessageForDebug();
}
