/*
 * Turns a block explorer request from the view into one of two repository calls and reports the
 * outcome back to the view. A blank smart number asks for the balance and transactions together,
 * and any other value asks for a token balance for that smart number. The repository is fetched
 * from the application singleton on every call. Each listener calls exactly one view method per
 * outcome.
 */
package com.galravia.app.ui.main_features.block_explorer;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.data.block_explorer.BlockExplorerDataRepository;
import com.galravia.app.data.block_explorer.BlockExplorerResponseBalance;
import com.galravia.app.data.block_explorer.BlockExplorerResponseTransactions;
import com.galravia.app.ui.base_activity.BasePresenter;

import org.apache.commons.lang3.StringUtils;

public class BlockExplorerPresenter extends BasePresenter implements BlockExplorerContact.Presenter {

    private final Context context;
    private final BlockExplorerContact.View view;
    /**
     * The repository callbacks write this field, and only the plain path passes it to the view,
     * always as false.
     */
    private boolean isEthereumToken;

    @Override
    public void fetchData(String coinName,String publicKey,String smartNumber) {
        // isBlank treats null, empty and whitespace-only text alike, so the hidden smart number
        // field, sent as an empty string, selects this path.
        if (StringUtils.isBlank(smartNumber)){
            AppApplication.getInstance().getDataRepositoryFactory().
                    getBlockExplorerDataRepository().fetchBlockExplorerData(coinName, publicKey, new BlockExplorerDataRepository.BlockExplorerListener() {
                        @Override
                        public void onBlockExplorerSuccess(BlockExplorerResponseBalance blockExplorerResponseBalance,BlockExplorerResponseTransactions blockExplorerResponseTransactions) {
                            String balanceValueDouble = blockExplorerResponseBalance.getMessage();
                            isEthereumToken = false;

                            // Gson serializes the transactions message back into a JSON string,
                            // which is the form the view hands to its JSON tree widget.
                            String transactionsJson = new Gson().toJson(blockExplorerResponseTransactions.getMessage());
                            view.updateUiOnSuccess(balanceValueDouble,transactionsJson,isEthereumToken);
                        }

                        @Override
                        public void onBlockExplorerFailure() {
                            view.updateUiOnFailure();
                        }
                    },true);
        } else {

            AppApplication.getInstance().getDataRepositoryFactory().
                    getBlockExplorerDataRepository().getBlockExplorerTokenResponseBalance(coinName, publicKey,smartNumber,new BlockExplorerDataRepository.BlockExplorerTokenListener() {
                        @Override
                        public void onBlockExplorerTokenSuccess(BlockExplorerResponseBalance blockExplorerResponseBalance) {
                            // The raw message is passed on unchanged, and the view labels it in
                            // wei.
                            String balanceValueInWei = blockExplorerResponseBalance.getMessage();
                            isEthereumToken = true;

                            view.updateTokenBalanceUiOnSuccess(balanceValueInWei);

                        }

                        @Override
                        public void onBlockExplorerTokenFailure() {
                            view.updateTokenBalanceUiOnFailure();
                        }
                    },true);
        }
    }

    public BlockExplorerPresenter(Context context, BlockExplorerContact.View view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }
}
