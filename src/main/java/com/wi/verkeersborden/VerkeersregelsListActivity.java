package com.wi.verkeersborden;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.AppHelper;

/**
 * An activity representing a list of Rules. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items,
 * which when touched, lead to a {@link VerkeersregelsDetailActivity} representing item details. On tablets, the activity presents the list
 * of rules and item details side-by-side using two vertical panes.
 */
public class VerkeersregelsListActivity extends AppCompatActivity {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean twoPane;
    /**
     * Stays null when the layout lacks the ad view; every lifecycle callback below checks it
     * before use.
     */
    private PublisherAdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verkeersregels_list);


        //Instellen van de actiebalk
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.main_button_verkeersregels);
        }

        //We maken een lijst adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.topic_list);
        recyclerView.setLayoutManager(layoutManager);
        RulesAdapter mRulesAdapter = new RulesAdapter();
        recyclerView.setAdapter(mRulesAdapter);


        // The same preference key serves both as the restored scroll position and as the selected
        // rule index, so both always point at the same row.
        int position = AppHelper.getIntPref(this, R.string.key_first_visible_position_topic_regels, 0);
        // Scrolls the list to the stored row; with no stored value this is row 0.
        layoutManager.scrollToPosition(position);

        // The detail container exists only in the large-screen layout, so its presence alone
        // decides two-pane mode for the life of this activity.
        if (findViewById(R.id.topic_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            twoPane = true;
            // In two-pane mode the detail pane is filled at once with the stored rule, or rule 0
            // on first use, so it never starts empty.
            mRulesAdapter.openRule();
        }


        //Ad vertoning
        adView = (PublisherAdView) findViewById(R.id.ad_view_regels);
        // The ad is loaded here but only shown or hidden in onResume, which rechecks whether ads
        // should be shown each time the screen returns.
        AppHelper.loadBannerAd(this, adView);
    }



    @Override
    public void onDestroy() {
        // The ad view is released before super.onDestroy so it is torn down while the activity
        // still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            androidx.core.app.NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // The ad is paused before the activity pauses and resumed only after super.onResume,
        // mirroring the lifecycle order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }



    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Decided on every resume, so a change to the ad setting takes effect without
            // recreating the activity.
            boolean showAds = AppHelper.shouldShowAds(this);
            if (showAds) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Adapter over the rule titles; it also persists the selected row and opens the chosen rule in
     * the pane or a new activity.
     */
    public class RulesAdapter
            extends RecyclerView.Adapter<RulesAdapter.RuleViewHolder>
    {

        /**
         * Read while the outer activity constructs the adapter, so it must be created after the
         * activity has resources, as onCreate does.
         */
        private final String[] rules =
                getResources().getStringArray(R.array.listRegels);

        @Override
        public int getItemCount ()
        {
            return rules.length;
        }

        @Override
        public void onBindViewHolder(final RuleViewHolder holder, final int position )
        {
            holder.titleView.setText(rules[position]);
            // The tag holds the row index for later lookup.
            holder.titleView.setTag( Integer.valueOf(position) );


            // Tijdelijk het veld waarmee wordt bijgehouden waar de gebruiker is gebruiken voor de geselecteerde regel
            int lastSelectedRow = AppHelper.getIntPref(VerkeersregelsListActivity.this, R.string.key_first_visible_position_topic_regels, 0 );
            // Every rebind rereads the stored selection, so a recycled holder never keeps a stale
            // highlight.
            holder.background.setSelected(lastSelectedRow == position);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    //De eerder geselecteerde regel bijwerken
                    int clicked_position = AppHelper.getIntPref(VerkeersregelsListActivity.this, R.string.key_first_visible_position_topic_regels, 0 );
                    notifyItemChanged(clicked_position);


                    //Tijdelijk het veld waarmee wordt bijgehouden waar de gebruiker is gebruiken voor de geselecteerde regel
                    AppHelper.setIntPref(VerkeersregelsListActivity.this, R.string.key_first_visible_position_topic_regels, position);
                    holder.background.setSelected(true);

                    //En laten we de juiste regel zien
                    openRule();
                }
            });
        }

        @Override
        public RuleViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
        {
            final View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.verkeersregels_list_content, parent, false);
            return new RuleViewHolder(view);

        }

        public class RuleViewHolder
                extends RecyclerView.ViewHolder
        {

            public final View itemView;
            public final TextView titleView;
            private final LinearLayout background;

            public RuleViewHolder( View view )
            {
                super(view);
                itemView = view;
                titleView = view.findViewById(R.id.content);
                background = view.findViewById(R.id.topic_background);
            }

            @Override
            public String toString()
            {
                return super.toString() + " '" + titleView.getText() + "'";
            }

        }


        /**
         * Opens the stored rule: replaces the fragment in the side pane on tablets, otherwise
         * starts the detail activity. Both pass the index under "item_id".
         */
        public void openRule() {
            //We halen de int op die de regel aangeeft
            int regel = AppHelper.getIntPref(VerkeersregelsListActivity.this, R.string.key_first_visible_position_topic_regels, 0);

            // Voor de tablet wordt der fragment en sla dit op in de view
            if (twoPane) {
                Bundle arguments = new Bundle();
                arguments.putInt("item_id", regel);
                Fragment fragment = new RuleDetailFragment();
                fragment.setArguments(arguments);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Replaces rather than adds, so repeated taps keep one detail fragment in the
                // container.
                transaction.replace(R.id.topic_detail_container, fragment);
                transaction.commit();
            }
            //En voor de telefoon
            else {
                Intent intent = new Intent(VerkeersregelsListActivity.this, VerkeersregelsDetailActivity.class);
                intent.putExtra("item_id", regel);
                startActivity(intent);
            }
        }
    }
}
