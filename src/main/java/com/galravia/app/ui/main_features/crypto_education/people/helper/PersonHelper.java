/*
 * Builds the plain-text message used when sharing a person: a localized lead-in, then name and
 * title, the Twitter link, up to 100 characters of bio followed by an ellipsis, and a localized
 * source label with the source link.
 */
package com.galravia.app.ui.main_features.crypto_education.people.helper;

import android.content.Context;

import com.galravia.app.R;
import com.galravia.app.data.people.models.CryptoPerson;

public class PersonHelper {

    public static String getPersonDataForSharing(Context context, CryptoPerson person) {
        return context.getString(R.string.check_out) + " " +
                person.getName() + " (" + person.getTitle() + ")\n" +
                "https://twitter.com/" + person.getTwitter() + "\n\n" +
                getSomeOfBio(person.getBio()) + "...\n\n" +
                context.getResources().getString(R.string.source) + "\n" +
                "https://top.cointelegraph.com/" + person.getSource();

    }

    /**
     * A null bio becomes "N/A". A 250-character bio is cut to its first 100 characters, and a bio
     * of 100 or fewer is kept whole; the caller appends "..." in every case.
     */
    private static String getSomeOfBio(String bio) {

        if (null == bio) {
            return "N/A";
        }

        if (bio.length() > 100) {
            return bio.substring(0, 100);
        } else {
            return bio;
        }

    }

}
