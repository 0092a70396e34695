/*
 * Shows the sign categories as swipeable pages under a tab strip, with each page a grid of that
 * category's signs. The host activity must implement SignClickListener, which onAttach captures.
 * Tapping a sign saves the grid's first visible position for that category, then passes the sign's
 * tags and view to that listener. The selected page index is saved in preferences on every page
 * change and restored when the view is built. Each grid's scroll position is restored when its
 * page is instantiated.
 */
package com.wi.verkeersborden;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wi.utils.AppHelper;
import com.wi.view.SlidingTabLayout;

import app.adapters.SignListAdapter;

/**
 * A fragment showing the sign categories in tabs.
 */
public class LearnFragment extends Fragment
{
    /**
     * Host activity captured in onAttach and cleared in onDetach; sign taps report through it.
     */
    private SignClickListener listener;
    private ViewPager viewPager;

    /**
     * Creates a new instance of this fragment.
     *
     * @return  Instance of this fragment.
     */
    public static LearnFragment newInstance()
    {
        LearnFragment fragment = new LearnFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets called when this fragment is attached.
     *
     * @param activity Activity where this fragment belongs to.
     */
    @Override
    public void onAttach( final Activity activity )
    {
        super.onAttach(activity);
        try
        {
            listener = (SignClickListener) activity;
        }
        catch( final ClassCastException e )
        {
            // Rethrowing here makes attaching to a non-implementing activity fail at once rather
            // than at the first tap.
            throw new ClassCastException(activity.toString() + " must implement OnQuizFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_leren, container, false);

        // set up the ViewPager with the sections adapter
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter is set before setCurrentItem so the restored index can land on one of the
        // getCount pages.
        viewPager.setAdapter(new CategoryPagerAdapter());

        //Herstel de laatst gekozen categorie
        int selectedCategory = AppHelper.getIntPref(getActivity(), R.string.key_selected_category, 0);
        // With no saved value the default 0 opens the first category.
        viewPager.setCurrentItem(selectedCategory, true);

        //Dit zorgt voor opslaan van de pagina wanneer de gebruiker klikt in de tabbladen
        ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                // Runs for swipes and tab taps alike; choosing the third tab stores 2, so the next
                // onCreateView reopens on that tab.
                AppHelper.setIntPref(getActivity(), R.string.key_selected_category, i);
            }
        };
        // Registered only after the restore, so restoring the page does not write the same index
        // back.
        viewPager.addOnPageChangeListener(myOnPageChangeListener);


        // Give the SlidingTabLayout the ViewPager
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        // The tab strip reads its titles from getPageTitle, so the pager needs its adapter before
        // this call.
        slidingTabLayout.setViewPager(viewPager);

        // Indicator and divider use the same colour at every position.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.light_blue_900);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.light_blue_900);
            }

        });

        return view;
    }


    /**
     * Gets called when the view of this fragment is destroyed. Here we remove the adapter.
     */
    @Override
    public void onDestroyView() {
        // Drops the adapter so the pager releases its pages along with the destroyed view;
        // onCreateView installs a fresh one.
        viewPager.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Gets called when this fragment gets detach.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the fragment holds no reference to an activity it has left.
        listener = null;
    }


    /**
     * A {@link PagerAdapter} that returns a view for each category.
     */
    class CategoryPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // The page count comes from the category array, while instantiateItem indexes
            // listBorden by the same position, so both arrays need matching lengths.
            return getResources().getStringArray(R.array.listCategoies).length;
        }

        @Override
        public CharSequence getPageTitle( final int position )
        {
            return getResources().getStringArray(R.array.listCategoies)[position];
        }

        @Override
        public boolean isViewFromObject( final View view, final Object object )
        {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return object == view;
        }


        @Override
        public Object instantiateItem( final ViewGroup container, final int position )
        {
            View view = getActivity().getLayoutInflater().inflate(R.layout.pager_item, container, false);
            // A PagerAdapter must add its page to the container itself.
            container.addView(view);

            // One entry per category, passed as a single string to SignListAdapter for the page at
            // that position.
            final String[] signsPerCategory = getResources().getStringArray(R.array.listBorden);

            final RecyclerView signList = (RecyclerView) view.findViewById(R.id.item_list);

            final SignListAdapter signListAdapter = new SignListAdapter(getActivity(),signsPerCategory[position]);
            signList.setAdapter(null);
            signList.setAdapter(signListAdapter);

            int amountOfColums = getResources().getInteger(R.integer.amount_of_columns);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), amountOfColums);
            signList.setLayoutManager(layoutManager);

            // The position is stored per category index, so each page resumes its own scroll; an
            // unset value means the top.
            int firstVisiblePosition = AppHelper.getIndexedIntPref(getActivity(), R.string.key_first_visible_position, 0, position);
            layoutManager.scrollToPosition(firstVisiblePosition);

            // Each tap first stores the grid's first visible position for this page's category,
            // then reads the tapped item's two tags and forwards them with the view.
            signList.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new ItemClickTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemPosition) {

                    //Opslaan van de eerste zichtbare positie van de lijst
                    int first_visible_position = ((GridLayoutManager) signList.getLayoutManager()).findFirstVisibleItemPosition();
                    //Per categorie opgeslagen
                    AppHelper.setIndexedIntPref(getActivity(), R.string.key_first_visible_position, first_visible_position, position);

                    //De tags van het aangeklikte bord
                    String shared_image = (String)view.getTag(R.string.key_shared_image);
                    String shared_textview = (String)view.getTag(R.string.key_shared_textview);

                    listener.onSignClicked(shared_image, shared_textview, view);
                }
            }));

            return view;
        }


        @Override
        public void destroyItem( final ViewGroup container, final int position, final Object object )
        {
            container.removeView((View) object);

            // The inner list's adapter is released only when the page root is a LinearLayout.
            if( object instanceof LinearLayout )  {
                final RecyclerView signList2 = (RecyclerView) ((LinearLayout) object).findViewById(R.id.item_list);
                signList2.setAdapter(null);
            }
        }

    }
}
