package com.galravia.app.data.block_explorer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The coin uuid fills the path and the public key goes out as "address". Paths are resolved
 * against the Retrofit base URL.
 */
public interface BlockExplorerService {
    @GET("block_explorer/{coinUuid}/balance")
    Call<BlockExplorerResponseBalance> getBalance(@Path("coinUuid") String coinUuid,
                                                  @Query("address") String publicKey);

    @GET("block_explorer/{coinUuid}/transactions")
    Call<BlockExplorerResponseTransactions> getTransactions(@Path("coinUuid") String coinUuid,
                                                            @Query("address") String publicKey);

    /**
     * Balance of an ERC-20 token, given by its contract address, held by the public key.
     */
    @GET("block_explorer/{coinUuid}/token_balance")
    Call<BlockExplorerResponseBalance> getTokenBalance(@Path("coinUuid") String coinUuid,
                                                       @Query("address") String publicKey,
                                                       @Query("contract") String contract);
}
