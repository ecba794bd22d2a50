/*
 * Fetches account data for a coin and public key through the shared block explorer service and
 * keeps the results in two in-memory maps. fetchBlockExplorerData chains two requests, balance
 * then transactions, and writes both maps only when both succeed.
 * getBlockExplorerTokenResponseBalance makes one token-balance request and writes only the balance
 * map. Both paths share the balances map, and the shape of the key tells their entries apart. Each
 * request ends in exactly one listener call, either success or failure.
 */
package com.galravia.app.data.block_explorer;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks up balances and transactions of a public key. Results are cached per coin, key and
 * contract until a forced request replaces them.
 */
public class BlockExplorerDataRepository {

    /**
     * This map holds both coin and token balances. For coin "c1", key "k1" and contract "t1", the
     * entries are "c1/k1" and "c1/k1/t1".
     */
    private final Map<String, BlockExplorerResponseBalance> balances = new HashMap<>();
    /**
     * This map uses only the two-part coin key and is written in the same step as balances, so
     * both maps hold the same coin keys.
     */
    private final Map<String, BlockExplorerResponseTransactions> transactions = new HashMap<>();

    /**
     * The balance is requested first and the transactions after it; the listener gets both, or a
     * single failure if either request fails.
     */
    public void fetchBlockExplorerData(String coinUuid, String publicKey, BlockExplorerListener listener,
                                       boolean forceRefresh) {
        String key = coinUuid + "/" + publicKey;
        // A forced request skips this read but clears nothing. If the forced request fails, the
        // old entries remain for the next unforced call.
        if (!forceRefresh && balances.containsKey(key) && transactions.containsKey(key)) {
            listener.onBlockExplorerSuccess(balances.get(key), transactions.get(key));
            return;
        }

        BlockExplorerService service = AppApplication.getInstance().getServicesFactory().getBlockExplorerService();
        service.getBalance(coinUuid, publicKey).enqueue(new Callback<BlockExplorerResponseBalance>() {
            @Override
            public void onResponse(@NonNull Call<BlockExplorerResponseBalance> call,
                                   @NonNull Response<BlockExplorerResponseBalance> response) {
                BlockExplorerResponseBalance balance = response.body();
                // A reply with a null message counts as a failure, the same as an HTTP error or a
                // missing body, and the transactions request is then never sent.
                if (!response.isSuccessful() || balance == null || balance.getMessage() == null) {
                    listener.onBlockExplorerFailure();
                    return;
                }

                // This request is sent only after a usable balance arrives, so the two requests
                // run one after the other and never in parallel.
                service.getTransactions(coinUuid, publicKey).enqueue(new Callback<BlockExplorerResponseTransactions>() {
                    @Override
                    public void onResponse(@NonNull Call<BlockExplorerResponseTransactions> call,
                                           @NonNull Response<BlockExplorerResponseTransactions> response) {
                        BlockExplorerResponseTransactions transactionsResponse = response.body();
                        if (!response.isSuccessful() || transactionsResponse == null) {
                            listener.onBlockExplorerFailure();
                            return;
                        }
                        // Caching waits until this point. A failed transactions request therefore
                        // leaves neither map changed, even when the balance itself was valid.
                        balances.put(key, balance);
                        transactions.put(key, transactionsResponse);
                        listener.onBlockExplorerSuccess(balance, transactionsResponse);
                    }

                    @Override
                    public void onFailure(@NonNull Call<BlockExplorerResponseTransactions> call, @NonNull Throwable t) {
                        listener.onBlockExplorerFailure();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BlockExplorerResponseBalance> call, @NonNull Throwable t) {
                listener.onBlockExplorerFailure();
            }
        });
    }

    /**
     * Only the token balance is looked up; a token lookup has no transactions.
     */
    public void getBlockExplorerTokenResponseBalance(String coinUuid, String publicKey, String contract,
                                                     BlockExplorerTokenListener listener, boolean forceRefresh) {
        // The contract is a third key segment, so a token balance never answers a plain balance
        // lookup for the same coin and key, and a plain balance never answers a token lookup.
        String key = coinUuid + "/" + publicKey + "/" + contract;
        if (!forceRefresh && balances.containsKey(key)) {
            listener.onBlockExplorerTokenSuccess(balances.get(key));
            return;
        }

        AppApplication.getInstance()
                .getServicesFactory()
                .getBlockExplorerService()
                .getTokenBalance(coinUuid, publicKey, contract)
                .enqueue(new Callback<BlockExplorerResponseBalance>() {
                    @Override
                    public void onResponse(@NonNull Call<BlockExplorerResponseBalance> call,
                                           @NonNull Response<BlockExplorerResponseBalance> response) {
                        BlockExplorerResponseBalance balance = response.body();
                        // The same validity rule applies as for the coin balance: a null message
                        // fails without caching anything.
                        if (!response.isSuccessful() || balance == null || balance.getMessage() == null) {
                            listener.onBlockExplorerTokenFailure();
                            return;
                        }
                        balances.put(key, balance);
                        listener.onBlockExplorerTokenSuccess(balance);
                    }

                    @Override
                    public void onFailure(@NonNull Call<BlockExplorerResponseBalance> call, @NonNull Throwable t) {
                        listener.onBlockExplorerTokenFailure();
                    }
                });
    }

    public interface BlockExplorerListener {
        void onBlockExplorerSuccess(BlockExplorerResponseBalance blockExplorerResponseBalance,
                                    BlockExplorerResponseTransactions blockExplorerResponseTransactions);

        void onBlockExplorerFailure();
    }

    public interface BlockExplorerTokenListener {
        void onBlockExplorerTokenSuccess(BlockExplorerResponseBalance blockExplorerResponseBalance);

        void onBlockExplorerTokenFailure();
    }
}
