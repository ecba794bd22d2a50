/*
 * Renders and edits one section's list configuration: currency, sorting, percentage-change period,
 * view type, and minimum filters for price, market cap and volume. Nothing is read from stored
 * state until setSection or refresh runs. refresh reads the current currency once and passes it to
 * the currency row and to the filter rows, so both format with the same symbol. Each row gets a
 * fresh dialog whose listener updates just that row, while a currency change re-runs refresh as a
 * whole. Filter edits and checkbox toggles are stored through CoinsConfigsFilterDAO and announced
 * with a sticky OnCoinsConfigsFilterStateChangedEvent.
 */
package com.galravia.app.ui.common.filtering;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.filtering.CoinsConfigsFilterDAO;
import com.galravia.app.data.filtering.enums.FieldType;
import com.galravia.app.data.filtering.models.CoinsConfigsFilter;
import com.galravia.app.ui.common.HomeViewTypeListDialog;
import com.galravia.app.ui.common.currency.CurrencyListDialog;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.sorting.CoinsSortingStateDAO;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodListDialog;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodState;
import com.galravia.app.ui.common.sorting.PercentagePeriodChangeDAO;
import com.galravia.app.ui.common.sorting.SortingListDialog;
import com.galravia.app.ui.common.sorting.SortingState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.all_coins.ViewTypeDAO;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.LabelAndValueLayout;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * layout to render the coins configurations. Specifically, this layout displays the
 * {@link CurrencyState} as well as {@link CoinsConfigsFilter} options for a given {@link Section}.
 */
public class CoinsConfigsLayout extends LinearLayout {

    public CoinsConfigsLayout(Context context) {
        this(context, null);
    }

    public CoinsConfigsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinsConfigsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the rows into this layout and binds the annotated fields; the rows show no stored
     * values until refresh runs.
     */
    private void init() {
        setOrientation(VERTICAL);

        // The same margin_medium size pads all four sides.
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_medium);
        setPadding(margin, margin, margin, margin);

