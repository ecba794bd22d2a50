/*
 * Pairs the block explorer presenter and view. fetchData takes a coin uuid, a public key and a
 * smart number. The view then receives either a balance plus transactions JSON or a token balance
 * alone, and each of these has its own failure case.
 */
package com.galravia.app.ui.main_features.block_explorer;

import com.galravia.app.ui.base_activity.BaseContract;

public class BlockExplorerContact {

    public interface Presenter extends BaseContract.Presenter{
        void fetchData(String coinUuid,String publicKey,String smartNumber);
    }

    public interface View extends BaseContract.View {
        void updateUiOnSuccess(String balanceValueDouble,String transactionsJson,boolean isTokenBalance);
        void updateUiOnFailure();
        void updateTokenBalanceUiOnSuccess(String balanceValue);
        void updateTokenBalanceUiOnFailure();
    }
}
