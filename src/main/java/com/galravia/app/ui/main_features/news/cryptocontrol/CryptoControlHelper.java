/*
 * Picks the icon for a social or web link type and shows it in an ImageView, or hides the view
 * when the type is unknown. Types are compared ignoring case, first against fixed strings and then
 * against the ids of several DomainType constants, and the first match wins.
 */
package com.galravia.app.ui.main_features.news.cryptocontrol;

import android.view.View;
import android.widget.ImageView;

import com.galravia.app.R;
import com.galravia.lib.DomainType;

public class CryptoControlHelper {

    public static void loadSocialIconByLinkType(String linkType, ImageView socialView) {
        // Made visible first so a view hidden for an earlier unknown type shows again when reused
        // for a known one.
        socialView.setVisibility(View.VISIBLE);
        if ("twitter".equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_social_twitter);
        } else if ("reddit".equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_reddit);
        } else if ("github".equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_github);
        } else if ("website".equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_website);
        } else if ("blockexplorer".equalsIgnoreCase(linkType)) {
            // Block explorer links share the website icon.
            socialView.setImageResource(R.drawable.ic_website);
        } else if (DomainType.FACEBOOK.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_social_facebook);
        } else if (DomainType.INSTAGRAM.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_social_instagram);
        } else if (DomainType.PATREON.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_patreon);
        } else if (DomainType.YOUTUBE.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_play_circle_filled_red);
        } else if (DomainType.LINKEDIN.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_linkedin);
        } else if (DomainType.STEEMIT.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_steemit);
        } else if (DomainType.TELEGRAM.getId().equalsIgnoreCase(linkType)) {
            socialView.setImageResource(R.drawable.ic_telegram);
        } else {
            // Clearing the drawable as well as hiding the view leaves no image from an earlier
            // link type behind.
            socialView.setImageDrawable(null);
            socialView.setVisibility(View.GONE);
        }
    }
}
