/*
 * Lets the user pick a coin and enter a public key, plus a smart number for the Ethereum row only,
 * then asks the presenter for data and shows a balance, a transaction tree or a no-data message.
 * Choosing a spinner row stores the position and the coin uuid, which the submit handler later
 * reads and passes to the presenter. The presenter answers through one of four update methods.
 * Each of them hides the progress bar shown on submit and toggles the balance, transactions and
 * no-data views.
 */
package com.galravia.app.ui.main_features.block_explorer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.yuyh.jsonviewer.library.JsonRecyclerView;

public class BlockExplorerActivity extends NavigationDrawerActivity implements BlockExplorerContact.View {

    /**
     * These are row indexes into the block_explorer_coins_names array, so they must match its
     * order for the symbol and the smart number field to follow the right coin.
     */
    private static final int BITCOIN_POSITION = 0;
    private static final int ETHEREUM_POSITION = 4;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.public_key)
    EditText publicKey;
    @BindView(R.id.smart_number)
    EditText smartNumber;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.recycler_view_json)
    JsonRecyclerView recycleViewJson;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.balance_value)
    TextView balance;
    @BindView(R.id.balance_symbol)
    TextView balanceSymbol;
    @BindView(R.id.balance_container)
    View balanceContainer;
    @BindView(R.id.transactions_container)
    View transactionsContainer;

    /**
     * Both are set by the spinner listener, and coinUuid stays null until the first selection
     * callback runs.
     */
    private int spinnerPosition;
    private String coinUuid;
    private BlockExplorerContact.Presenter presenter;

    @Override
    public BlockExplorerContact.Presenter getPresenter() {
        // The presenter is created lazily so that onCreate and all later calls share one instance.
        if (presenter == null) {
            presenter = new BlockExplorerPresenter(this, this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_block_explorer), BannerAdSection.BLOCK_EXPLORER);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.block_explorer_coins_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerPosition = position;

                if (position == BITCOIN_POSITION) {
                    balanceSymbol.setText(" " + getString(R.string.satoshi));
                    // Clearing the smart number on every selection matters because the presenter
                    // takes the token-balance path whenever this text is not blank; a leftover
                    // value in a hidden field would otherwise change which request is made.
                    smartNumber.setText("");
                    smartNumber.setVisibility(View.GONE);
                } else if (position == ETHEREUM_POSITION) {
                    balanceSymbol.setText(" " + getString(R.string.ethereum_apprev));
                    smartNumber.setText("");
                    smartNumber.setVisibility(View.VISIBLE);
                } else {
                    balanceSymbol.setText(" " + getString(R.string.satoshi));
                    smartNumber.setText("");
                    smartNumber.setVisibility(View.GONE);
                }
                // The uuid array is indexed by the same position as the names array, so both
                // arrays need the same length and order; for example, row 4 sends the fifth uuid.
                String[] coinsUuidArray = getResources().getStringArray(R.array.block_explorer_coins_uuids);
                coinUuid = coinsUuidArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String publicKeyText = publicKey.getText().toString();
                String smartNumberText = smartNumber.getText().toString();
                getPresenter().fetchData(coinUuid, publicKeyText, smartNumberText);
                // Whichever update callback the presenter invokes hides the progress bar again.
                progress.setVisibility(View.VISIBLE);
                UiUtil.hideKeyboard(getApplicationContext(), v);
            }
        });
    }

    @Override
    public void onSetToolbar() {
        String title = getString(R.string.block_explorer);
        toolbarTitle.setText(title);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.BLOCK_EXPLORER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.block_explorer_activity;
    }

    @Override
    public void updateUiOnSuccess(String balanceValue, String transactionsJson, boolean isTokenBalance) {
        balanceContainer.setVisibility(View.VISIBLE);
        transactionsContainer.setVisibility(View.VISIBLE);
        noDataFound.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        // The presenter always passes false on this path, so in practice this swaps the symbol to
        // ETH whenever the spinner row is Ethereum at the moment the response arrives.
        if (!isTokenBalance && spinnerPosition == ETHEREUM_POSITION) {
            balanceSymbol.setText(" ETH");
        }
        balance.setText(balanceValue);
        recycleViewJson.bindJson(transactionsJson);
        recycleViewJson.setTextSize(16);
    }

    @Override
    public void updateUiOnFailure() {
        balanceContainer.setVisibility(View.GONE);
        transactionsContainer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void updateTokenBalanceUiOnSuccess(String balanceValue) {
        // Token results carry only a balance, shown in wei, so the transactions container stays
        // hidden.
        balanceContainer.setVisibility(View.VISIBLE);
        transactionsContainer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        balance.setText(balanceValue);
        balanceSymbol.setText(" " + getString(R.string.wei));
    }

    @Override
    public void updateTokenBalanceUiOnFailure() {
        balanceContainer.setVisibility(View.GONE);
        transactionsContainer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
}
