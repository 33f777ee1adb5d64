/*
 * Supplies a fixed list of fragments as ViewPager tabs, with titles taken from a parallel array.
 */
package cn.weldetro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private String[] titles;
	
	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles){
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public CharSequence getPageTitle(int position){
		// The modulo wraps positions past the end of the array back to the start, so position 4
		// with 3 titles gives titles[1]; an empty title array makes it throw.
		return titles[position % titles.length];
	}
}
