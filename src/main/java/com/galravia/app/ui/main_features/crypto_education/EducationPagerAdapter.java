/*
 * Supplies the five education pages to the activity's ViewPager in a fixed order, using position
 * constants that EducationActivity's tracking switch also uses. getItem builds a new fragment for
 * a position. instantiateItem records whichever fragment the base FragmentStatePagerAdapter hands
 * back, whether newly created or restored, in a per-page field. getPageTitle maps each position to
 * a string resource through the context.
 */
package com.galravia.app.ui.main_features.crypto_education;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.crypto_education.enums.GuidesCategory;
import com.galravia.app.ui.main_features.crypto_education.fragments.EducationGlossaryFragment;
import com.galravia.app.ui.main_features.crypto_education.fragments.EducationGuidesFragment;
import com.galravia.app.ui.main_features.crypto_education.people.PeopleFragment;
import com.galravia.lib.features.ui.simple_article.SimpleNewsBaseFragment;

public class EducationPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The activity passes the application context, which is used here only to resolve title
     * strings.
     */
    private final Context context;

    /**
     * Latest fragment for each page, assigned in getItem and then reassigned in instantiateItem.
     */
    private PeopleFragment peopleFragment;
    private SimpleNewsBaseFragment bitcoinFragment;
    private SimpleNewsBaseFragment ethereumFragment;
    private SimpleNewsBaseFragment icoFragment;
    private SimpleNewsBaseFragment glossaryFragment;

    // number of tabs in education section
    private static final int NUMBER_OF_FRAGMENTS = 5;

    /**
     * These values are both the tab order and the switch labels for tracking in EducationActivity,
     * so they must stay contiguous from 0 to NUMBER_OF_FRAGMENTS - 1.
     */
    public static final int PEOPLE_FRAGMENT_POS = 0;
    public static final int BITCOIN_FRAGMENT_POS = 1;
    public static final int ETHEREUM_FRAGMENT_POS = 2;
    public static final int ICO_FRAGMENT_POS = 3;
    public static final int GLOSSARY_FRAGMENT_POS = 4;

    EducationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PEOPLE_FRAGMENT_POS:
                peopleFragment = PeopleFragment.newInstance();
                return peopleFragment;
            case BITCOIN_FRAGMENT_POS:
                bitcoinFragment = EducationGuidesFragment.newInstance(GuidesCategory.BITCOIN);
                return bitcoinFragment;
            case ETHEREUM_FRAGMENT_POS:
                ethereumFragment = EducationGuidesFragment.newInstance(GuidesCategory.ETHEREUM);
                return ethereumFragment;
            case ICO_FRAGMENT_POS:
                icoFragment = EducationGuidesFragment.newInstance(GuidesCategory.ICO);
                return icoFragment;
            case GLOSSARY_FRAGMENT_POS:
                glossaryFragment = EducationGlossaryFragment.newInstance();
                return glossaryFragment;
            // getCount keeps the pager from requesting positions above 4.
            default:
                return null;
        }
    }

    /**
     * The base call may return a fragment restored from saved state instead of one from getItem,
     * so the fields are captured again here; the casts rely on getItem's mapping, so position 2,
     * for example, is always an EducationGuidesFragment.
     */
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // save the appropriate reference depending on position
        Object createdFragment = super.instantiateItem(container, position);
        switch (position) {
            case PEOPLE_FRAGMENT_POS:
                peopleFragment = (PeopleFragment) createdFragment;
                break;
            case BITCOIN_FRAGMENT_POS:
                bitcoinFragment = (EducationGuidesFragment) createdFragment;
                break;
            case ETHEREUM_FRAGMENT_POS:
                ethereumFragment = (EducationGuidesFragment) createdFragment;
                break;
            case ICO_FRAGMENT_POS:
                icoFragment = (EducationGuidesFragment) createdFragment;
                break;
            case GLOSSARY_FRAGMENT_POS:
                glossaryFragment = (EducationGlossaryFragment) createdFragment;
                break;
        }
        return createdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, position 1 gives the bitcoin_101 string; any unknown position gives a null
        // title.
        switch (position) {
            case PEOPLE_FRAGMENT_POS:
                return context.getString(R.string.people);
            case BITCOIN_FRAGMENT_POS:
                return context.getString(R.string.bitcoin_101);
            case ETHEREUM_FRAGMENT_POS:
                return context.getString(R.string.ethereum_101);
            case ICO_FRAGMENT_POS:
                return context.getString(R.string.ico_101);
            case GLOSSARY_FRAGMENT_POS:
                return context.getString(R.string.glossary);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // This must equal the number of position constants above.
        return NUMBER_OF_FRAGMENTS;
    }
}
