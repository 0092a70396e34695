/*
 * Holds the quiz's sign names, split from a comma-separated string resource, behind a single
 * shared instance. getInstance builds it on the first call and keeps the first Context it was
 * given. Signs are read by index or at random, and getSignLabel maps a name to its bord_ string
 * resource. selectCategory instead scans a separate string array of categories and saves where a
 * sign appears through AppHelper.
 */
package com.wi.utils;

import android.content.Context;

import com.wi.verkeersborden.R;

import java.util.ArrayList;
import java.util.Random;

public class SignRepository {

    private static SignRepository instance = null;
    private Context context;
    private Random random = null;
    private ArrayList<String> signs;

    private SignRepository(Context context) {
        this.context = context;
        random = new Random(System.nanoTime());

        signs = new ArrayList<>();
        String lijsttheorie = this.context.getResources().getString(R.string.quizlist);
        String[] tokens = lijsttheorie.split(",");

        for (int i=0; i<tokens.length; i++) {
            signs.add(tokens[i]);
        }
    }

    public static SignRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SignRepository(context);
        }
        return instance;
    }

    /**
     * Example: entries "a,b" and "c,d" with sign "D" store category 1 and position 1 under the key
     * with index 1; the comparison ignores case, the first match wins and an unknown sign stores
     * nothing.
     */
    public void selectCategory(String sign) {
        String[] signCategories = context.getResources().getStringArray(R.array.listBorden);
        for (int i=0; i<signCategories.length; i++ ) {
            String[] tokens = signCategories[i].split(",");
            for (int j=0; j<tokens.length; j++) {
                if (tokens[j].equalsIgnoreCase(sign)) {
                    AppHelper.setIntPref(context, R.string.key_selected_category, i);
                    AppHelper.setIndexedIntPref(context, R.string.key_first_visible_position, j, i);
                    return;
                }
            }
        }
    }

    /**
     * An index outside 0 to size() minus one throws IndexOutOfBoundsException.
     */
    public String getSign(int index) {
        return signs.get(index);
    }

    public String randomSign() {
        int randomIndex = random.nextInt(signs.size());
        return signs.get(randomIndex);
    }

    public int size() {
        return signs.size();
    }

    public String getSignLabel(int index) {
        String label;
        String sign = getSign(index);
        // getIdentifier returns 0 when no string named bord_ plus the sign exists, giving the
        // label "?".
        int identifier = context.getResources().getIdentifier("bord_" + sign, "string",
                context.getApplicationContext().getPackageName());
        label = (identifier != 0) ? context.getResources().getString(identifier): "?";
        return label;
    }
}
