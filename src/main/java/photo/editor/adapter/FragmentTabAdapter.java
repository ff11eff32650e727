/*
 * Feeds a list of fragments to a pager, one page per entry in list order. The list is stored by
 * reference, and getItem returns the stored instance at that index rather than creating a new one.
 */
package photo.editor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {


    public ArrayList<Fragment> fragments;

    public FragmentTabAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not change without notifying the
        // pager.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
