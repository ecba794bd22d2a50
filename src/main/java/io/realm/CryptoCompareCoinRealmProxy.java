/*
 * Binds the coin model to one Realm table row. Each realmGet$/realmSet$ accessor reads or writes a
 * column of the row held in proxyState, using column indexes resolved once per schema in
 * CryptoCompareCoinColumnInfo. The static methods move data into and out of that table:
 * copyOrUpdate and copy turn a plain object into a managed one, insert and insertOrUpdate write
 * rows through native table calls, createDetachedCopy reads a row back into a plain object, and
 * two JSON paths build rows. A proxy is usable only after realm$injectObjectContext has taken its
 * Realm, row and column info from BaseRealm.objectContext, so callers set that context before
 * constructing one and clear it afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose accessors go to a table row. The static helpers also cast plain
 * CryptoCompareCoin objects to the accessor interface, so they read a source the same way whether
 * or not it is managed.
 */
public class CryptoCompareCoinRealmProxy extends CryptoCompareCoin
        implements RealmObjectProxy, CryptoCompareCoinRealmProxyInterface {

    /**
     * Holds the physical column index of each of the 16 persisted fields for one schema, so
     * accessors never look a column up by name per call.
     */
    static final class CryptoCompareCoinColumnInfo extends ColumnInfo {
        /**
         * Column of the integer primary key; copyOrUpdate, insert, insertOrUpdate and the JSON
         * object path all search it to find an existing row.
         */
        long idColumnIndex;
        long urlSourceToCCCoinColumnIndex;
        long imageUrlColumnIndex;
        long nameColumnIndex;
        long symbolColumnIndex;
        long coinNameColumnIndex;
        long fullNameColumnIndex;
        long algorithmColumnIndex;
        long proofTypeColumnIndex;
        long fullyPreminedColumnIndex;
        long totalCoinSupplyColumnIndex;
        long preMinedValueColumnIndex;
        long totalCoinsFreeFloatColumnIndex;
        long sortOrderColumnIndex;
        long sponsoredColumnIndex;
        long isTradingColumnIndex;

        /**
         * Resolves every index by name against the CryptoCompareCoin object schema; the names must
         * match, character for character, those given to the builder in
         * createExpectedObjectSchemaInfo.
         */
        CryptoCompareCoinColumnInfo(OsSchemaInfo schemaInfo) {
            // Matches the 16 columns registered below. A new field needs a matching entry here, in
            // copy, in FIELD_NAMES and in createExpectedObjectSchemaInfo.
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CryptoCompareCoin");
            this.idColumnIndex = addColumnDetails("id", objectSchemaInfo);
            this.urlSourceToCCCoinColumnIndex = addColumnDetails("urlSourceToCCCoin", objectSchemaInfo);
            this.imageUrlColumnIndex = addColumnDetails("imageUrl", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", objectSchemaInfo);
            this.symbolColumnIndex = addColumnDetails("symbol", objectSchemaInfo);
            this.coinNameColumnIndex = addColumnDetails("coinName", objectSchemaInfo);
            this.fullNameColumnIndex = addColumnDetails("fullName", objectSchemaInfo);
            this.algorithmColumnIndex = addColumnDetails("algorithm", objectSchemaInfo);
            this.proofTypeColumnIndex = addColumnDetails("proofType", objectSchemaInfo);
            this.fullyPreminedColumnIndex = addColumnDetails("fullyPremined", objectSchemaInfo);
            this.totalCoinSupplyColumnIndex = addColumnDetails("totalCoinSupply", objectSchemaInfo);
            this.preMinedValueColumnIndex = addColumnDetails("preMinedValue", objectSchemaInfo);
            this.totalCoinsFreeFloatColumnIndex = addColumnDetails("totalCoinsFreeFloat", objectSchemaInfo);
            this.sortOrderColumnIndex = addColumnDetails("sortOrder", objectSchemaInfo);
            this.sponsoredColumnIndex = addColumnDetails("sponsored", objectSchemaInfo);
            this.isTradingColumnIndex = addColumnDetails("isTrading", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one from src. Both arguments must be this
         * subclass, or the casts throw ClassCastException. A field added to the class must also be
         * copied here, or dst keeps an old index for it.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final CryptoCompareCoinColumnInfo srcInfo = (CryptoCompareCoinColumnInfo) src;
            final CryptoCompareCoinColumnInfo dstInfo = (CryptoCompareCoinColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.urlSourceToCCCoinColumnIndex = srcInfo.urlSourceToCCCoinColumnIndex;
            dstInfo.imageUrlColumnIndex = srcInfo.imageUrlColumnIndex;
            dstInfo.nameColumnIndex = srcInfo.nameColumnIndex;
            dstInfo.symbolColumnIndex = srcInfo.symbolColumnIndex;
            dstInfo.coinNameColumnIndex = srcInfo.coinNameColumnIndex;
            dstInfo.fullNameColumnIndex = srcInfo.fullNameColumnIndex;
            dstInfo.algorithmColumnIndex = srcInfo.algorithmColumnIndex;
            dstInfo.proofTypeColumnIndex = srcInfo.proofTypeColumnIndex;
            dstInfo.fullyPreminedColumnIndex = srcInfo.fullyPreminedColumnIndex;
            dstInfo.totalCoinSupplyColumnIndex = srcInfo.totalCoinSupplyColumnIndex;
            dstInfo.preMinedValueColumnIndex = srcInfo.preMinedValueColumnIndex;
            dstInfo.totalCoinsFreeFloatColumnIndex = srcInfo.totalCoinsFreeFloatColumnIndex;
            dstInfo.sortOrderColumnIndex = srcInfo.sortOrderColumnIndex;
            dstInfo.sponsoredColumnIndex = srcInfo.sponsoredColumnIndex;
            dstInfo.isTradingColumnIndex = srcInfo.isTradingColumnIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands this same instance to
     * every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Persisted field names in the same order as the column info and the schema builder, set once
     * in the static block.
     */
    private static final List<String> FIELD_NAMES;

    static {
        // Initial capacity equals the field count; the order follows the schema builder below.
        List<String> fieldNames = new ArrayList<String>(16);
        fieldNames.add("id");
        fieldNames.add("urlSourceToCCCoin");
        fieldNames.add("imageUrl");
        fieldNames.add("name");
        fieldNames.add("symbol");
        fieldNames.add("coinName");
        fieldNames.add("fullName");
        fieldNames.add("algorithm");
        fieldNames.add("proofType");
        fieldNames.add("fullyPremined");
        fieldNames.add("totalCoinSupply");
        fieldNames.add("preMinedValue");
        fieldNames.add("totalCoinsFreeFloat");
        fieldNames.add("sortOrder");
        fieldNames.add("sponsored");
        fieldNames.add("isTrading");
        // Wrapped unmodifiable so that the list handed out by getFieldNames cannot be altered by
        // callers.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Index table used by every instance accessor; assigned only in realm$injectObjectContext and
     * never changed afterwards.
     */
    private CryptoCompareCoinColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields of this instance. It is null
     * until realm$injectObjectContext runs, and that method uses the null to detect a first call.
     */
    private ProxyState<CryptoCompareCoin> proxyState;

    /**
     * Package-private, so proxies are created from io.realm code, which sets
     * BaseRealm.objectContext first, as copyOrUpdate and createOrUpdateUsingJsonObject do.
     */
    CryptoCompareCoinRealmProxy() {
        // proxyState must already be non-null, so realm$injectObjectContext has to have run before
        // this body. Once construction is marked finished, setters write to the row instead of
        // taking their default-value branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the current
     * object context into this instance. It returns early once proxyState is set, so repeated
     * calls keep the first binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // The context must have been filled by objectContext.set before construction. Callers in
        // this class clear it in a finally block right after, so the values are copied out here
        // and kept.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this class's column info; every set call in this
        // class passes getColumnInfo(CryptoCompareCoin.class).
        columnInfo = (CryptoCompareCoinColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<CryptoCompareCoin>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid throws before the row is touched if the Realm is closed or used from another
     * thread. The stored column is a long, and the cast keeps its low 32 bits, which return any
     * int key written on creation unchanged.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    /**
     * The key is fixed when the row is created, so during construction the value is ignored, and
     * after construction any call throws RealmException. checkIfValid runs first, so a closed or
     * wrong-thread Realm reports that error instead.
     */
    @Override
    public void realmSet$id(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null when the column holds null; the schema marks this string column as optional.
     */
    @Override
    public String realmGet$urlSourceToCCCoin() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlSourceToCCCoinColumnIndex);
    }

    /**
     * During construction the value is written only when the context accepts defaults, through the
     * table with a final true that marks it as a default; otherwise an initial value from the
     * model constructor is dropped. After construction the Realm is checked and the row updated,
     * with null stored as an explicit null.
     */
    @Override
    public void realmSet$urlSourceToCCCoin(String value) {
        if (proxyState.isUnderConstruction()) {
            // copy and the update path of copyOrUpdate set this flag to false, so values the model
            // constructor assigns cannot overwrite a row; createOrUpdateUsingJsonObject sets it to
            // true when it creates a row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level write addresses the row by its index, which is what lets the default
            // marker be passed.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlSourceToCCCoinColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.urlSourceToCCCoinColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Optional column: null clears the stored string rather than being rejected.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlSourceToCCCoinColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlSourceToCCCoinColumnIndex, value);
    }

    /**
     * Same null rules as the other optional strings: a null column comes back as null.
     */
    @Override
    public String realmGet$imageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.imageUrlColumnIndex);
    }

    /**
     * Optional string column; a null argument is stored as null in both construction and normal
     * use.
     */
    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageUrlColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageUrlColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageUrlColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imageUrlColumnIndex, value);
    }

    /**
     * Reads name as stored, with no fallback to coinName or fullName, which are separate columns.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColumnIndex);
    }

    /**
     * name is optional; null is accepted and stored as null.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColumnIndex, value);
    }

    /**
     * Never returns null for a row written through the setters, since realmSet$symbol rejects
     * null.
     */
    @Override
    public String realmGet$symbol() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.symbolColumnIndex);
    }

    /**
     * Unlike the other string setters, null is rejected in both phases with
     * IllegalArgumentException, in line with the required flag on symbol in the schema. During
     * construction the check runs only when defaults are accepted, so a null initial value is
     * simply dropped when they are not.
     */
    @Override
    public void realmSet$symbol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Thrown before any write, so the row keeps its previous symbol.
                throw new IllegalArgumentException("Trying to set non-nullable field 'symbol' to null.");
            }
            row.getTable().setString(columnInfo.symbolColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'symbol' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.symbolColumnIndex, value);
    }

    @Override
    public String realmGet$coinName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.coinNameColumnIndex);
    }

    /**
     * coinName is optional; null clears the column.
     */
    @Override
    public void realmSet$coinName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coinNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.coinNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coinNameColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coinNameColumnIndex, value);
    }

    @Override
    public String realmGet$fullName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fullNameColumnIndex);
    }

    /**
     * fullName is optional and independent of name and coinName; null clears it.
     */
    @Override
    public void realmSet$fullName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fullNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullNameColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fullNameColumnIndex, value);
    }

    @Override
    public String realmGet$algorithm() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.algorithmColumnIndex);
    }

    /**
     * algorithm is kept as free text with no check against a list of values.
     */
    @Override
    public void realmSet$algorithm(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.algorithmColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.algorithmColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.algorithmColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.algorithmColumnIndex, value);
    }

    @Override
    public String realmGet$proofType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.proofTypeColumnIndex);
    }

    /**
     * proofType is kept as free text; null clears it.
     */
    @Override
    public void realmSet$proofType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.proofTypeColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.proofTypeColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.proofTypeColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.proofTypeColumnIndex, value);
    }

    @Override
    public String realmGet$fullyPremined() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fullyPreminedColumnIndex);
    }

    /**
     * Stored as a string column, not a boolean, so any text is kept exactly as given.
     */
    @Override
    public void realmSet$fullyPremined(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullyPreminedColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fullyPreminedColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullyPreminedColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fullyPreminedColumnIndex, value);
    }

    @Override
    public String realmGet$totalCoinSupply() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.totalCoinSupplyColumnIndex);
    }

    /**
     * Stored as text: the setter does no numeric parsing, so a value such as "21000000" is kept as
     * those characters.
     */
    @Override
    public void realmSet$totalCoinSupply(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalCoinSupplyColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.totalCoinSupplyColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalCoinSupplyColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.totalCoinSupplyColumnIndex, value);
    }

    @Override
    public String realmGet$preMinedValue() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.preMinedValueColumnIndex);
    }

    /**
     * Stored as text like the other supply fields; null clears it.
     */
    @Override
    public void realmSet$preMinedValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.preMinedValueColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.preMinedValueColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.preMinedValueColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.preMinedValueColumnIndex, value);
    }

    @Override
    public String realmGet$totalCoinsFreeFloat() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.totalCoinsFreeFloatColumnIndex);
    }

    /**
     * Stored as text with no numeric check; null clears it.
     */
    @Override
    public void realmSet$totalCoinsFreeFloat(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalCoinsFreeFloatColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.totalCoinsFreeFloatColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalCoinsFreeFloatColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.totalCoinsFreeFloatColumnIndex, value);
    }

    /**
     * A string column, so any ordering by it compares text: "10" sorts before "9".
     */
    @Override
    public String realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sortOrderColumnIndex);
    }

    /**
     * sortOrder is optional text; null clears it.
     */
    @Override
    public void realmSet$sortOrder(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortOrderColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sortOrderColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortOrderColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sortOrderColumnIndex, value);
    }

    /**
     * Primitive column, so an unset value reads back as false, not null.
     */
    @Override
    public boolean realmGet$sponsored() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.sponsoredColumnIndex);
    }

    /**
     * Primitive, so there is no null branch; the schema marks the column required. During
     * construction the value is written as a default only when the context accepts defaults.
     */
    @Override
    public void realmSet$sponsored(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.sponsoredColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.sponsoredColumnIndex, value);
    }

    @Override
    public boolean realmGet$isTrading() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isTradingColumnIndex);
    }

    /**
     * Same rules as realmSet$sponsored for its own column: no null branch, and a default is
     * written only when accepted.
     */
    @Override
    public void realmSet$isTrading(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isTradingColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isTradingColumnIndex, value);
    }

    /**
     * Describes the table this class expects: id is an INTEGER primary key, indexed and required;
     * symbol is an indexed, required STRING; both booleans are required; every other string is
     * optional. These flags match the setters, where symbol is the only string that rejects null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Named with the same simple class name used everywhere in this class, and sized for the
        // 16 persisted properties below with no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CryptoCompareCoin", 16, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("urlSourceToCCCoin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("symbol", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("coinName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fullName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("algorithm", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("proofType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fullyPremined", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("totalCoinSupply", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("preMinedValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("totalCoinsFreeFloat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sortOrder", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sponsored", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isTrading", RealmFieldType.BOOLEAN, false, false, true);
        // The built info is stored in expectedObjectSchemaInfo, so this runs once per class load.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new index table resolved against the schema it is given.
     */
    public static CryptoCompareCoinColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CryptoCompareCoinColumnInfo(schemaInfo);
    }

    /**
     * Table and schema name used throughout this class; it must equal the builder name and the
     * name looked up in the column info constructor.
     */
    public static String getSimpleClassName() {
        return "CryptoCompareCoin";
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns a managed object for the given one. A proxy already managed by the same Realm file
     * is returned as is, and one managed on another thread is refused. A copy already made in this
     * operation is reused. With update set, a row with the same id is looked up: if found, a proxy
     * is bound to it and every non-key field is overwritten from the source; otherwise copy
     * creates a new row.
     */
    public static CryptoCompareCoin copyOrUpdate(Realm realm, CryptoCompareCoin object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A Realm instance is tied to its thread, so an object from another thread's instance
            // throws instead of being read here.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed objects made so far in this operation, so a
        // source reached twice yields one row.
        RealmModel realmObject = (RealmModel) cache.get(object);
        if (realmObject != null) {
            return (CryptoCompareCoin) realmObject;
        }

        CryptoCompareCoin realmObject_null = null;
        // Turns false below when no row has the id, which sends the object to copy for insertion.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CryptoCompareCoin.class);
            long pkColumnIndex = ((CryptoCompareCoinColumnInfo) realm.getSchema().getColumnInfo(CryptoCompareCoin.class)).idColumnIndex;
            // Example: source id 42 with a row holding 42 gives that row's index; without such a
            // row the result is Table.NO_MATCH, and copy creates row 42 instead.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds the context to the found row with defaults refused, so the new proxy's
                    // constructor cannot overwrite stored values; the finally clears the context
                    // even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CryptoCompareCoin.class), false, Collections.<String>emptyList());
                    realmObject_null = new io.realm.CryptoCompareCoinRealmProxy();
                    // Cached before the values are copied, so later lookups in the same operation
                    // find this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject_null);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Existing row: overwrite its fields in place. No row, or update off: create one.
        return (canUpdate) ? copyValuesInto(realm, realmObject_null, object, cache) :
                copy(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source's id with defaults refused, caches it, then copies every
     * non-key field through the managed setters. The setters run after construction has finished,
     * so each writes to the row, and realmSet$symbol throws on a null symbol. A cached result for
     * the same source is returned without creating anything.
     */
    public static CryptoCompareCoin copy(Realm realm, CryptoCompareCoin newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel realmObject = (RealmModel) cache.get(newObject);
        if (realmObject != null) {
            return (CryptoCompareCoin) realmObject;
        }

        // The key is given at creation because realmSet$id refuses any change once construction is
        // over.
        CryptoCompareCoin realmObject_null = realm.createObjectInternal(CryptoCompareCoin.class, ((CryptoCompareCoinRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject_null);

        CryptoCompareCoinRealmProxyInterface realmObjectSource = (CryptoCompareCoinRealmProxyInterface) newObject;
        CryptoCompareCoinRealmProxyInterface realmObjectCopy = (CryptoCompareCoinRealmProxyInterface) realmObject_null;


        // id is not copied here: the row already carries it from creation.
        realmObjectCopy.realmSet$urlSourceToCCCoin(realmObjectSource.realmGet$urlSourceToCCCoin());
        realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$symbol(realmObjectSource.realmGet$symbol());
        realmObjectCopy.realmSet$coinName(realmObjectSource.realmGet$coinName());
        realmObjectCopy.realmSet$fullName(realmObjectSource.realmGet$fullName());
        realmObjectCopy.realmSet$algorithm(realmObjectSource.realmGet$algorithm());
        realmObjectCopy.realmSet$proofType(realmObjectSource.realmGet$proofType());
        realmObjectCopy.realmSet$fullyPremined(realmObjectSource.realmGet$fullyPremined());
        realmObjectCopy.realmSet$totalCoinSupply(realmObjectSource.realmGet$totalCoinSupply());
        realmObjectCopy.realmSet$preMinedValue(realmObjectSource.realmGet$preMinedValue());
        realmObjectCopy.realmSet$totalCoinsFreeFloat(realmObjectSource.realmGet$totalCoinsFreeFloat());
        realmObjectCopy.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
        realmObjectCopy.realmSet$sponsored(realmObjectSource.realmGet$sponsored());
        realmObjectCopy.realmSet$isTrading(realmObjectSource.realmGet$isTrading());
        return realmObject_null;
    }

    /**
     * Writes the object straight into the table without building a proxy and returns its row
     * index. An object already managed by the same Realm file returns its current index unchanged.
     * Otherwise a new row is created for its id, and an id already in the table throws through
     * throwDuplicatePrimaryKeyException. Null strings are not written, so those columns keep
     * whatever the new row was created with.
     */
    public static long insert(Realm realm, CryptoCompareCoin object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CryptoCompareCoin.class);
        long tableNativePtr = table.getNativePtr();
        CryptoCompareCoinColumnInfo columnInfo = (CryptoCompareCoinColumnInfo) realm.getSchema().getColumnInfo(CryptoCompareCoin.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        // The int id is boxed, so primaryKeyValue is never null and the lookup always runs.
        Object primaryKeyValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key in one step, so no keyless row exists at any point.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
        } else {
            // insert never overwrites: a matching id ends the call with an exception before any
            // field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so the caller and later lookups see this object
        // as handled.
        cache.put(object, rowIndex);
        String realmGet$urlSourceToCCCoin = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$urlSourceToCCCoin();
        if (realmGet$urlSourceToCCCoin != null) {
            // The final false marks this as an ordinary write, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.urlSourceToCCCoinColumnIndex, rowIndex, realmGet$urlSourceToCCCoin, false);
        }
        String realmGet$imageUrl = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColumnIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$name = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$symbol = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$symbol();
        if (realmGet$symbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.symbolColumnIndex, rowIndex, realmGet$symbol, false);
        }
        String realmGet$coinName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$coinName();
        if (realmGet$coinName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coinNameColumnIndex, rowIndex, realmGet$coinName, false);
        }
        String realmGet$fullName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullName();
        if (realmGet$fullName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullNameColumnIndex, rowIndex, realmGet$fullName, false);
        }
        String realmGet$algorithm = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$algorithm();
        if (realmGet$algorithm != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.algorithmColumnIndex, rowIndex, realmGet$algorithm, false);
        }
        String realmGet$proofType = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$proofType();
        if (realmGet$proofType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.proofTypeColumnIndex, rowIndex, realmGet$proofType, false);
        }
        String realmGet$fullyPremined = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullyPremined();
        if (realmGet$fullyPremined != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullyPreminedColumnIndex, rowIndex, realmGet$fullyPremined, false);
        }
        String realmGet$totalCoinSupply = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinSupply();
        if (realmGet$totalCoinSupply != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalCoinSupplyColumnIndex, rowIndex, realmGet$totalCoinSupply, false);
        }
        String realmGet$preMinedValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$preMinedValue();
        if (realmGet$preMinedValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.preMinedValueColumnIndex, rowIndex, realmGet$preMinedValue, false);
        }
        String realmGet$totalCoinsFreeFloat = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinsFreeFloat();
        if (realmGet$totalCoinsFreeFloat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalCoinsFreeFloatColumnIndex, rowIndex, realmGet$totalCoinsFreeFloat, false);
        }
        String realmGet$sortOrder = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sortOrder();
        if (realmGet$sortOrder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortOrderColumnIndex, rowIndex, realmGet$sortOrder, false);
        }
        // Booleans are primitive and always written, false included.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sponsoredColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sponsored(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTradingColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$isTrading(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are fetched once for all
     * objects. Objects already in cache are skipped, so an instance listed twice is written once;
     * a managed object from the same file is recorded with its row index and not rewritten. Any
     * other object whose id is already in the table throws, after earlier objects of the batch
     * have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CryptoCompareCoin.class);
        long tableNativePtr = table.getNativePtr();
        CryptoCompareCoinColumnInfo columnInfo = (CryptoCompareCoinColumnInfo) realm.getSchema().getColumnInfo(CryptoCompareCoin.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        CryptoCompareCoin object = null;
        while (objects.hasNext()) {
            // Unchecked cast: every element must be a CryptoCompareCoin, or a ClassCastException
            // stops the loop.
            object = (CryptoCompareCoin) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
            } else {
                // Also fires when two different instances in one batch share an id: the first
                // creates the row, the second finds it.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$urlSourceToCCCoin = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$urlSourceToCCCoin();
            if (realmGet$urlSourceToCCCoin != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlSourceToCCCoinColumnIndex, rowIndex, realmGet$urlSourceToCCCoin, false);
            }
            String realmGet$imageUrl = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$imageUrl();
            if (realmGet$imageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColumnIndex, rowIndex, realmGet$imageUrl, false);
            }
            String realmGet$name = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            }
            String realmGet$symbol = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$symbol();
            if (realmGet$symbol != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.symbolColumnIndex, rowIndex, realmGet$symbol, false);
            }
            String realmGet$coinName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$coinName();
            if (realmGet$coinName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coinNameColumnIndex, rowIndex, realmGet$coinName, false);
            }
            String realmGet$fullName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullName();
            if (realmGet$fullName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fullNameColumnIndex, rowIndex, realmGet$fullName, false);
            }
            String realmGet$algorithm = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$algorithm();
            if (realmGet$algorithm != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.algorithmColumnIndex, rowIndex, realmGet$algorithm, false);
            }
            String realmGet$proofType = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$proofType();
            if (realmGet$proofType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.proofTypeColumnIndex, rowIndex, realmGet$proofType, false);
            }
            String realmGet$fullyPremined = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullyPremined();
            if (realmGet$fullyPremined != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fullyPreminedColumnIndex, rowIndex, realmGet$fullyPremined, false);
            }
            String realmGet$totalCoinSupply = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinSupply();
            if (realmGet$totalCoinSupply != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalCoinSupplyColumnIndex, rowIndex, realmGet$totalCoinSupply, false);
            }
            String realmGet$preMinedValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$preMinedValue();
            if (realmGet$preMinedValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.preMinedValueColumnIndex, rowIndex, realmGet$preMinedValue, false);
            }
            String realmGet$totalCoinsFreeFloat = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinsFreeFloat();
            if (realmGet$totalCoinsFreeFloat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalCoinsFreeFloatColumnIndex, rowIndex, realmGet$totalCoinsFreeFloat, false);
            }
            String realmGet$sortOrder = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sortOrder();
            if (realmGet$sortOrder != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sortOrderColumnIndex, rowIndex, realmGet$sortOrder, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sponsoredColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sponsored(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTradingColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$isTrading(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising an error. Every column is written and null strings are stored as null, so values
     * left from the old row are cleared. Example: a row with id 7 and name "A", updated from an
     * object with id 7 and name null, ends with name null.
     */
    public static long insertOrUpdate(Realm realm, CryptoCompareCoin object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CryptoCompareCoin.class);
        long tableNativePtr = table.getNativePtr();
        CryptoCompareCoinColumnInfo columnInfo = (CryptoCompareCoinColumnInfo) realm.getSchema().getColumnInfo(CryptoCompareCoin.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing id creates a row; otherwise rowIndex already points at the row to
        // overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$urlSourceToCCCoin = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$urlSourceToCCCoin();
        if (realmGet$urlSourceToCCCoin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlSourceToCCCoinColumnIndex, rowIndex, realmGet$urlSourceToCCCoin, false);
        } else {
            // An explicit null is needed here, unlike in insert, because an existing row may hold
            // an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.urlSourceToCCCoinColumnIndex, rowIndex, false);
        }
        String realmGet$imageUrl = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColumnIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlColumnIndex, rowIndex, false);
        }
        String realmGet$name = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        String realmGet$symbol = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$symbol();
        if (realmGet$symbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.symbolColumnIndex, rowIndex, realmGet$symbol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.symbolColumnIndex, rowIndex, false);
        }
        String realmGet$coinName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$coinName();
        if (realmGet$coinName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coinNameColumnIndex, rowIndex, realmGet$coinName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coinNameColumnIndex, rowIndex, false);
        }
        String realmGet$fullName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullName();
        if (realmGet$fullName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullNameColumnIndex, rowIndex, realmGet$fullName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullNameColumnIndex, rowIndex, false);
        }
        String realmGet$algorithm = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$algorithm();
        if (realmGet$algorithm != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.algorithmColumnIndex, rowIndex, realmGet$algorithm, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.algorithmColumnIndex, rowIndex, false);
        }
        String realmGet$proofType = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$proofType();
        if (realmGet$proofType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.proofTypeColumnIndex, rowIndex, realmGet$proofType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.proofTypeColumnIndex, rowIndex, false);
        }
        String realmGet$fullyPremined = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullyPremined();
        if (realmGet$fullyPremined != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullyPreminedColumnIndex, rowIndex, realmGet$fullyPremined, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullyPreminedColumnIndex, rowIndex, false);
        }
        String realmGet$totalCoinSupply = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinSupply();
        if (realmGet$totalCoinSupply != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalCoinSupplyColumnIndex, rowIndex, realmGet$totalCoinSupply, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalCoinSupplyColumnIndex, rowIndex, false);
        }
        String realmGet$preMinedValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$preMinedValue();
        if (realmGet$preMinedValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.preMinedValueColumnIndex, rowIndex, realmGet$preMinedValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.preMinedValueColumnIndex, rowIndex, false);
        }
        String realmGet$totalCoinsFreeFloat = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinsFreeFloat();
        if (realmGet$totalCoinsFreeFloat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalCoinsFreeFloatColumnIndex, rowIndex, realmGet$totalCoinsFreeFloat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalCoinsFreeFloatColumnIndex, rowIndex, false);
        }
        String realmGet$sortOrder = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sortOrder();
        if (realmGet$sortOrder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortOrderColumnIndex, rowIndex, realmGet$sortOrder, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortOrderColumnIndex, rowIndex, false);
        }
        // Booleans are overwritten unconditionally, so an update always replaces both flags.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sponsoredColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sponsored(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTradingColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$isTrading(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with one table lookup shared by all objects. Cached objects
     * and managed objects from the same file are skipped as in the batch insert, and a later
     * object whose id was seen earlier overwrites that row; the last one wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CryptoCompareCoin.class);
        long tableNativePtr = table.getNativePtr();
        CryptoCompareCoinColumnInfo columnInfo = (CryptoCompareCoinColumnInfo) realm.getSchema().getColumnInfo(CryptoCompareCoin.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        CryptoCompareCoin object = null;
        while (objects.hasNext()) {
            object = (CryptoCompareCoin) objects.next();
            // The cache spans the whole batch, so an instance already written is not written a
            // second time.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects from the same file are recorded by their current row and left
                // untouched.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // New id: the row is created with its key before any field is set.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$urlSourceToCCCoin = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$urlSourceToCCCoin();
            if (realmGet$urlSourceToCCCoin != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlSourceToCCCoinColumnIndex, rowIndex, realmGet$urlSourceToCCCoin, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlSourceToCCCoinColumnIndex, rowIndex, false);
            }
            String realmGet$imageUrl = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$imageUrl();
            if (realmGet$imageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColumnIndex, rowIndex, realmGet$imageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlColumnIndex, rowIndex, false);
            }
            String realmGet$name = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
            }
            String realmGet$symbol = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$symbol();
            if (realmGet$symbol != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.symbolColumnIndex, rowIndex, realmGet$symbol, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.symbolColumnIndex, rowIndex, false);
            }
            String realmGet$coinName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$coinName();
            if (realmGet$coinName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coinNameColumnIndex, rowIndex, realmGet$coinName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coinNameColumnIndex, rowIndex, false);
            }
            String realmGet$fullName = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullName();
            if (realmGet$fullName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fullNameColumnIndex, rowIndex, realmGet$fullName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fullNameColumnIndex, rowIndex, false);
            }
            String realmGet$algorithm = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$algorithm();
            if (realmGet$algorithm != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.algorithmColumnIndex, rowIndex, realmGet$algorithm, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.algorithmColumnIndex, rowIndex, false);
            }
            String realmGet$proofType = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$proofType();
            if (realmGet$proofType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.proofTypeColumnIndex, rowIndex, realmGet$proofType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.proofTypeColumnIndex, rowIndex, false);
            }
            String realmGet$fullyPremined = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$fullyPremined();
            if (realmGet$fullyPremined != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fullyPreminedColumnIndex, rowIndex, realmGet$fullyPremined, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fullyPreminedColumnIndex, rowIndex, false);
            }
            String realmGet$totalCoinSupply = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinSupply();
            if (realmGet$totalCoinSupply != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalCoinSupplyColumnIndex, rowIndex, realmGet$totalCoinSupply, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalCoinSupplyColumnIndex, rowIndex, false);
            }
            String realmGet$preMinedValue = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$preMinedValue();
            if (realmGet$preMinedValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.preMinedValueColumnIndex, rowIndex, realmGet$preMinedValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.preMinedValueColumnIndex, rowIndex, false);
            }
            String realmGet$totalCoinsFreeFloat = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$totalCoinsFreeFloat();
            if (realmGet$totalCoinsFreeFloat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalCoinsFreeFloatColumnIndex, rowIndex, realmGet$totalCoinsFreeFloat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalCoinsFreeFloatColumnIndex, rowIndex, false);
            }
            String realmGet$sortOrder = ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sortOrder();
            if (realmGet$sortOrder != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sortOrderColumnIndex, rowIndex, realmGet$sortOrder, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sortOrderColumnIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sponsoredColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$sponsored(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTradingColumnIndex, rowIndex, ((CryptoCompareCoinRealmProxyInterface) object).realmGet$isTrading(), false);
        }
    }

    /**
     * Reads a managed object into a new plain CryptoCompareCoin. It returns null for a null
     * object, or when currentDepth exceeds maxDepth, for example depth 2 with maxDepth 1. The
     * cache, keyed by the managed object, stores each copy with the smallest depth it was reached
     * at.
     */
    public static CryptoCompareCoin createDetachedCopy(CryptoCompareCoin realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example: an entry cached at depth 3 and reached again at depth 1 has its copy refilled
        // and minDepth lowered to 1; reached again at depth 3 or deeper, the cached copy is
        // returned as is.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CryptoCompareCoin unmanagedObject;
        if (cachedObject == null) {
            // A plain instance, not a proxy, so it holds no reference to the Realm or the row.
            unmanagedObject = new CryptoCompareCoin();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CryptoCompareCoin) cachedObject.object;
            }
            unmanagedObject = (CryptoCompareCoin) cachedObject.object;
            // The same plain object is refilled rather than replaced, so holders of the earlier
            // reference see the new values.
            cachedObject.minDepth = currentDepth;
        }
        CryptoCompareCoinRealmProxyInterface unmanagedCopy = (CryptoCompareCoinRealmProxyInterface) unmanagedObject;
        CryptoCompareCoinRealmProxyInterface realmSource = (CryptoCompareCoinRealmProxyInterface) realmObject;


        // id is copied here, unlike in copy, because the target is not a proxy, whose key setter
        // would refuse the change.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$urlSourceToCCCoin(realmSource.realmGet$urlSourceToCCCoin());
        unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$symbol(realmSource.realmGet$symbol());
        unmanagedCopy.realmSet$coinName(realmSource.realmGet$coinName());
        unmanagedCopy.realmSet$fullName(realmSource.realmGet$fullName());
        unmanagedCopy.realmSet$algorithm(realmSource.realmGet$algorithm());
        unmanagedCopy.realmSet$proofType(realmSource.realmGet$proofType());
        unmanagedCopy.realmSet$fullyPremined(realmSource.realmGet$fullyPremined());
        unmanagedCopy.realmSet$totalCoinSupply(realmSource.realmGet$totalCoinSupply());
        unmanagedCopy.realmSet$preMinedValue(realmSource.realmGet$preMinedValue());
        unmanagedCopy.realmSet$totalCoinsFreeFloat(realmSource.realmGet$totalCoinsFreeFloat());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$sponsored(realmSource.realmGet$sponsored());
        unmanagedCopy.realmSet$isTrading(realmSource.realmGet$isTrading());
        return unmanagedObject;
    }

    /**
     * Creates or updates a managed object from a JSONObject. With update set and a non-null id
     * matching a row, a proxy is bound to that row; otherwise a row is created from the id, and a
     * missing id key throws. Each other field is set only when its key is present, so absent keys
     * keep the row's current or default value; a JSON null clears the optional strings and throws
     * for symbol, sponsored and isTrading.
     */
    public static CryptoCompareCoin createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // No fields are excluded when a new row is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        CryptoCompareCoin obj = null;
        if (update) {
            Table table = realm.getTable(CryptoCompareCoin.class);
            long pkColumnIndex = ((CryptoCompareCoinColumnInfo) realm.getSchema().getColumnInfo(CryptoCompareCoin.class)).idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            // A null id skips the lookup, leaving rowIndex at NO_MATCH so the branch below creates
            // a row.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are refused, so the bound row keeps its stored values until JSON
                    // keys overwrite them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CryptoCompareCoin.class), false, Collections.<String>emptyList());
                    obj = new io.realm.CryptoCompareCoinRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is off or no row matched.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CryptoCompareCoinRealmProxy) realm.createObjectInternal(CryptoCompareCoin.class, null, true, excludeFields);
                } else {
                    // true lets values the model constructor assigns be written as defaults before
                    // the JSON values are applied.
                    obj = (CryptoCompareCoinRealmProxy) realm.createObjectInternal(CryptoCompareCoin.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // A missing id key is an error even with update off, since a row cannot be created
                // without its key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on obj is managed, so each setter writes to the row after construction has
        // finished.
        final CryptoCompareCoinRealmProxyInterface objProxy = (CryptoCompareCoinRealmProxyInterface) obj;
        if (json.has("urlSourceToCCCoin")) {
            if (json.isNull("urlSourceToCCCoin")) {
                objProxy.realmSet$urlSourceToCCCoin(null);
            } else {
                objProxy.realmSet$urlSourceToCCCoin((String) json.getString("urlSourceToCCCoin"));
            }
        }
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                objProxy.realmSet$imageUrl(null);
            } else {
                objProxy.realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        // A JSON null for symbol is passed to realmSet$symbol, which throws because symbol is
        // required.
        if (json.has("symbol")) {
            if (json.isNull("symbol")) {
                objProxy.realmSet$symbol(null);
            } else {
                objProxy.realmSet$symbol((String) json.getString("symbol"));
            }
        }
        if (json.has("coinName")) {
            if (json.isNull("coinName")) {
                objProxy.realmSet$coinName(null);
            } else {
                objProxy.realmSet$coinName((String) json.getString("coinName"));
            }
        }
        if (json.has("fullName")) {
            if (json.isNull("fullName")) {
                objProxy.realmSet$fullName(null);
            } else {
                objProxy.realmSet$fullName((String) json.getString("fullName"));
            }
        }
        if (json.has("algorithm")) {
            if (json.isNull("algorithm")) {
                objProxy.realmSet$algorithm(null);
            } else {
                objProxy.realmSet$algorithm((String) json.getString("algorithm"));
            }
        }
        if (json.has("proofType")) {
            if (json.isNull("proofType")) {
                objProxy.realmSet$proofType(null);
            } else {
                objProxy.realmSet$proofType((String) json.getString("proofType"));
            }
        }
        if (json.has("fullyPremined")) {
            if (json.isNull("fullyPremined")) {
                objProxy.realmSet$fullyPremined(null);
            } else {
                objProxy.realmSet$fullyPremined((String) json.getString("fullyPremined"));
            }
        }
        if (json.has("totalCoinSupply")) {
            if (json.isNull("totalCoinSupply")) {
                objProxy.realmSet$totalCoinSupply(null);
            } else {
                objProxy.realmSet$totalCoinSupply((String) json.getString("totalCoinSupply"));
            }
        }
        if (json.has("preMinedValue")) {
            if (json.isNull("preMinedValue")) {
                objProxy.realmSet$preMinedValue(null);
            } else {
                objProxy.realmSet$preMinedValue((String) json.getString("preMinedValue"));
            }
        }
        if (json.has("totalCoinsFreeFloat")) {
            if (json.isNull("totalCoinsFreeFloat")) {
                objProxy.realmSet$totalCoinsFreeFloat(null);
            } else {
                objProxy.realmSet$totalCoinsFreeFloat((String) json.getString("totalCoinsFreeFloat"));
            }
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                objProxy.realmSet$sortOrder(null);
            } else {
                objProxy.realmSet$sortOrder((String) json.getString("sortOrder"));
            }
        }
        // A null boolean is rejected here directly, since the setters take primitives and have no
        // null branch.
        if (json.has("sponsored")) {
            if (json.isNull("sponsored")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsored' to null.");
            } else {
                objProxy.realmSet$sponsored((boolean) json.getBoolean("sponsored"));
            }
        }
        if (json.has("isTrading")) {
            if (json.isNull("isTrading")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isTrading' to null.");
            } else {
                objProxy.realmSet$isTrading((boolean) json.getBoolean("isTrading"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new plain CryptoCompareCoin, then passes it to
     * realm.copyToRealm. Keys are matched by exact name and unknown ones are skipped. The reader
     * must be positioned before the object's opening brace and is left after its closing one. A
     * missing or null id throws, as do null booleans; a null string sets that field to null.
     */
    @TargetApi(11)
    public static CryptoCompareCoin createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain object collects the values first, so nothing reaches the Realm until the whole
        // object has been read and the id confirmed.
        final CryptoCompareCoin obj = new CryptoCompareCoin();
        final CryptoCompareCoinRealmProxyInterface objProxy = (CryptoCompareCoinRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // nextInt also accepts a quoted number such as "42", and throws if the value
                    // cannot be held exactly in an int, such as 3000000000 or 1.5.
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Set only after a successful read, so the check after the loop fails for an
                // object with no id key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("urlSourceToCCCoin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$urlSourceToCCCoin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$urlSourceToCCCoin(null);
                }
            } else if (name.equals("imageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imageUrl(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("symbol")) {
                // Null is accepted at this stage because the target is a plain object; its value
                // is checked only when it reaches a managed setter.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$symbol((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$symbol(null);
                }
            } else if (name.equals("coinName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coinName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coinName(null);
                }
            } else if (name.equals("fullName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullName(null);
                }
            } else if (name.equals("algorithm")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$algorithm((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$algorithm(null);
                }
            } else if (name.equals("proofType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$proofType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$proofType(null);
                }
            } else if (name.equals("fullyPremined")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullyPremined((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullyPremined(null);
                }
            } else if (name.equals("totalCoinSupply")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totalCoinSupply((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$totalCoinSupply(null);
                }
            } else if (name.equals("preMinedValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$preMinedValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$preMinedValue(null);
                }
            } else if (name.equals("totalCoinsFreeFloat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totalCoinsFreeFloat((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$totalCoinsFreeFloat(null);
                }
            } else if (name.equals("sortOrder")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sortOrder((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sortOrder(null);
                }
            } else if (name.equals("sponsored")) {
                // Null booleans fail here, mid-stream, leaving the reader inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sponsored' to null.");
                } else {
                    objProxy.realmSet$sponsored((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isTrading")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isTrading' to null.");
                } else {
                    objProxy.realmSet$isTrading((boolean) reader.nextBoolean());
                }
            } else {
                // Unrecognised keys are skipped together with their whole value, nested objects
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after the whole object is read, so the key may appear anywhere in it.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The returned object is the managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies every field except id from oldObj onto the already-bound proxy obj and returns obj.
     * The id stays untouched: copyOrUpdate found this row by that same id, and realmSet$id would
     * throw after construction.
     */
    static CryptoCompareCoin copyValuesInto(Realm realm, CryptoCompareCoin obj, CryptoCompareCoin oldObj, Map<RealmModel, RealmObjectProxy> cache) {
        CryptoCompareCoinRealmProxyInterface target = (CryptoCompareCoinRealmProxyInterface) obj;
        CryptoCompareCoinRealmProxyInterface source = (CryptoCompareCoinRealmProxyInterface) oldObj;
        target.realmSet$urlSourceToCCCoin(source.realmGet$urlSourceToCCCoin());
        target.realmSet$imageUrl(source.realmGet$imageUrl());
        target.realmSet$name(source.realmGet$name());
        target.realmSet$symbol(source.realmGet$symbol());
        target.realmSet$coinName(source.realmGet$coinName());
        target.realmSet$fullName(source.realmGet$fullName());
        target.realmSet$algorithm(source.realmGet$algorithm());
        target.realmSet$proofType(source.realmGet$proofType());
        target.realmSet$fullyPremined(source.realmGet$fullyPremined());
        target.realmSet$totalCoinSupply(source.realmGet$totalCoinSupply());
        target.realmSet$preMinedValue(source.realmGet$preMinedValue());
        target.realmSet$totalCoinsFreeFloat(source.realmGet$totalCoinsFreeFloat());
        target.realmSet$sortOrder(source.realmGet$sortOrder());
        // Booleans are copied as well, so the target always takes the source's flags.
        target.realmSet$sponsored(source.realmGet$sponsored());
        target.realmSet$isTrading(source.realmGet$isTrading());
        return obj;
    }

    /**
     * Lets the static helpers reach the Realm and row of any managed object through the
     * RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds a string such as CryptoCompareCoin =
     * proxy[{id:7},{urlSourceToCCCoin:null},...,{isTrading:true}], reading each column through the
     * getters. An object that is no longer valid, such as a deleted row or a closed Realm, returns
     * Invalid object instead, so the getters are never reached.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CryptoCompareCoin = proxy[");
        stringBuilder.append("{").append("id").append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("urlSourceToCCCoin").append(":");
        // Optional strings print the word null when empty; StringBuilder would print the same for
        // a null String.
        stringBuilder.append(realmGet$urlSourceToCCCoin() != null ? realmGet$urlSourceToCCCoin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("imageUrl").append(":");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("name").append(":");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("symbol").append(":");
        // symbol is appended without a null check because the schema marks it required.
        stringBuilder.append(realmGet$symbol());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("coinName").append(":");
        stringBuilder.append(realmGet$coinName() != null ? realmGet$coinName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("fullName").append(":");
        stringBuilder.append(realmGet$fullName() != null ? realmGet$fullName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("algorithm").append(":");
        stringBuilder.append(realmGet$algorithm() != null ? realmGet$algorithm() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("proofType").append(":");
        stringBuilder.append(realmGet$proofType() != null ? realmGet$proofType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("fullyPremined").append(":");
        stringBuilder.append(realmGet$fullyPremined() != null ? realmGet$fullyPremined() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("totalCoinSupply").append(":");
        stringBuilder.append(realmGet$totalCoinSupply() != null ? realmGet$totalCoinSupply() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("preMinedValue").append(":");
        stringBuilder.append(realmGet$preMinedValue() != null ? realmGet$preMinedValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("totalCoinsFreeFloat").append(":");
        stringBuilder.append(realmGet$totalCoinsFreeFloat() != null ? realmGet$totalCoinsFreeFloat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("sortOrder").append(":");
        stringBuilder.append(realmGet$sortOrder() != null ? realmGet$sortOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("sponsored").append(":");
        stringBuilder.append(realmGet$sponsored());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("isTrading").append(":");
        stringBuilder.append(realmGet$isTrading());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm file path, the table name and the row index, the same three values equals
     * compares, so equal proxies hash alike. Example: a null path and table name add 0 each, so
     * row index 5 gives 31 * (31 * 17) + 5 = 16342.
     */
    @Override
    public int hashCode() {
        // No checkIfValid here, unlike the field getters.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves, the same fold
        // Long.hashCode uses.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same file path, same table name and
     * same row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rules out plain CryptoCompareCoin instances, so an unmanaged copy never equals
        // its source.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.CryptoCompareCoinRealmProxy aCryptoCompareCoin = (io.realm.CryptoCompareCoinRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCryptoCompareCoin.proxyState.getRealm$realm().getPath();
        // A null path equals only another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCryptoCompareCoin.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Same file and table but a different row means a different object, even with identical
        // field values.
        if (proxyState.getRow$realm().getIndex() != aCryptoCompareCoin.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
