/*
 * IntentService that, for each intent, reads a server URL, a BeaconData payload and a
 * SynchronizationType from the extras and sends GET requests to one group of beacon URLs, one
 * after another. onHandleIntent checks the extras, runSync picks the URL array through
 * selectBeacons, and sendBeacon sends each request over TLS whose trust is limited to a
 * certificate bundled as the raw resource "certificate". Exceptions raised inside runSync are
 * logged in onHandleIntent rather than rethrown.
 */
package com.nordenor.android.sdk.synchronization;

import android.app.IntentService;
import android.content.Intent;

import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.SynchronizationType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Service delegated to perform data synchronisation with the server.
 */
public class AdClientSynchronizerCopy extends IntentService {

    private static final String TAG = "AdClientSDK";

    public AdClientSynchronizerCopy() {
        super("AdClientSynchronizerService");
    }

    public void onCreate() {
        super.onCreate();
        AdClientLog.d(TAG, "Synchronizing service started...");
    }

    protected void onHandleIntent(Intent intent) {
        if(intent == null) {
            return;
        }
        // The server URL extra only decides whether the run goes ahead; the requests go to the
        // URLs inside BeaconData.
        String adServerUrl = String.valueOf(intent.getExtras().get(ParamsType.AD_SERVER_URL.getUrlField()));
        BeaconData data = (BeaconData) intent.getExtras().get("syncData");
        if(adServerUrl != null && data != null) {
            AdClientLog.d(TAG, "Synchronization intent received...");
            // Any Exception from the run, including an IOException from one beacon, is logged and
            // ends this intent, so the beacons after a failing one in the same array are not sent.
            try {
                runSync((SynchronizationType) intent.getExtras().get("syncType"),
                        data);
            } catch (Exception e) {
                AdClientLog.e(TAG, "Synchronization has failed", e);
            }
            AdClientLog.d(TAG, "Done.");
            return;
        }
        AdClientLog.d(TAG, "Can't find parameters. Aborting synchronization...");
    }

    public void onDestroy() {
        super.onDestroy();
        AdClientLog.d(TAG, "Synchronizing service stopped...");
    }

    private void runSync(SynchronizationType syncType, BeaconData beaconData) throws IOException {
        // A null array, returned for an unmapped type, sends nothing, and an empty array likewise
        // sends nothing.
        String[] beacons = selectBeacons(syncType, beaconData);
        if(beacons == null) {
            return;
        }
        for(String beacon : beacons) {
            AdClientLog.d(TAG, "Requesting " + beacon + " ; with type: " + syncType);
            sendBeacon(beacon, syncType);
        }
    }

    private String[] selectBeacons(SynchronizationType syncType, BeaconData beaconData) {
        // Maps each of the four sync types to its BeaconData getter; any other type yields null.
        switch (syncType) {
            case IMPRESSION_BEACONS_SYNCHRONIZATION:
                return beaconData.getImpressionBeacons();
            case NO_IMPRESSION_BEACONS_SYNCHRONIZATION:
                return beaconData.getNoImpressionBeacons();
            case CLICK_BEACONS_SYNCHRONIZATION:
                return beaconData.getClickBeacons();
            case AD_OPPORTUNITY_BEACONS_SYNCHRONIZATION:
                return beaconData.getAdOpportunityBeacons();
            default:
                return null;
        }
    }

    /**
     * Builds a new trust setup on every call: it parses the bundled X.509 certificate, makes it
     * the only entry of an empty KeyStore, creates trust managers from that store and a TLS
     * context, and opens the connection with that context's socket factory, so the server's chain
     * must lead to that certificate. Certificate, key store and algorithm errors are logged here
     * and not rethrown, while an IOException such as a timeout propagates to runSync.
     */
    private void sendBeacon(String beacon, SynchronizationType syncType) throws IOException {
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(beacon);

            // Load the pinned CA certificate from the raw resources
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // getIdentifier looks up a raw resource named "certificate" in this app's package. If
            // there is none it returns 0, and openRawResource then throws a runtime exception that
            // onHandleIntent catches.
            InputStream caInput = getResources().openRawResource(
                    getResources().getIdentifier("certificate", "raw", getPackageName())
            );

            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closed in finally, so the stream is released even when parsing fails.
                caInput.close();
            }
            AdClientLog.d(TAG, "[HttpFacadeURLConnection] : ca=" + ((X509Certificate) ca).getSubjectDN());

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty key store; a store that was never loaded rejects
            // setCertificateEntry with a KeyStoreException.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");

            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the default source be used.
            context.init(null, tmf.getTrustManagers(), null);

            urlConnection = (HttpsURLConnection) url.openConnection();
            // The read and connect timeouts are 2000 ms each, so an unresponsive beacon holds the
            // worker thread for about 2 s per phase before an IOException is raised.
            urlConnection.setReadTimeout(2000);
            urlConnection.setConnectTimeout(2000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.addRequestProperty("X-Requested-With", getPackageName());
            urlConnection.addRequestProperty("Accept", "application/json");
            urlConnection.addRequestProperty("X-Screen-Width", String.valueOf(getResources().getDisplayMetrics().widthPixels));
            urlConnection.addRequestProperty("X-Screen-Height", String.valueOf(getResources().getDisplayMetrics().heightPixels));

            // The socket factory is set before connect(), which is required for the restricted
            // trust to apply to this connection.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());

            String userAgent = AbstractAdClientView.getUserAgent();
            // When no user agent is available, the connection keeps its default User-Agent header.
            if (userAgent != null) {
                urlConnection.setRequestProperty("User-Agent", userAgent);
            }
            urlConnection.connect();

            // Only the status code is read, never the body. For example, 404 is logged as "Error
            // 404", while 200 or any code below 400, including 3xx, is logged as sent. Neither
            // outcome triggers a retry.
            int statusCode = urlConnection.getResponseCode();
            if (statusCode >= 400) {
                AdClientLog.d(TAG, syncType + ": Error " + statusCode + " requesting " + url);
            } else {
                AdClientLog.d(TAG, "statusCode = " + statusCode + ",  "+ syncType + ": Sent impression beakon " + url);
            }
        } catch (CertificateException e) {
            AdClientLog.e(TAG, "CertificateException ", e);
        } catch (NoSuchAlgorithmException e) {
            AdClientLog.e(TAG, "NoSuchAlgorithmException ", e);
        } catch (KeyStoreException e) {
            AdClientLog.e(TAG, "KeyStoreException ", e);
        } catch (KeyManagementException e) {
            AdClientLog.e(TAG, "KeyManagementException ", e);
        } finally {
            // Disconnecting in finally releases the connection on every path, including a logged
            // certificate error where no connection was opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

}
