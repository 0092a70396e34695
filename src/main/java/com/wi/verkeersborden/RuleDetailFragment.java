/*
 * Shows one traffic rule. onCreate loads the rule titles and the index passed in the arguments
 * under "item_id". onCreateView shows that title and fills a list through RuleListAdapter, using a
 * string resource picked from the title. onCreate must run first, since onCreateView indexes the
 * array it fills.
 */
package com.wi.verkeersborden;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RuleListAdapter;

public class RuleDetailFragment extends Fragment {

    private String[] rules;
    /**
     * Stays 0 when the arguments lack "item_id", so the first rule is shown.
     */
    private int ruleIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rules = getResources().getStringArray(R.array.listRegels);

        if (getArguments().containsKey("item_id")) {
            ruleIndex = getArguments().getInt("item_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.verkeersregels_detail, container, false);

        TextView topic = rootView.findViewById(R.id.tvTopic);

        // Fallback content for the list, used unless the title yields a matching resource.
        String basisfile = getResources().getString(R.string.t1);

        String topicText = rules[ruleIndex];

        topic.setText(topicText);

        int dotPosition = topicText.indexOf(".");

        // A title such as "12. Parking" gives the key "12" and the resource "t12". A title with no
        // dot, or one starting with a dot, keeps t1, as does a key with no matching resource (id
        // 0).
        if (dotPosition > 0) {
            // The text before the first dot selects the string resource "t<key>"
            String topicKey = topicText.substring(0, dotPosition);
            int id = getResources().getIdentifier("t" + topicKey, "string", getActivity().getApplicationContext().getPackageName());

            if (id != 0)
                basisfile = getResources().getString(id);
        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
        RuleListAdapter adapter = new RuleListAdapter(getActivity(), basisfile);
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