        View view = inflate(getContext(), R.layout.coins_configs_layout, this);
        ButterKnife.bind(this, view);
    }

    /**
     * section at which this layout is being shown. Defaults to {@link Section#FAVOURITES}.
     */
    private Section section = Section.FAVOURITES;

    @BindView(R.id.type_label)
    TextView typeLabelView;

    @BindView(R.id.currency)
    LabelAndValueLayout currency;

    @BindView(R.id.divider_1)
    View divider1;

    // region SortingBy
    @BindView(R.id.sorting_by)
    LabelAndValueLayout sortingBy;
    // endregion

    // region percentage change
    @BindView(R.id.percentage_change)
    LabelAndValueLayout percentageChange;
    // endregion

    // region view type
    @BindView(R.id.view_type)
    LabelAndValueLayout viewTypeLayout;
    // endregion

    // region filters
    @BindView(R.id.price_more_than)
    LabelAndValueLayout priceMoreThan;
    @BindView(R.id.market_cap_more_than)
    LabelAndValueLayout marketCapMoreThan;
    @BindView(R.id.volume_more_than)
    LabelAndValueLayout volumeMoreThan;
    @BindView(R.id.filters_enabled_note)
    TextView filtersEnabledNote;
    // endregion

    private void handleViewType() {

        // Shows the stored view type for the section and opens a list dialog to change it; the
        // dialog's listener only relabels this row and leaves the other rows alone.
        Resources resources = getResources();

        ViewTypeState viewTypeState = ViewTypeDAO.getState(section);
        viewTypeLayout.setValue(resources.getString(viewTypeState.getLabelResId()));

        // A new dialog is built on every refresh, and the click listener below replaces the
        // previous one, so only the latest dialog can be opened.
        HomeViewTypeListDialog viewTypeListDialog = new HomeViewTypeListDialog(getContext(), section);
        viewTypeListDialog.setListener((ViewTypeState newViewTypeState) -> {
            viewTypeLayout.setValue(resources.getString(newViewTypeState.getLabelResId()));
        });

        viewTypeLayout.setOnClickListener(view -> viewTypeListDialog.show());
    }

    /**
     * refresh runs at once, so every row and every click target switches to the new section's
     * stored state.
     */
    public void setSection(Section section) {
        this.section = section;
        refresh();
    }


    /**
     * re-renders all the configurations of this layout. Also called via the
     * {@link CurrencyListDialog.Listener} when the default currency changes
     * (see {@link #handleDefaultCurrency(CurrencyState)}).
     */
    public void refresh() {
        // One currency snapshot serves both the currency row and all filter values, so their
        // symbols agree.
        CurrencyState defaultCurrencyState = CurrencyStateDAO.getState();
        handleDefaultCurrency(defaultCurrencyState);
        handleSectionLabelHeader();

        handleSortingBy();

        handlePercentageChange();

        handleFilters(defaultCurrencyState);

        handleViewType();

        // FAVOURITES is shown without the divider; every other section shows it, tinted with the
        // colour from getSectionColor.
        switch (section) {
            case FAVOURITES:
                divider1.setVisibility(GONE);
                break;
            default:
                divider1.setVisibility(VISIBLE);
                divider1.setBackgroundColor(getSectionColor());
                break;
        }
    }

    /**
     * Only ALL_COINS has its own colour; every other section, including HEROES_ZEROES,
     * RECENTLY_ADDED and UNKNOWN, falls back to the favourites colour.
     */
    private int getSectionColor() {
        if (section == Section.ALL_COINS) {
            return ContextCompat.getColor(getContext(), R.color.all_coins_section_color);
        } else {
            return ContextCompat.getColor(getContext(), R.color.favourite_coins_section_color);
        }
    }

    /**
     * Same split as getSectionColor: ALL_COINS gets its own icon, and every other section gets the
     * favourites icon.
     */
    private Drawable getSectionIcon() {
        if (section == Section.ALL_COINS) {
            return ContextCompat.getDrawable(getContext(), R.drawable.ic_home_configs_all_coins);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.ic_home_configs_favourites);
        }
    }

    /**
     * Shows the section's stored period and lets a list dialog change it; the dialog's listener
     * updates only the text of this row.
     */
    private void handlePercentageChange() {
        PercentageChangePeriodState percentagePeriodState = PercentagePeriodChangeDAO.getState(section);
        percentageChange.setValue(percentagePeriodState.getPeriod());

        PercentageChangePeriodListDialog percentageChangePeriodListDialog = new PercentageChangePeriodListDialog(getContext(), section);
        percentageChangePeriodListDialog.setListener((newPercentagePeriodState) -> {
            percentageChange.setValue(newPercentagePeriodState.getPeriod());
        });

        percentageChange.setOnClickListener(v -> percentageChangePeriodListDialog.show());
    }

    private void handleSortingBy() {

        // Shows the label of the stored sorting state; the dialog listener below keeps the row in
        // step after a new choice is made.
        sortingBy.setValue(CoinsSortingStateDAO.getStateStringId(section).getLabel());

        SortingListDialog sortingListDialog = new SortingListDialog(getContext(), section);
        sortingListDialog.setListener(new SortingListDialog.Listener() {
            @Override
            public void onSortingStateSelected(SortingState selectedSortingState) {
                sortingBy.setValue(selectedSortingState.getLabel());
            }
        });
        sortingBy.setOnClickListener(v -> sortingListDialog.show());
    }

    /**
     * displays the default currency
     */
    private void handleDefaultCurrency(CurrencyState currencyState) {
        currency.setValue(currencyState.getCode() + " - " + currencyState.getSymbol());

        CurrencyListDialog currencyListDialog = new CurrencyListDialog(getContext());
        // Picking a currency re-runs refresh, which formats the filter values again with the new
        // symbol and rebuilds every row's dialog.
        currencyListDialog.setListener(this::refresh);

        currency.setOnClickListener(v -> currencyListDialog.show());
    }

    /**
     * Formats a numeric string as the currency symbol, a space, and MathUtil's short form with
     * two-digit precision. If MathUtil returns "N/A", in any letter case, the result is the symbol
     * followed by " 0". Any exception, such as BigDecimal rejecting "12x", returns a plain "0"
     * with no symbol. CoinsConfigsFilterDialog also uses this for its live preview.
     */
    @NonNull
    public static String getNumericValueForDisplay(CurrencyState defaultCurrencyState, String realValueAsString) {
        try {
            String shortenedNumber = MathUtil.getNumberShortNameWithPrecision(new BigDecimal(realValueAsString), 2);
            if ("N/A".equalsIgnoreCase(shortenedNumber)) {
                return defaultCurrencyState.getSymbol() + " 0";
            }
            return defaultCurrencyState.getSymbol() + " " + shortenedNumber;
        } catch (Exception ex) {
            return "0";
        }
    }

    private void handleFilters(CurrencyState currencyState) {

        // FAVOURITES shows no filter rows and no note, and this method does not set up their
        // listeners for that section.
        if (section == Section.FAVOURITES) {
            priceMoreThan.setVisibility(GONE);
            marketCapMoreThan.setVisibility(GONE);
            volumeMoreThan.setVisibility(GONE);
            filtersEnabledNote.setVisibility(GONE);
        } else {
            priceMoreThan.setVisibility(VISIBLE);
            marketCapMoreThan.setVisibility(VISIBLE);
            volumeMoreThan.setVisibility(VISIBLE);

            // A single read of the stored filter seeds all three rows and the enabled note.
            CoinsConfigsFilter filter = CoinsConfigsFilterDAO.getFilter(section);
            Resources resources = getResources();
            setupFilterForPrice(currencyState, filter, resources);
            setupFilterForMarketCap(currencyState, filter, resources);
            setupFilterForVolume(currencyState, filter, resources);

            handleFilterEnabledNote(filter);
        }
    }

    /**
     * Sets up the price row: its checkbox state comes from the stored filter, and the row gets a
     * label, the formatted threshold, and a click that opens the edit dialog for FieldType.PRICE.
     */
    private void setupFilterForPrice(CurrencyState currencyState, CoinsConfigsFilter filter, Resources resources) {
        priceMoreThan.showCheckbox(true);
        priceMoreThan.setChecked(filter.isCheckboxEnabled(FieldType.PRICE));
        priceMoreThan.setListener((view, isChecked) -> {
            // A change is written to storage only while the view is pressed, that is, on a user
            // tap; other changes skip the write and only resync the row.
            if (view.isPressed()) {
                handleFiltersCheckboxOnClickListener(isChecked, FieldType.PRICE);
            }

            // Reloads the stored filter after any change, so the checkbox and the enabled note
            // reflect what was actually saved.
            CoinsConfigsFilter filter1 = CoinsConfigsFilterDAO.getFilter(section);
            priceMoreThan.setChecked(filter1.isCheckboxEnabled(FieldType.PRICE));
            handleFilterEnabledNote(filter1);
        });

        priceMoreThan.setLabel(resources.getString(R.string.x_greater_or_equal_than, resources.getString(R.string.price)));

        String realValuePrice = filter.getFieldValueAsString(FieldType.PRICE);
        priceMoreThan.setValue(getNumericValueForDisplay(currencyState, realValuePrice));

        // A dialog is created on each click; its listener formats the reported value with the
        // currencyState captured in this setup pass.
        priceMoreThan.setOnClickListener(v -> {
            CoinsConfigsFilterDialog unityAndMarketCapFilteringDialog = new CoinsConfigsFilterDialog(getContext(),
                    section,
                    FieldType.PRICE);
            unityAndMarketCapFilteringDialog.setListener(newValue -> {
                // Hides the soft keyboard through this layout before updating the row with the
                // stored value.
                UiUtil.hideKeyboard(getContext(), CoinsConfigsLayout.this);
                priceMoreThan.setValue(getNumericValueForDisplay(currencyState, newValue));
            });
            unityAndMarketCapFilteringDialog.show();
        });
    }

    /**
     * Same wiring as the price row, for FieldType.MARKET_CAP.
     */
    private void setupFilterForMarketCap(CurrencyState currencyState, CoinsConfigsFilter filter, Resources resources) {
        marketCapMoreThan.showCheckbox(true);
        marketCapMoreThan.setChecked(filter.isCheckboxEnabled(FieldType.MARKET_CAP));
        marketCapMoreThan.setListener((view, isChecked) -> {
            if (view.isPressed()) {
                handleFiltersCheckboxOnClickListener(isChecked, FieldType.MARKET_CAP);
            }
            CoinsConfigsFilter filter1 = CoinsConfigsFilterDAO.getFilter(section);
            marketCapMoreThan.setChecked(filter1.isCheckboxEnabled(FieldType.MARKET_CAP));
            handleFilterEnabledNote(filter1);
        });

        marketCapMoreThan.setLabel(resources.getString(R.string.x_greater_or_equal_than,
                resources.getString(R.string.market_cap)));

        String realValueMarketCap = filter.getFieldValueAsString(FieldType.MARKET_CAP);
        marketCapMoreThan.setValue(getNumericValueForDisplay(currencyState, realValueMarketCap));
        marketCapMoreThan.setOnClickListener(v -> {
            CoinsConfigsFilterDialog unityAndMarketCapFilteringDialog = new CoinsConfigsFilterDialog(getContext(),
                    section,
                    FieldType.MARKET_CAP);
            unityAndMarketCapFilteringDialog.setListener(newValue -> {
                UiUtil.hideKeyboard(getContext(), CoinsConfigsLayout.this);
                marketCapMoreThan.setValue(getNumericValueForDisplay(currencyState, newValue));
            });
            unityAndMarketCapFilteringDialog.show();
        });
    }

    /**
     * Same wiring as the price row, for FieldType.VOLUME with the 24h volume label.
     */
    private void setupFilterForVolume(CurrencyState currencyState, CoinsConfigsFilter filter, Resources resources) {
        volumeMoreThan.showCheckbox(true);
        volumeMoreThan.setChecked(filter.isCheckboxEnabled(FieldType.VOLUME));
        volumeMoreThan.setListener((view, isChecked) -> {
            if (view.isPressed()) {
                handleFiltersCheckboxOnClickListener(isChecked, FieldType.VOLUME);
            }

            CoinsConfigsFilter filter1 = CoinsConfigsFilterDAO.getFilter(section);
            volumeMoreThan.setChecked(filter1.isCheckboxEnabled(FieldType.VOLUME));
            handleFilterEnabledNote(filter1);
        });

        volumeMoreThan.setLabel(resources.getString(R.string.x_greater_or_equal_than, resources.getString(R.string.volume_24h)));

        String realValueVolume = filter.getFieldValueAsString(FieldType.VOLUME);

        volumeMoreThan.setValue(getNumericValueForDisplay(currencyState, realValueVolume));

        volumeMoreThan.setOnClickListener(v -> {
            CoinsConfigsFilterDialog volumeFilter = new CoinsConfigsFilterDialog(getContext(), section,
                    FieldType.VOLUME);
            volumeFilter.setListener(newValue -> {
                UiUtil.hideKeyboard(getContext(), CoinsConfigsLayout.this);
                volumeMoreThan.setValue(getNumericValueForDisplay(currencyState, newValue));
            });
            volumeFilter.show();
        });
    }

    /**
     * The note shows when at least one of the three filter checkboxes is enabled and hides
     * otherwise; for example, with only VOLUME enabled it still shows.
     */
    private void handleFilterEnabledNote(CoinsConfigsFilter filter) {
        if (filter.isCheckboxEnabled(FieldType.PRICE)
                || filter.isCheckboxEnabled(FieldType.MARKET_CAP)
                || filter.isCheckboxEnabled(FieldType.VOLUME)) {
            filtersEnabledNote.setVisibility(VISIBLE);
            filtersEnabledNote.setText(getResources().getString(R.string.filtering_is_enabled_note_x, "\ud83d\ude09"));
        } else {
            filtersEnabledNote.setVisibility(GONE);
        }
    }

    /**
     * Reads the stored filter, changes one checkbox and stores the filter back. It then posts the
     * same sticky event the filter dialog posts on Apply, so subscribers learn of toggles as well
     * as value edits.
     */
    private void handleFiltersCheckboxOnClickListener(boolean isChecked, FieldType fieldType) {
        CoinsConfigsFilter filter = CoinsConfigsFilterDAO.getFilter(section);
        filter.setCheckboxEnabled(fieldType, isChecked);
        CoinsConfigsFilterDAO.store(filter, section);
        EventBus.getDefault().postSticky(new CoinsConfigsFilterDialog.OnCoinsConfigsFilterStateChangedEvent(section));
    }

    private void handleSectionLabelHeader() {
        Drawable drawable = getSectionIcon();
        // setCompoundDrawables draws with the drawable's own bounds, so a fixed 60 by 60 pixel box
        // is set first; without bounds the icon would not be sized.
        drawable.setBounds(0, 0, 60, 60);
        typeLabelView.setCompoundDrawables(drawable, null, null, null);
        typeLabelView.setTextColor(getSectionColor());

        // Only ALL_COINS and FAVOURITES get header text; the other sections keep whatever text the
        // label already has, although their icon and colour still change.
        switch (section) {
            case ALL_COINS:
                typeLabelView.setText(getResources().getString(R.string.all_coins));
                break;
            case FAVOURITES:
                typeLabelView.setText(getResources().getString(R.string.favourites));
                break;
            case HEROES_ZEROES:
            case RECENTLY_ADDED:
            case UNKNOWN:
            default:
                // no actions
        }
    }


    /**
     * section keys that this layout is made for.
     */
    public enum Section {
        /**
         * FAVOURITES is the default section and the one that hides the filters and the divider;
         * ALL_COINS alone has its own colour and icon.
         */
        ALL_COINS, FAVOURITES, HEROES_ZEROES, RECENTLY_ADDED, UNKNOWN;
    }
}
