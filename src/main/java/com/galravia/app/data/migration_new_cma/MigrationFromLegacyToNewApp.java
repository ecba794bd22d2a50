/*
 * Collects the user's favourite coins and portfolio transactions for moving to the new app, then
 * delivers them in one of three ways. Transactions are read synchronously from Realm, while
 * favourites are filtered from an asynchronously loaded coin list. The coin callback dispatches on
 * the migration type: silent migration clears and rewrites this instance's Firebase node with
 * device stats, the copy option puts Gson JSON on the clipboard, and the share option passes that
 * JSON to a Listener. The migration flag is stored only after the silent path's portfolio write
 * succeeds.
 */
package com.galravia.app.data.migration_new_cma;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.migration_new_cma.dao.MigrationFromLegacyToNewAppDAO;
import com.galravia.app.data.migration_new_cma.models.FavouriteForMigrationToNewApp;
import com.galravia.app.data.migration_new_cma.models.MigrationFromLegacyToNewAppResponse;
import com.galravia.app.ui.main_features.favourites.FavouritesDAO;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import io.realm.Realm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class MigrationFromLegacyToNewApp {

    /**
     * These three strings are the only migration types handled; any other value passed to
     * chooseMigration loads coins and then does nothing.
     */
    public static final String CHOSEN_MIGRATION_COPY = "chosen_migration_copy";
    public static final String CHOSEN_MIGRATION_SHARE = "chosen_migration_share";
    public static final String SILENT_MIGRATION = "silent_migration";

    /**
     * Invoked only on the share path, with the JSON string built by getMigrationString.
     */
    public interface Listener{
        void onStringMigrationFinished(String migrationString);
    }
    private Listener listener;

    /**
     * push() creates one new unique key under "version_3" when the instance is constructed, and
     * every silent write from this instance lands beneath that key. Constructing the class
     * therefore needs AppApplication and its migration FirebaseApp to be available.
     */
    private final DatabaseReference myRef = FirebaseDatabase
            .getInstance(AppApplication.getInstance().getMigrationFirebaseApp())
            .getReference()
            .child("version_3")
            .push();


    public void chooseMigration(String migrationType, Listener listener) {
        doMigrationAfterFavouritesExtractedSuccessfully(migrationType, listener);
    }

    /**
     * Transactions are read before the coin request starts, so they reflect the Realm state at
     * call time. The favourites list is filled only inside the callback. The listener is used only
     * when migrationType is CHOSEN_MIGRATION_SHARE.
     */
    public void  doMigrationAfterFavouritesExtractedSuccessfully(String migrationType, Listener listener){
        List<Transaction> portfolioTransactions = getPortfolioTransactions();
        List<FavouriteForMigrationToNewApp> favourites = new ArrayList<>();

        AppApplication.getInstance()
                .getDataRepositoryFactory()
                .getCoinsDataRepository()
                .getCoins(
                        false,
                        new CoinsDataRepository.CoinsListener(){

                            @Override
                            public void onSuccess(CoinsWrapper coinsWrapper) {
                                // Each loaded coin is checked against FavouritesDAO, and only
                                // name, symbol and slug are kept, in coin-list order. With no
                                // favourites the list stays empty.
                                for(Coin coin: coinsWrapper.getCoins()) {
                                    if (FavouritesDAO.isInFavourites(coin)) {
                                        FavouriteForMigrationToNewApp favouriteForMigrationToNewApp = new FavouriteForMigrationToNewApp();
                                        favouriteForMigrationToNewApp.setCoinName(coin.getName());
                                        favouriteForMigrationToNewApp.setCoinSymbol(coin.getSymbol());
                                        favouriteForMigrationToNewApp.setCoinSlug(coin.getSlug());
                                        favourites.add(favouriteForMigrationToNewApp);
                                    }
                                }
                                // A Java switch on a null String throws NullPointerException, so
                                // migrationType must be non-null. There is no default branch.
                                switch (migrationType) {
                                    case MigrationFromLegacyToNewApp.SILENT_MIGRATION:
                                        updateDataToFirebaseDb(favourites, portfolioTransactions);
                                        break;
                                    case MigrationFromLegacyToNewApp.CHOSEN_MIGRATION_COPY:
                                        createMigrationStringResponse(favourites,portfolioTransactions,CHOSEN_MIGRATION_COPY, listener);
                                        break;
                                    case MigrationFromLegacyToNewApp.CHOSEN_MIGRATION_SHARE:
                                        createMigrationStringResponse(favourites,portfolioTransactions,CHOSEN_MIGRATION_SHARE, listener);
                                        break;
                                }
                            }

                            @Override
                            public void onDataLoadingStarted() {

                            }

                            @Override
                            public void onFailure() {
                                // On failure the error is only logged: the listener is not called
                                // and no migration flag is stored.
                                AppCrashlytics.log("Unable to get migration data");
                            }
                        }
                );
    }

    /**
     * copyFromRealm makes unmanaged copies, so the returned list stays readable after the finally
     * block closes the Realm.
     */
    private List<Transaction> getPortfolioTransactions() {
        Realm transactionsRealmDB = AppApplication.getInstance().getTransactionsRealmDB();
        try {
            return transactionsRealmDB.copyFromRealm(transactionsRealmDB.where(Transaction.class).findAll());
        } finally {
            if (transactionsRealmDB != null) {
                transactionsRealmDB.close();
            }
        }
    }

    /**
     * The node is removed first so that no earlier content under this push key survives. The write
     * starts in the completion callback whether or not databaseError is set.
     */
    private void updateDataToFirebaseDb(List<FavouriteForMigrationToNewApp> favourites, List<Transaction> portfolioTransactions) {
        // Resetting first all data
        myRef.removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                writeDataToFirebaseDb(favourites, portfolioTransactions);
            }
        });
    }

    /**
     * Stats, favourites and portfolio are written as separate setValue calls under the same push
     * key. Only the portfolio write has success and failure listeners, so the migration flag does
     * not wait for the other writes.
     */
    private void writeDataToFirebaseDb(List<FavouriteForMigrationToNewApp> favourites, List<Transaction> portfolioTransactions) {

        Context context =
                AppApplication.getInstance().getApplicationContext();

        myRef.child("stats").child("brand").setValue(Build.BRAND);
        myRef.child("stats").child("model").setValue(Build.MODEL);
        myRef.child("stats").child("sdk").setValue(Build.VERSION.SDK_INT);
        // Each helper is called twice, once for the blank check and once for the value. A null or
        // blank result is replaced by a fixed placeholder string, so the child is always written.
        if(StringUtils.isBlank(getUserSimCountry(context))) {
            myRef.child("stats").child("sim_country").setValue("No simCountry");
        } else {
            myRef.child("stats").child("sim_country").setValue(getUserSimCountry(context));
        }
        if(StringUtils.isBlank(getUserNetworkCountry(context))) {
            myRef.child("stats").child("network_country").setValue("No networkCountry");
        } else {
            myRef.child("stats").child("network_country").setValue(getUserNetworkCountry(context));
        }
        if(StringUtils.isBlank(getLocaleLanguageISO(context))) {
            myRef.child("stats").child("locale_lang").setValue("No localeLang");
        } else {
            myRef.child("stats").child("locale_lang").setValue(getLocaleLanguageISO(context));
        }
        // An empty favourites list is replaced by a one-element list ["No favourites"], so the
        // node holds a marker instead of an empty value.
        if(favourites.isEmpty()) {
            List<String> localValue = new ArrayList<>();
            localValue.add("No favourites");
            myRef.child("favourites").setValue(localValue);
        } else {
            myRef.child("favourites").setValue(favourites);
        }
        // Both branches store the migration flag on success and log the exception message on
        // failure. Only the written value differs: ["No portfolio"] or the copied transactions.
        if(portfolioTransactions.isEmpty()) {
            List<String> localValue = new ArrayList<>();
            localValue.add("No portfolio");
            myRef.child("portfolio").setValue(localValue)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            MigrationFromLegacyToNewAppDAO.storeMigrationFlag(true);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    AppCrashlytics.log("Unable to send data: " +e.getMessage());
                }
            });
        } else {
            myRef.child("portfolio").setValue(portfolioTransactions)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            MigrationFromLegacyToNewAppDAO.storeMigrationFlag(true);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    AppCrashlytics.log("Unable to send data: " +e.getMessage());
                }
            });
        }
    }

    /**
     * Returns the three-letter ISO 639-2 code of the primary locale, for example "eng" for
     * English. From API 24 (N) onward, this is the first entry of the configuration's locale list;
     * earlier versions use the single locale field.
     */
    private String getLocaleLanguageISO(Context context) {
        String localeLang;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localeLang = context.getResources().getConfiguration().getLocales().get(0).getISO3Language();
        } else {
            localeLang = context.getResources().getConfiguration().locale.getISO3Language();
        }
        return localeLang;
    }

    /**
     * Returns the SIM country ISO in lower case, for example "US" becomes "us". It returns null
     * when the value is null, when its length is not exactly 2, or when any exception occurs, such
     * as a missing service.
     */
    public static String getUserSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            final String simCountry = telephonyManager.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
            AppCrashlytics.log("Unable to get user SIM country");
        }
        return null;
    }

    public static String getUserNetworkCountry(Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // CDMA phones take the country from a system property, and that result is returned as
            // is, in upper case. All other phone types use the network country ISO, lowercased
            // only when it is exactly two characters; otherwise the method returns null.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                return getCDMACountryIso();
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                final String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            AppCrashlytics.log("Unable to get user network country");
        }
        return null;
    }

    // get CDMA digit code
    @SuppressLint("PrivateApi")
    private static String getCDMACountryIso() {

        try {
            // Reflection reaches the hidden SystemProperties class. Because get is static, the
            // receiver passed to invoke is ignored.
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getMethod("get", String.class);

            String homeOperator = (String) get.invoke(c, "ro.cdma.home.operator.numeric");
            // The first three characters of the property are parsed as an int. For example,
            // "310260" gives "310", which is 310, which returns "US". A value shorter than three
            // characters or non-numeric throws, and the exception is caught below.
            switch (Integer.parseInt(homeOperator.substring(0, 3))) {
                case 310:
                case 311:
                case 312:
                case 316:

                    return "US"; // United States
                case 330:
                    return "PR"; // Puerto Rico
                case 619:
                    return "SL"; // Sierra Leone
                case 455:
                    return "MO"; // Macao
                case 204:
                    return "NL"; // Netherlands
                case 262:
                    return "DE"; // Germany
                case 255:
                    return "UA"; // Ukraine
                case 283:
                    return "AM"; // Armenia
                case 232:
                    return "AT"; // Austria
                case 414:
                    return "MM"; // Myanmar  (Burma)
                case 434:
                    return "UZ"; // Uzbekistan
                case 247:
                    return "LV"; // Latvia
                case 460:
                    return "CN"; // China
                case 634:
                    return "SD"; // Sudan
                case 450:
                    return "KR"; // South Korea เกาหลีใต้
                // Any value not listed falls out of the switch and returns null.
                default:
            }
            return null;
        } catch (ClassNotFoundException ignored) {
            AppCrashlytics.log("Unable to get user CDMA country ISO" +ignored);
        } catch (NoSuchMethodException ignored) {
            AppCrashlytics.log("Unable to get user CDMA country ISO" +ignored);
        } catch (IllegalAccessException ignored) {
            AppCrashlytics.log("Unable to get user CDMA country ISO" +ignored);
        } catch (InvocationTargetException ignored) {
            AppCrashlytics.log("Unable to get user CDMA country ISO" +ignored);
        } catch (NullPointerException ignored) {
            AppCrashlytics.log("Unable to get user CDMA country ISO" +ignored);
        } catch (Exception e){
            AppCrashlytics.log("Unable to get user CDMA country ISO" +e);

        }
        return null;
    }

    // Sending a migration String via Alert or clipboard
    private void createMigrationStringResponse(List<FavouriteForMigrationToNewApp> favourites, List<Transaction> portfolioTransactions, String migrationType, Listener listener) {

        // The JSON string is built for both types before branching, even though each branch uses
        // it differently.
        String migrationString = getMigrationString(favourites, portfolioTransactions);

        // The copy path shows a short "copied" toast from the application context and ignores the
        // listener. The share path calls the listener, which must therefore be non-null. Any other
        // type builds the string but uses nothing from it.
        if(migrationType.equals(CHOSEN_MIGRATION_COPY)) {
            Context context = AppApplication.getInstance().getApplicationContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Your CMA migration Data", migrationString);
            clipboard.setPrimaryClip(clip);
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.copied) , duration);
            toast.show();
        } else if(migrationType.equals(CHOSEN_MIGRATION_SHARE)) {
            listener.onStringMigrationFinished(migrationString);
        }
    }


    /**
     * Gson serializes the wrapper by reflection, so the JSON field names come from
     * MigrationFromLegacyToNewAppResponse, Transaction and FavouriteForMigrationToNewApp. Empty
     * lists are serialized as empty arrays, with no placeholder markers.
     */
    private String getMigrationString(List<FavouriteForMigrationToNewApp> favourites, List<Transaction> portfolioTransactions) {
        MigrationFromLegacyToNewAppResponse migrationFromLegacyToNewAppResponse = new MigrationFromLegacyToNewAppResponse();
        migrationFromLegacyToNewAppResponse.setFavourites(favourites);
        migrationFromLegacyToNewAppResponse.setPortfolioTransactions(portfolioTransactions);
        Gson gson = new Gson();
        return gson.toJson(migrationFromLegacyToNewAppResponse);
    }
}
