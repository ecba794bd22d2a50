/*
 * Backs the Transaction model with a row in a Realm table. Each proxy holds a ProxyState (realm,
 * row, default-value flag and excluded field names) and a TransactionColumnInfo of column indices,
 * and every realmGet$/realmSet$ accessor reads or writes the row through them after the realm's
 * validity check. Setters run in two modes: while the proxy is under construction they write only
 * when default values are accepted, and they flag the write as a default; after construction they
 * write normally. Static helpers build the expected schema, turn JSON objects or streams into
 * managed rows, copy or update plain object graphs into a realm, insert rows with native table
 * calls, and detach managed objects into plain copies. The cache maps passed through the copy,
 * insert and detach calls keep an object that is reached twice from being written twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;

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
 * Subclasses the model so a managed instance can stand in wherever a Transaction is expected,
 * while every field access goes to the backing row through the realmGet$/realmSet$ overrides.
 */
public class TransactionRealmProxy extends Transaction
    implements RealmObjectProxy, TransactionRealmProxyInterface {

  /**
   * Holds one column index per persisted field of the open realm's Transaction table, each found
   * by looking up the field name in the object schema.
   */
  static final class TransactionColumnInfo extends ColumnInfo {
    /**
     * Column of the integer primary key; the JSON and insert helpers search this column for an
     * existing row.
     */
    long transactionIdColumn;
    /**
     * Column holding a link to a CryptoCompareCoin row, or a null link.
     */
    long coinColumn;
    long transactionTypeIdColumn;
    long priceTypeIdColumn;
    long amountColumn;
    long apiPriceColumn;
    long userPriceColumn;
    long exchangeMarketColumn;
    long tradingPairColumn;
    long tradingPairValueInDefaultCurrencyColumn;
    long dateColumn;
    /**
     * The only nullable column; the setters for every other string column reject null.
     */
    long noteColumn;

    /**
     * Reads the Transaction object schema from the given schema info and records a column index
     * for each field by name; the base class is given the field count, twelve.
     */
    TransactionColumnInfo(OsSchemaInfo schemaInfo) {
      super(12);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Transaction");
      this.transactionIdColumn = addColumnDetails("transactionId", objectSchemaInfo);
      this.coinColumn = addColumnDetails("coin", objectSchemaInfo);
      this.transactionTypeIdColumn = addColumnDetails("transactionTypeId", objectSchemaInfo);
      this.priceTypeIdColumn = addColumnDetails("priceTypeId", objectSchemaInfo);
      this.amountColumn = addColumnDetails("amount", objectSchemaInfo);
      this.apiPriceColumn = addColumnDetails("apiPrice", objectSchemaInfo);
      this.userPriceColumn = addColumnDetails("userPrice", objectSchemaInfo);
      this.exchangeMarketColumn = addColumnDetails("exchangeMarket", objectSchemaInfo);
      this.tradingPairColumn = addColumnDetails("tradingPair", objectSchemaInfo);
      this.tradingPairValueInDefaultCurrencyColumn = addColumnDetails("tradingPairValueInDefaultCurrency", objectSchemaInfo);
      this.dateColumn = addColumnDetails("date", objectSchemaInfo);
      this.noteColumn = addColumnDetails("note", objectSchemaInfo);
    }

    /**
     * Overwrites every index in dst with the one from src; both arguments must be
     * TransactionColumnInfo or the casts throw ClassCastException. A field added to this class
     * must also be copied here, or a refreshed column info would keep its old index.
     */
    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final TransactionColumnInfo srcInfo = (TransactionColumnInfo) src;
      final TransactionColumnInfo dstInfo = (TransactionColumnInfo) dst;
      dstInfo.transactionIdColumn = srcInfo.transactionIdColumn;
      dstInfo.coinColumn = srcInfo.coinColumn;
      dstInfo.transactionTypeIdColumn = srcInfo.transactionTypeIdColumn;
      dstInfo.priceTypeIdColumn = srcInfo.priceTypeIdColumn;
      dstInfo.amountColumn = srcInfo.amountColumn;
      dstInfo.apiPriceColumn = srcInfo.apiPriceColumn;
      dstInfo.userPriceColumn = srcInfo.userPriceColumn;
      dstInfo.exchangeMarketColumn = srcInfo.exchangeMarketColumn;
      dstInfo.tradingPairColumn = srcInfo.tradingPairColumn;
      dstInfo.tradingPairValueInDefaultCurrencyColumn = srcInfo.tradingPairValueInDefaultCurrencyColumn;
      dstInfo.dateColumn = srcInfo.dateColumn;
      dstInfo.noteColumn = srcInfo.noteColumn;
    }
  }

  /**
   * Field names in schema order, wrapped unmodifiable so getFieldNames can hand out the one shared
   * list without callers changing it.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>(12);
    fieldNames.add("transactionId");
    fieldNames.add("coin");
    fieldNames.add("transactionTypeId");
    fieldNames.add("priceTypeId");
    fieldNames.add("amount");
    fieldNames.add("apiPrice");
    fieldNames.add("userPrice");
    fieldNames.add("exchangeMarket");
    fieldNames.add("tradingPair");
    fieldNames.add("tradingPairValueInDefaultCurrency");
    fieldNames.add("date");
    fieldNames.add("note");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Column indices for the realm this proxy is bound to; realm$injectObjectContext sets it
   * together with proxyState.
   */
  private TransactionColumnInfo columnInfo;
  /**
   * Link to the owning realm and row plus the construction-time flags the setters check; null
   * until realm$injectObjectContext runs.
   */
  private ProxyState<Transaction> proxyState;

  /**
   * Package-private; the helpers below create instances only after they fill the thread-local
   * object context. Once construction is marked finished, every setter leaves the default-value
   * path and uses the checked write path.
   */
  TransactionRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies realm, row, column info, default-value flag and excluded field names out of the
   * thread-local context. It returns early when proxyState is already set, so repeated calls keep
   * the first binding. Callers fill the context before constructing a proxy and clear it in a
   * finally block, as the update paths below do.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (TransactionColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Transaction>(this);
    // Every accessor indexes the row through columnInfo, so the column info taken from the context
    // must belong to this same realm.
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$transactionId() {
    // checkIfValid runs before any column is read, so a realm that fails its validity check throws
    // before the row is touched.
    proxyState.getRealm$realm().checkIfValid();
    // The column stores a long; the cast narrows it back to the model's int.
    return (int) proxyState.getRow$realm().getLong(columnInfo.transactionIdColumn);
  }

  /**
   * The primary key can only be set when the row is created. During construction a default id is
   * dropped, because the real id is passed to createObjectInternal. After construction any call
   * throws RealmException, even one that passes the current value.
   */
  @Override
  public void realmSet$transactionId(int value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'transactionId' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public CryptoCompareCoin realmGet$coin() {
    proxyState.getRealm$realm().checkIfValid();
    // A null link yields null, not an object for a missing row.
    if (proxyState.getRow$realm().isNullLink(columnInfo.coinColumn)) {
      return null;
    }
    // Returns a managed CryptoCompareCoin for the linked row index in the same realm; false and
    // the empty list mean no default values and no excluded fields.
    return proxyState.getRealm$realm().get(CryptoCompareCoin.class, proxyState.getRow$realm().getLink(columnInfo.coinColumn), false, Collections.<String>emptyList());
  }

  /**
   * A link is stored as the target's row index, so the value has to end up as a managed object in
   * this realm before it can be written.
   */
  @Override
  public void realmSet$coin(CryptoCompareCoin value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The JSON path adds coin to the excluded fields when it will set coin itself, so the
      // constructor's default is not written only to be replaced.
      if (proxyState.getExcludeFields$realm().contains("coin")) {
        return;
      }
      // An unmanaged coin is copied into the realm first so that it has a row index for the link
      // to point at; a managed coin is used as it is.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      // During construction writes go through the table with the default flag set, not through the
      // row setter used after construction.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.coinColumn);
      } else {
        // checkValidObject runs before the cast to RealmObjectProxy reads the target's row index.
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.coinColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    // After construction no default or exclusion checks apply; the realm is validated, then the
    // link is cleared or written directly.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.coinColumn);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.coinColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$transactionTypeId() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.transactionTypeIdColumn);
  }

  @Override
  public void realmSet$transactionTypeId(int value) {
    // Follows the pattern of every plain column setter. During construction the value is written
    // only when default values are accepted, through the table with the default flag true.
    // Otherwise the realm is validated and the row is written directly.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.transactionTypeIdColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    // The int widens to long for storage, so any int value round-trips through the getter
    // unchanged.
    proxyState.getRow$realm().setLong(columnInfo.transactionTypeIdColumn, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$priceTypeId() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.priceTypeIdColumn);
  }

  @Override
  public void realmSet$priceTypeId(int value) {
    // Same two-mode write as transactionTypeId, on its own column.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.priceTypeIdColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.priceTypeIdColumn, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$amount() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.amountColumn);
  }

  @Override
  public void realmSet$amount(String value) {
    // amount is a required column, so null throws IllegalArgumentException in both modes.
    // createOrUpdateUsingJsonObject relies on this to reject a JSON null for amount.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
      }
      row.getTable().setString(columnInfo.amountColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.amountColumn, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$apiPrice() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.apiPriceColumn);
  }

  @Override
  public void realmSet$apiPrice(String value) {
    // Same required-string rule as amount: null throws whether or not the object is still under
    // construction.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'apiPrice' to null.");
      }
      row.getTable().setString(columnInfo.apiPriceColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'apiPrice' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.apiPriceColumn, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$userPrice() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.userPriceColumn);
  }

  @Override
  public void realmSet$userPrice(String value) {
    // Required string; a null value throws before anything is written.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'userPrice' to null.");
      }
      row.getTable().setString(columnInfo.userPriceColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'userPrice' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.userPriceColumn, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$exchangeMarket() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.exchangeMarketColumn);
  }

  @Override
  public void realmSet$exchangeMarket(String value) {
    // Required string; null is rejected in both modes, so a row never holds a null here through
    // this setter.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'exchangeMarket' to null.");
      }
      row.getTable().setString(columnInfo.exchangeMarketColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'exchangeMarket' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.exchangeMarketColumn, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$tradingPair() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.tradingPairColumn);
  }

  @Override
  public void realmSet$tradingPair(String value) {
    // Required string with the same null check before either write path.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'tradingPair' to null.");
      }
      row.getTable().setString(columnInfo.tradingPairColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'tradingPair' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.tradingPairColumn, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$tradingPairValueInDefaultCurrency() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.tradingPairValueInDefaultCurrencyColumn);
  }

  @Override
  public void realmSet$tradingPairValueInDefaultCurrency(String value) {
    // Required string; the null check comes before the write in both modes, so a rejected call
    // leaves the column unchanged.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'tradingPairValueInDefaultCurrency' to null.");
      }
      row.getTable().setString(columnInfo.tradingPairValueInDefaultCurrencyColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'tradingPairValueInDefaultCurrency' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.tradingPairValueInDefaultCurrencyColumn, value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$date() {
    proxyState.getRealm$realm().checkIfValid();
    // date is a plain long column; no conversion to or from a date type happens here, so its
    // meaning is whatever callers store.
    return (long) proxyState.getRow$realm().getLong(columnInfo.dateColumn);
  }

  @Override
  public void realmSet$date(long value) {
    // Same two-mode write as the integer id columns, with no narrowing because the model field is
    // already long.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.dateColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.dateColumn, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$note() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.noteColumn);
  }

  @Override
  public void realmSet$note(String value) {
    // note is the one nullable string, so null is written as a null cell instead of throwing.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // setNull is used because setString is only called with a non-null value in this setter.
        row.getTable().setNull(columnInfo.noteColumn, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.noteColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.noteColumn);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.noteColumn, value);
  }

  /**
   * Describes the table the model expects, with twelve persisted properties and no computed ones.
   * For each property the three booleans mean primary key, indexed and required. So transactionId
   * is a required, indexed primary key, coin links to the CryptoCompareCoin table, and note is the
   * only field that is not required.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Transaction", 12, 0);
    builder.addPersistedProperty("transactionId", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedLinkProperty("coin", RealmFieldType.OBJECT, "CryptoCompareCoin");
    builder.addPersistedProperty("transactionTypeId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("priceTypeId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("amount", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("apiPrice", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("userPrice", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("exchangeMarket", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("tradingPair", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("tradingPairValueInDefaultCurrency", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("date", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("note", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a new column info for each schema given, because column indices depend on the realm
   * that is opened.
   */
  public static TransactionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new TransactionColumnInfo(schemaInfo);
  }

  /**
   * Name registered for this model; it must match the string used in
   * createExpectedObjectSchemaInfo and in TransactionColumnInfo.
   */
  public static String getSimpleClassName() {
    return "Transaction";
  }

  /**
   * Returns the shared unmodifiable list, so callers that need a changeable list must copy it.
   */
  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Turns a JSON object into a managed Transaction. With update true it first looks for a row
   * whose transactionId equals the JSON id and wraps that row; otherwise it creates a row from the
   * id. It then applies each key present in the JSON through the setters. Absent keys leave stored
   * or default values in place, and a JSON null for a required field throws.
   */
  @SuppressWarnings("cast")
  public static Transaction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // Fields named here are skipped by the setters while the new object is under construction.
    final List<String> excludeFields = new ArrayList<String>(1);
    Transaction obj = null;
    if (update) {
      Table table = realm.getTable(Transaction.class);
      long pkColumnIndex = ((TransactionColumnInfo)realm.getSchema().getColumnInfo(Transaction.class)).transactionIdColumn;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is true both for a JSON null and for a missing key, so either case skips
      // the lookup and falls through to creation.
      if (!json.isNull("transactionId")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("transactionId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The false flag means constructor defaults are not written, so the existing row's
          // stored values are kept until the JSON keys below are applied.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Transaction.class), false, Collections.<String> emptyList());
          obj = new TransactionRealmProxy();
        } finally {
          // Clearing in finally keeps this context from leaking into the next proxy built on this
          // thread, even if construction throws.
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // coin is set from the JSON after creation, so its constructor default is excluded.
      if (json.has("coin")) {
        excludeFields.add("coin");
      }
      // Creation needs the key to be present. A JSON null creates the row with a null key, any
      // other value is read as an int, and a missing key throws. Example: with update true,
      // {"transactionId":7,"amount":"1.5"} and an existing row 7, that row is wrapped, amount
      // becomes "1.5" and every other column keeps its value.
      if (json.has("transactionId")) {
        if (json.isNull("transactionId")) {
          obj = (TransactionRealmProxy) realm.createObjectInternal(Transaction.class, null, true, excludeFields);
        } else {
          obj = (TransactionRealmProxy) realm.createObjectInternal(Transaction.class, json.getInt("transactionId"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'transactionId'.");
      }
    }

    final TransactionRealmProxyInterface objProxy = (TransactionRealmProxyInterface) obj;
    if (json.has("coin")) {
      if (json.isNull("coin")) {
        objProxy.realmSet$coin(null);
      } else {
        // The nested object goes through the coin class's own JSON helper with the same update
        // flag, and the managed result is then linked.
        CryptoCompareCoin coinObj = CryptoCompareCoinRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("coin"), update);
        objProxy.realmSet$coin(coinObj);
      }
    }
    if (json.has("transactionTypeId")) {
      if (json.isNull("transactionTypeId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'transactionTypeId' to null.");
      } else {
        // getInt also accepts values org.json can coerce to int, such as the string "3" or the
        // number 3.9, which truncates to 3.
        objProxy.realmSet$transactionTypeId((int) json.getInt("transactionTypeId"));
      }
    }
    if (json.has("priceTypeId")) {
      if (json.isNull("priceTypeId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'priceTypeId' to null.");
      } else {
        objProxy.realmSet$priceTypeId((int) json.getInt("priceTypeId"));
      }
    }
    if (json.has("amount")) {
      if (json.isNull("amount")) {
        // Passing null to the managed setter makes it throw, because amount is required; the
        // schema check thus rejects a JSON null.
        objProxy.realmSet$amount(null);
      } else {
        objProxy.realmSet$amount((String) json.getString("amount"));
      }
    }
    if (json.has("apiPrice")) {
      if (json.isNull("apiPrice")) {
        objProxy.realmSet$apiPrice(null);
      } else {
        objProxy.realmSet$apiPrice((String) json.getString("apiPrice"));
      }
    }
    if (json.has("userPrice")) {
      if (json.isNull("userPrice")) {
        objProxy.realmSet$userPrice(null);
      } else {
        objProxy.realmSet$userPrice((String) json.getString("userPrice"));
      }
    }
    if (json.has("exchangeMarket")) {
      if (json.isNull("exchangeMarket")) {
        objProxy.realmSet$exchangeMarket(null);
      } else {
        objProxy.realmSet$exchangeMarket((String) json.getString("exchangeMarket"));
      }
    }
    if (json.has("tradingPair")) {
      if (json.isNull("tradingPair")) {
        objProxy.realmSet$tradingPair(null);
      } else {
        objProxy.realmSet$tradingPair((String) json.getString("tradingPair"));
      }
    }
    if (json.has("tradingPairValueInDefaultCurrency")) {
      if (json.isNull("tradingPairValueInDefaultCurrency")) {
        objProxy.realmSet$tradingPairValueInDefaultCurrency(null);
      } else {
        objProxy.realmSet$tradingPairValueInDefaultCurrency((String) json.getString("tradingPairValueInDefaultCurrency"));
      }
    }
    if (json.has("date")) {
      if (json.isNull("date")) {
        // date is required, so a JSON null is rejected here before the setter is reached.
        throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
      } else {
        objProxy.realmSet$date((long) json.getLong("date"));
      }
    }
    if (json.has("note")) {
      if (json.isNull("note")) {
        // note is nullable, so a JSON null clears it.
        objProxy.realmSet$note(null);
      } else {
        objProxy.realmSet$note((String) json.getString("note"));
      }
    }
    return obj;
  }

  /**
   * Streaming variant that fills a plain unmanaged Transaction field by field and then copies the
   * finished object into the realm with copyToRealm. Unlike the JSONObject path it has no update
   * flag and never looks up an existing row.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static Transaction createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    Transaction obj = new Transaction();
    final TransactionRealmProxyInterface objProxy = (TransactionRealmProxyInterface) obj;
    // The next token must be a JSON object; on success the reader ends up just past its closing
    // brace.
    reader.beginObject();
    boolean hasTransactionId = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("transactionId")) {
        // A null id throws as soon as it is read; a missing id is caught only after the loop.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'transactionId' to null.");
        } else {
          // The id is stored on the plain object here and passed on to the realm by copyToRealm
          // below.
          objProxy.realmSet$transactionId((int) reader.nextInt());
        }
        hasTransactionId = true;
      } else if (name.equals("coin")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$coin(null);
        } else {
          // The nested coin is read from the same reader, which consumes its whole object before
          // the loop moves to the next name.
          CryptoCompareCoin coinObj = CryptoCompareCoinRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$coin(coinObj);
        }
      } else if (name.equals("transactionTypeId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'transactionTypeId' to null.");
        } else {
          objProxy.realmSet$transactionTypeId((int) reader.nextInt());
        }
      } else if (name.equals("priceTypeId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'priceTypeId' to null.");
        } else {
          objProxy.realmSet$priceTypeId((int) reader.nextInt());
        }
      } else if (name.equals("amount")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$amount(null);
        } else {
          objProxy.realmSet$amount((String) reader.nextString());
        }
      } else if (name.equals("apiPrice")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$apiPrice(null);
        } else {
          objProxy.realmSet$apiPrice((String) reader.nextString());
        }
      } else if (name.equals("userPrice")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$userPrice(null);
        } else {
          objProxy.realmSet$userPrice((String) reader.nextString());
        }
      } else if (name.equals("exchangeMarket")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$exchangeMarket(null);
        } else {
          objProxy.realmSet$exchangeMarket((String) reader.nextString());
        }
      } else if (name.equals("tradingPair")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$tradingPair(null);
        } else {
          objProxy.realmSet$tradingPair((String) reader.nextString());
        }
      } else if (name.equals("tradingPairValueInDefaultCurrency")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$tradingPairValueInDefaultCurrency(null);
        } else {
          objProxy.realmSet$tradingPairValueInDefaultCurrency((String) reader.nextString());
        }
      } else if (name.equals("date")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
        } else {
          objProxy.realmSet$date((long) reader.nextLong());
        }
      } else if (name.equals("note")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$note(null);
        } else {
          objProxy.realmSet$note((String) reader.nextString());
        }
      } else {
        // Unknown keys are skipped, so extra JSON fields are ignored rather than causing a
        // failure.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The check runs only after the whole object is read, so the id may appear at any position
    // among the keys.
    if (!hasTransactionId) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'transactionId'.");
    }
    obj = realm.copyToRealm(obj);
    return obj;
  }

  /**
   * Returns a managed Transaction for object. An object already managed by a realm with the same
   * path is returned unchanged, and one from a realm on another thread is rejected. Otherwise the
   * cache is consulted. With update true, an existing row with the same transactionId is wrapped
   * and overwritten by update; every other case goes to copy, which creates a new row.
   */
  public static Transaction copyOrUpdate(Realm realm, Transaction object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // Objects bound to a realm on another thread cannot be read here, so they throw before any
        // field access.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the same realm file, so no copy is needed. A managed object from a
        // different file on this thread falls through and is copied like an unmanaged one.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed results for the whole current operation; a hit
    // means this object was already handled earlier in the same graph.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Transaction) cachedRealmObject;
    } else {
      Transaction realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(Transaction.class);
        long pkColumnIndex = ((TransactionColumnInfo)realm.getSchema().getColumnInfo(Transaction.class)).transactionIdColumn;
        long rowIndex = table.findFirstLong(pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
        if (rowIndex == Table.NO_MATCH) {
          // No row has this id, so copy creates one instead.
          canUpdate = false;
        } else {
          try {
            objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Transaction.class), false, Collections.<String> emptyList());
            realmObject = new TransactionRealmProxy();
            // The proxy is cached before update runs, so a link cycle that leads back to this
            // object reuses the proxy instead of recursing.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.clear();
          }
        }
      }

      // copy still receives the caller's update flag, so linked coins can be updated even when
      // this Transaction itself is new.
      return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }
  }

  /**
   * Creates a new row keyed by the source's transactionId and copies every field across. The new
   * proxy is cached before the coin link is followed, so a cycle back to this Transaction resolves
   * to the row being built.
   */
  public static Transaction copy(Realm realm, Transaction newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Transaction) cachedRealmObject;
    } else {
      // With acceptDefaultValue false and no excluded fields, the constructor's defaults are not
      // written; every column is set explicitly below.
      Transaction realmObject = realm.createObjectInternal(Transaction.class, ((TransactionRealmProxyInterface) newObject).realmGet$transactionId(), false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      TransactionRealmProxyInterface realmObjectSource = (TransactionRealmProxyInterface) newObject;
      TransactionRealmProxyInterface realmObjectCopy = (TransactionRealmProxyInterface) realmObject;

      CryptoCompareCoin coinObj = realmObjectSource.realmGet$coin();
      if (coinObj == null) {
        realmObjectCopy.realmSet$coin(null);
      } else {
        CryptoCompareCoin cachecoin = (CryptoCompareCoin) cache.get(coinObj);
        if (cachecoin != null) {
          realmObjectCopy.realmSet$coin(cachecoin);
        } else {
          // A coin not yet handled in this operation goes through copyOrUpdate with the same
          // update flag; one already handled comes from the cache.
          realmObjectCopy.realmSet$coin(CryptoCompareCoinRealmProxy.copyOrUpdate(realm, coinObj, update, cache));
        }
      }
      realmObjectCopy.realmSet$transactionTypeId(realmObjectSource.realmGet$transactionTypeId());
      realmObjectCopy.realmSet$priceTypeId(realmObjectSource.realmGet$priceTypeId());
      // These setters run after construction, so a null amount or other required string on the
      // source throws IllegalArgumentException here, partway through the copy.
      realmObjectCopy.realmSet$amount(realmObjectSource.realmGet$amount());
      realmObjectCopy.realmSet$apiPrice(realmObjectSource.realmGet$apiPrice());
      realmObjectCopy.realmSet$userPrice(realmObjectSource.realmGet$userPrice());
      realmObjectCopy.realmSet$exchangeMarket(realmObjectSource.realmGet$exchangeMarket());
      realmObjectCopy.realmSet$tradingPair(realmObjectSource.realmGet$tradingPair());
      realmObjectCopy.realmSet$tradingPairValueInDefaultCurrency(realmObjectSource.realmGet$tradingPairValueInDefaultCurrency());
      realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
      realmObjectCopy.realmSet$note(realmObjectSource.realmGet$note());
      return realmObject;
    }
  }

  /**
   * Writes one object straight to the table with native calls and returns its row index. Unlike
   * insertOrUpdate, it throws through throwDuplicatePrimaryKeyException when a row already has
   * this transactionId. A null string or a null coin is skipped, leaving whatever the new row
   * holds.
   */
  public static long insert(Realm realm, Transaction object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      // Already stored in this realm, so its existing row index is the answer and nothing is
      // written.
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(Transaction.class);
    long tableNativePtr = table.getNativePtr();
    TransactionColumnInfo columnInfo = (TransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
    long pkColumnIndex = columnInfo.transactionIdColumn;
    long rowIndex = Table.NO_MATCH;
    // The int id is boxed here; the lookup below searches the key column for it.
    Object primaryKeyValue = ((TransactionRealmProxyInterface) object).realmGet$transactionId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
    }
    if (rowIndex == Table.NO_MATCH) {
      // createRowWithPrimaryKey adds a row carrying the key and returns its index.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row index is cached before coin is followed, so a link back to this object finds the
    // index instead of inserting it again.
    cache.put(object, rowIndex);

    CryptoCompareCoin coinObj = ((TransactionRealmProxyInterface) object).realmGet$coin();
    if (coinObj != null) {
      Long cachecoin = cache.get(coinObj);
      if (cachecoin == null) {
        // A coin not yet seen in this operation is inserted first; its returned row index becomes
        // the link target.
        cachecoin = CryptoCompareCoinRealmProxy.insert(realm, coinObj, cache);
      }
      // The false flag marks the write as a regular value, not a default.
      Table.nativeSetLink(tableNativePtr, columnInfo.coinColumn, rowIndex, cachecoin, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.transactionTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionTypeId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.priceTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$priceTypeId(), false);
    String realmGet$amount = ((TransactionRealmProxyInterface) object).realmGet$amount();
    if (realmGet$amount != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.amountColumn, rowIndex, realmGet$amount, false);
    }
    String realmGet$apiPrice = ((TransactionRealmProxyInterface) object).realmGet$apiPrice();
    if (realmGet$apiPrice != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.apiPriceColumn, rowIndex, realmGet$apiPrice, false);
    }
    String realmGet$userPrice = ((TransactionRealmProxyInterface) object).realmGet$userPrice();
    if (realmGet$userPrice != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userPriceColumn, rowIndex, realmGet$userPrice, false);
    }
    String realmGet$exchangeMarket = ((TransactionRealmProxyInterface) object).realmGet$exchangeMarket();
    if (realmGet$exchangeMarket != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.exchangeMarketColumn, rowIndex, realmGet$exchangeMarket, false);
    }
    String realmGet$tradingPair = ((TransactionRealmProxyInterface) object).realmGet$tradingPair();
    if (realmGet$tradingPair != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.tradingPairColumn, rowIndex, realmGet$tradingPair, false);
    }
    String realmGet$tradingPairValueInDefaultCurrency = ((TransactionRealmProxyInterface) object).realmGet$tradingPairValueInDefaultCurrency();
    if (realmGet$tradingPairValueInDefaultCurrency != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.tradingPairValueInDefaultCurrencyColumn, rowIndex, realmGet$tradingPairValueInDefaultCurrency, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.dateColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$date(), false);
    String realmGet$note = ((TransactionRealmProxyInterface) object).realmGet$note();
    if (realmGet$note != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.noteColumn, rowIndex, realmGet$note, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert: the same steps for each object, sharing one table lookup and column info
   * across the iterator. Objects already in the cache, because they came earlier or were reached
   * through a link, are skipped. Managed objects of this realm are only recorded with their row
   * index.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Transaction.class);
    long tableNativePtr = table.getNativePtr();
    TransactionColumnInfo columnInfo = (TransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
    long pkColumnIndex = columnInfo.transactionIdColumn;
    Transaction object = null;
    while (objects.hasNext()) {
      object = (Transaction) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((TransactionRealmProxyInterface) object).realmGet$transactionId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
        } else {
          // A duplicate key throws at this object; rows already written for earlier objects are
          // not undone by this method.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        CryptoCompareCoin coinObj = ((TransactionRealmProxyInterface) object).realmGet$coin();
        if (coinObj != null) {
          Long cachecoin = cache.get(coinObj);
          if (cachecoin == null) {
            cachecoin = CryptoCompareCoinRealmProxy.insert(realm, coinObj, cache);
          }
          // Uses Table.setLink where the single-object form calls the native static method; both
          // write the coin row index into this row's link column.
          table.setLink(columnInfo.coinColumn, rowIndex, cachecoin, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.transactionTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionTypeId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priceTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$priceTypeId(), false);
        String realmGet$amount = ((TransactionRealmProxyInterface) object).realmGet$amount();
        if (realmGet$amount != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.amountColumn, rowIndex, realmGet$amount, false);
        }
        String realmGet$apiPrice = ((TransactionRealmProxyInterface) object).realmGet$apiPrice();
        if (realmGet$apiPrice != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.apiPriceColumn, rowIndex, realmGet$apiPrice, false);
        }
        String realmGet$userPrice = ((TransactionRealmProxyInterface) object).realmGet$userPrice();
        if (realmGet$userPrice != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userPriceColumn, rowIndex, realmGet$userPrice, false);
        }
        String realmGet$exchangeMarket = ((TransactionRealmProxyInterface) object).realmGet$exchangeMarket();
        if (realmGet$exchangeMarket != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.exchangeMarketColumn, rowIndex, realmGet$exchangeMarket, false);
        }
        String realmGet$tradingPair = ((TransactionRealmProxyInterface) object).realmGet$tradingPair();
        if (realmGet$tradingPair != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.tradingPairColumn, rowIndex, realmGet$tradingPair, false);
        }
        String realmGet$tradingPairValueInDefaultCurrency = ((TransactionRealmProxyInterface) object).realmGet$tradingPairValueInDefaultCurrency();
        if (realmGet$tradingPairValueInDefaultCurrency != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.tradingPairValueInDefaultCurrencyColumn, rowIndex, realmGet$tradingPairValueInDefaultCurrency, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dateColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$date(), false);
        String realmGet$note = ((TransactionRealmProxyInterface) object).realmGet$note();
        if (realmGet$note != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.noteColumn, rowIndex, realmGet$note, false);
        }
      }
    }
  }

  /**
   * Like insert, but an existing row with the same transactionId is reused and overwritten instead
   * of raising an error. Every column is written even when the value is null: a null coin clears
   * the link and a null string is written as null, where insert leaves such columns untouched.
   */
  public static long insertOrUpdate(Realm realm, Transaction object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(Transaction.class);
    long tableNativePtr = table.getNativePtr();
    TransactionColumnInfo columnInfo = (TransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
    long pkColumnIndex = columnInfo.transactionIdColumn;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((TransactionRealmProxyInterface) object).realmGet$transactionId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
    }
    // The row index is cached before coin is followed, for the same cycle reason as in insert.
    cache.put(object, rowIndex);

    CryptoCompareCoin coinObj = ((TransactionRealmProxyInterface) object).realmGet$coin();
    if (coinObj != null) {
      Long cachecoin = cache.get(coinObj);
      if (cachecoin == null) {
        // The coin is upserted too, so an existing coin row with its key is reused rather than
        // rejected.
        cachecoin = CryptoCompareCoinRealmProxy.insertOrUpdate(realm, coinObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.coinColumn, rowIndex, cachecoin, false);
    } else {
      // Clearing the link is needed here because a reused row may still point at a coin from
      // before.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.coinColumn, rowIndex);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.transactionTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionTypeId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.priceTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$priceTypeId(), false);
    String realmGet$amount = ((TransactionRealmProxyInterface) object).realmGet$amount();
    if (realmGet$amount != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.amountColumn, rowIndex, realmGet$amount, false);
    } else {
      // Writing null rather than skipping means a reused row does not keep its old amount when the
      // source's amount is null.
      Table.nativeSetNull(tableNativePtr, columnInfo.amountColumn, rowIndex, false);
    }
    String realmGet$apiPrice = ((TransactionRealmProxyInterface) object).realmGet$apiPrice();
    if (realmGet$apiPrice != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.apiPriceColumn, rowIndex, realmGet$apiPrice, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.apiPriceColumn, rowIndex, false);
    }
    String realmGet$userPrice = ((TransactionRealmProxyInterface) object).realmGet$userPrice();
    if (realmGet$userPrice != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userPriceColumn, rowIndex, realmGet$userPrice, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userPriceColumn, rowIndex, false);
    }
    String realmGet$exchangeMarket = ((TransactionRealmProxyInterface) object).realmGet$exchangeMarket();
    if (realmGet$exchangeMarket != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.exchangeMarketColumn, rowIndex, realmGet$exchangeMarket, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.exchangeMarketColumn, rowIndex, false);
    }
    String realmGet$tradingPair = ((TransactionRealmProxyInterface) object).realmGet$tradingPair();
    if (realmGet$tradingPair != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.tradingPairColumn, rowIndex, realmGet$tradingPair, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.tradingPairColumn, rowIndex, false);
    }
    String realmGet$tradingPairValueInDefaultCurrency = ((TransactionRealmProxyInterface) object).realmGet$tradingPairValueInDefaultCurrency();
    if (realmGet$tradingPairValueInDefaultCurrency != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.tradingPairValueInDefaultCurrencyColumn, rowIndex, realmGet$tradingPairValueInDefaultCurrency, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.tradingPairValueInDefaultCurrencyColumn, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.dateColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$date(), false);
    String realmGet$note = ((TransactionRealmProxyInterface) object).realmGet$note();
    if (realmGet$note != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.noteColumn, rowIndex, realmGet$note, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.noteColumn, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch upsert with the per-object rules of insertOrUpdate and the cache skipping of the batch
   * insert, so an object repeated in the iterator is written once.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Transaction.class);
    long tableNativePtr = table.getNativePtr();
    TransactionColumnInfo columnInfo = (TransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
    long pkColumnIndex = columnInfo.transactionIdColumn;
    Transaction object = null;
    while (objects.hasNext()) {
      object = (Transaction) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((TransactionRealmProxyInterface) object).realmGet$transactionId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
        }
        if (rowIndex == Table.NO_MATCH) {
          // No existing row, so one is created for this key; otherwise the found row is
          // overwritten below.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionId());
        }
        cache.put(object, rowIndex);
        CryptoCompareCoin coinObj = ((TransactionRealmProxyInterface) object).realmGet$coin();
        if (coinObj != null) {
          Long cachecoin = cache.get(coinObj);
          if (cachecoin == null) {
            cachecoin = CryptoCompareCoinRealmProxy.insertOrUpdate(realm, coinObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.coinColumn, rowIndex, cachecoin, false);
        } else {
          // A reused row may still link to a coin, so a null coin clears the link.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.coinColumn, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.transactionTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$transactionTypeId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priceTypeIdColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$priceTypeId(), false);
        String realmGet$amount = ((TransactionRealmProxyInterface) object).realmGet$amount();
        if (realmGet$amount != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.amountColumn, rowIndex, realmGet$amount, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.amountColumn, rowIndex, false);
        }
        String realmGet$apiPrice = ((TransactionRealmProxyInterface) object).realmGet$apiPrice();
        if (realmGet$apiPrice != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.apiPriceColumn, rowIndex, realmGet$apiPrice, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.apiPriceColumn, rowIndex, false);
        }
        String realmGet$userPrice = ((TransactionRealmProxyInterface) object).realmGet$userPrice();
        if (realmGet$userPrice != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userPriceColumn, rowIndex, realmGet$userPrice, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.userPriceColumn, rowIndex, false);
        }
        String realmGet$exchangeMarket = ((TransactionRealmProxyInterface) object).realmGet$exchangeMarket();
        if (realmGet$exchangeMarket != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.exchangeMarketColumn, rowIndex, realmGet$exchangeMarket, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.exchangeMarketColumn, rowIndex, false);
        }
        String realmGet$tradingPair = ((TransactionRealmProxyInterface) object).realmGet$tradingPair();
        if (realmGet$tradingPair != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.tradingPairColumn, rowIndex, realmGet$tradingPair, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.tradingPairColumn, rowIndex, false);
        }
        String realmGet$tradingPairValueInDefaultCurrency = ((TransactionRealmProxyInterface) object).realmGet$tradingPairValueInDefaultCurrency();
        if (realmGet$tradingPairValueInDefaultCurrency != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.tradingPairValueInDefaultCurrencyColumn, rowIndex, realmGet$tradingPairValueInDefaultCurrency, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.tradingPairValueInDefaultCurrencyColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dateColumn, rowIndex, ((TransactionRealmProxyInterface) object).realmGet$date(), false);
        String realmGet$note = ((TransactionRealmProxyInterface) object).realmGet$note();
        if (realmGet$note != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.noteColumn, rowIndex, realmGet$note, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.noteColumn, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged Transaction by copying fields from a managed one, following the coin link
   * down to maxDepth. This object is at currentDepth; a link reached at a depth above maxDepth
   * becomes null. Example: with currentDepth 0 and maxDepth 0, the copy keeps every plain field,
   * but its coin is null because the coin call runs at depth 1.
   */
  public static Transaction createDetachedCopy(Transaction realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // The same test also ends recursion when a link is null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Transaction unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Transaction();
      // The object is cached with the depth at which it was first reached, so later visits can
      // tell whether they would reach further.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (Transaction)cachedObject.object;
      }
      // Seen before only at a greater depth, so fewer of its links were followed; the same object
      // is refilled from this shallower depth. Example: with maxDepth 2, first reached at depth 2,
      // its coin was null; reached again at depth 1, the coin is now copied.
      unmanagedObject = (Transaction)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    TransactionRealmProxyInterface unmanagedCopy = (TransactionRealmProxyInterface) unmanagedObject;
    TransactionRealmProxyInterface realmSource = (TransactionRealmProxyInterface) realmObject;
    // Each value is read through the managed source's getters, so every read passes that realm's
    // validity check.
    unmanagedCopy.realmSet$transactionId(realmSource.realmGet$transactionId());

    // Deep copy of coin
    unmanagedCopy.realmSet$coin(CryptoCompareCoinRealmProxy.createDetachedCopy(realmSource.realmGet$coin(), currentDepth + 1, maxDepth, cache));

    unmanagedCopy.realmSet$transactionTypeId(realmSource.realmGet$transactionTypeId());
    unmanagedCopy.realmSet$priceTypeId(realmSource.realmGet$priceTypeId());
    unmanagedCopy.realmSet$amount(realmSource.realmGet$amount());
    unmanagedCopy.realmSet$apiPrice(realmSource.realmGet$apiPrice());
    unmanagedCopy.realmSet$userPrice(realmSource.realmGet$userPrice());
    unmanagedCopy.realmSet$exchangeMarket(realmSource.realmGet$exchangeMarket());
    unmanagedCopy.realmSet$tradingPair(realmSource.realmGet$tradingPair());
    unmanagedCopy.realmSet$tradingPairValueInDefaultCurrency(realmSource.realmGet$tradingPairValueInDefaultCurrency());
    unmanagedCopy.realmSet$date(realmSource.realmGet$date());
    unmanagedCopy.realmSet$note(realmSource.realmGet$note());

    return unmanagedObject;
  }

  /**
   * Overwrites every non-key column of the managed realmObject with newObject's values and returns
   * realmObject. The primary key is left alone because copyOrUpdate found the row by that same
   * key. Because these are post-construction setters, a null in a required string throws
   * IllegalArgumentException.
   */
  static Transaction update(Realm realm, Transaction realmObject, Transaction newObject, Map<RealmModel, RealmObjectProxy> cache) {
    TransactionRealmProxyInterface realmObjectTarget = (TransactionRealmProxyInterface) realmObject;
    TransactionRealmProxyInterface realmObjectSource = (TransactionRealmProxyInterface) newObject;
    CryptoCompareCoin coinObj = realmObjectSource.realmGet$coin();
    if (coinObj == null) {
      realmObjectTarget.realmSet$coin(null);
    } else {
      CryptoCompareCoin cachecoin = (CryptoCompareCoin) cache.get(coinObj);
      if (cachecoin != null) {
        realmObjectTarget.realmSet$coin(cachecoin);
      } else {
        // update is fixed to true here, so a linked coin whose key already exists is updated in
        // place.
        realmObjectTarget.realmSet$coin(CryptoCompareCoinRealmProxy.copyOrUpdate(realm, coinObj, true, cache));
      }
    }
    realmObjectTarget.realmSet$transactionTypeId(realmObjectSource.realmGet$transactionTypeId());
    realmObjectTarget.realmSet$priceTypeId(realmObjectSource.realmGet$priceTypeId());
    realmObjectTarget.realmSet$amount(realmObjectSource.realmGet$amount());
    realmObjectTarget.realmSet$apiPrice(realmObjectSource.realmGet$apiPrice());
    realmObjectTarget.realmSet$userPrice(realmObjectSource.realmGet$userPrice());
    realmObjectTarget.realmSet$exchangeMarket(realmObjectSource.realmGet$exchangeMarket());
    realmObjectTarget.realmSet$tradingPair(realmObjectSource.realmGet$tradingPair());
    realmObjectTarget.realmSet$tradingPairValueInDefaultCurrency(realmObjectSource.realmGet$tradingPairValueInDefaultCurrency());
    realmObjectTarget.realmSet$date(realmObjectSource.realmGet$date());
    realmObjectTarget.realmSet$note(realmObjectSource.realmGet$note());
    return realmObject;
  }

  /**
   * Returns a bracketed list of every field. The coin appears only as its type name or null, so
   * printing never follows the link into the linked object's toString.
   */
  @Override
  public String toString() {
    // Every getter below starts with the realm validity check, so an object that is no longer
    // valid returns fixed text instead of reading the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Transaction = proxy[");
    stringBuilder.append("{transactionId:");
    stringBuilder.append(realmGet$transactionId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{coin:");
    stringBuilder.append(realmGet$coin() != null ? "CryptoCompareCoin" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{transactionTypeId:");
    stringBuilder.append(realmGet$transactionTypeId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priceTypeId:");
    stringBuilder.append(realmGet$priceTypeId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{amount:");
    stringBuilder.append(realmGet$amount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{apiPrice:");
    stringBuilder.append(realmGet$apiPrice());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userPrice:");
    stringBuilder.append(realmGet$userPrice());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{exchangeMarket:");
    stringBuilder.append(realmGet$exchangeMarket());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tradingPair:");
    stringBuilder.append(realmGet$tradingPair());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tradingPairValueInDefaultCurrency:");
    stringBuilder.append(realmGet$tradingPairValueInDefaultCurrency());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{date:");
    stringBuilder.append(realmGet$date());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{note:");
    stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes the proxy state to the static helpers, which read its realm path and row index to
   * decide whether an object is already managed in the target realm.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes the realm path, table name and row index, the same three values equals compares, so two
   * proxies for the same row hash alike. Example: with a null path, a null table name and row
   * index 5, the steps give 31*17 = 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into 32 bits by XOR-ing its high half onto its low half; for index 5
    // the high half is 0, so the result is 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they point at the same row: same class, same realm path, same table
   * name and same row index. Field values are not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class must match, so a plain Transaction is never equal to a proxy, even with
    // identical field values.
    if (o == null || getClass() != o.getClass()) return false;
    TransactionRealmProxy aTransaction = (TransactionRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aTransaction.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aTransaction.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The same row index in the same table of the same realm file means the same row.
    if (proxyState.getRow$realm().getIndex() != aTransaction.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
