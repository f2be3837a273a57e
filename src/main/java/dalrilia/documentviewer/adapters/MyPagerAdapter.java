/*
 * Supplies the two fragments by position, with titles taken from TITLES, so the tab count follows
 * the length of that array.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.Fragments.Fragment_Files;
import dalrilia.documentviewer.Fragments.Fragment_Storage;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two tabs of MainActivity: the folder browser first, then every document found in storage.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Files", "Storage"};

    public MyPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the visible tab's fragment is resumed; the other stays started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the storage tab; getPageTitle expects only 0 or 1.
        if (position == 0) {
            return new Fragment_Files();
        }
        return new Fragment_Storage();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
