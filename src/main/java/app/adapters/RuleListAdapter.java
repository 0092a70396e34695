/*
 * Shows a list of traffic rule articles from one comma-separated string of article numbers. Each
 * row's heading is "Artikel " followed by the number. Its content is the trimmed string resource
 * named "a" plus that number, or "???" when no such resource exists.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wi.verkeersborden.R;

public class RuleListAdapter extends RecyclerView.Adapter<RuleListAdapter.ArticleViewHolder> {

    private Context context;
    private String[] articles;

    public RuleListAdapter(Context context, String articleList) {
        // Splitting "12,13" gives two rows; spaces around numbers are kept, and an empty input
        // string still yields one empty entry.
        this.articles = articleList.split(",");
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.articles.length;
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        String article = this.articles[position];
        // getIdentifier returns 0 when no resource matches; for article "12" it looks up the
        // string named "a12".
        int resId = context.getResources().getIdentifier("a" + article, "string", context.getApplicationContext().getPackageName());
        String titel = "???";
        if (resId != 0) {
            titel = context.getResources().getString(resId).trim();
        }
        holder.contentView.setText(titel);
        holder.headingView.setText("Artikel " + article);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verkeersregels_item_list_content, parent, false);
        return new ArticleViewHolder(view);
    }

    /**
     * Holds the heading and content TextViews found once in the inflated row layout.
     */
    public final class ArticleViewHolder extends RecyclerView.ViewHolder { // inner class
        private final TextView headingView;
        protected final TextView contentView;

        public ArticleViewHolder(View view) {
            super(view);
            this.headingView = (TextView) view.findViewById(R.id.tvArticleHeading);
            this.contentView = (TextView) view.findViewById(R.id.tvArticleContent);
        }
    }
}
