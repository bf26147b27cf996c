/*
 * Fetches the user's ad consent status through the User Messaging Platform and shows a consent
 * form when one exists and consent is required. It also builds AdMob requests marked for
 * non-personalized ads and turns strings into hex MD5 digests. loadGdpr stores the consent
 * information and request parameters in static fields, and loadForm reads consentInformation, so
 * loadGdpr must run before loadForm. Errors from the consent update and from form loading are
 * dropped by empty callbacks.
 */
package com.altenix.tespotensiakademik.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GDPRAds {
    public static ConsentInformation consentInformation;
    public static ConsentRequestParameters params;
    public static ConsentDebugSettings debugSettings;

    /**
     * Every call builds a new request whose AdMob extras carry "npa" = "1", the AdMob flag asking
     * for non-personalized ads, whatever the stored consent status is.
     */
    public static AdRequest getAdRequest(){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        return adRequest;
    }

    public static void loadGdpr(Activity context,boolean isChildDirected) {
        // The under-age flag tells the platform to treat the user as below the age of consent when
        // isChildDirected is true.
        params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(isChildDirected)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.requestConsentInfoUpdate(context, params,
                () -> {
                    // Runs only after a successful update; with no form available nothing is
                    // shown.
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm(context);
                    }
                }, (formError -> {}));
    }




    /**
     * Shows the form only while the status is REQUIRED. When the shown form is dismissed, loadForm
     * runs again and loads a fresh form, so the user keeps getting it until the status changes.
     */
    public static void loadForm(Activity context) {
        UserMessagingPlatform.loadConsentForm(context, consentForm -> {
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm.show(context, formError -> {
                    loadForm(context);
                });
            }
        }, (formError -> {}));
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte. It returns an empty string if MD5
     * is unavailable. getBytes uses the platform default charset, so non-ASCII input may hash
     * differently across devices.
     */
    public static String md5(String str){
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();


            // Create Hex String
            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigest : messageDigest) {
                // The 0xFF mask stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff"; the padding loop turns byte 10 ("a") into "0a".
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
