/*
 * Shows a list of traffic signs from one comma-separated string of sign codes. Each row gets the
 * code as its heading, the trimmed "bord_" string resource as its title ("???" if missing), and a
 * drawable from AppHelper.loadSignDrawable. On API 21 and later the image also gets a per-sign
 * transition name. The item view is tagged with the sign code and its "aanvulling_" text (empty if
 * missing), so code holding the row view can read both without the adapter.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wi.utils.AppHelper;
import com.wi.verkeersborden.R;

public class SignListAdapter extends RecyclerView.Adapter<SignListAdapter.TopicViewHolder> {

    private Context context;
    private String[] topics;

    public SignListAdapter (Context context,String signs) {
        // Every split element becomes one row; for example "A1,B2" gives two rows, and spaces are
        // kept in the codes.
        this.topics = signs.split(",");
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.topics.length;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        String item = this.topics[position];

        // View.setTransitionName exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // unique transition name per sign for the shared element transition
            holder.imageView.setTransitionName(context.getResources().getString(R.string.key_shared_image) + item);
        }

        int resId = context.getResources().getIdentifier("bord_" + item, "string", context.getApplicationContext().getPackageName());
        String titel = "???";
        if (resId != 0) {
            titel = context.getResources().getString(resId).trim();
        }

        // Keyed tags need an application resource id as key; string resource ids meet that, so
        // R.string keys are used here.
        holder.itemView.setTag(R.string.key_shared_image, item);
        holder.headingView.setText(item);
        holder.contentView.setText(titel);

        // The same resId variable is reused for the optional supplementary text of the same sign.
        resId = context.getResources().getIdentifier("aanvulling_" + item, "string", context.getApplicationContext().getPackageName());
        String extraText = "";
        if (resId != 0) {
            extraText = context.getResources().getString(resId).trim();
        }
        holder.itemView.setTag(R.string.key_shared_textview, extraText);

        holder.imageView.setImageDrawable(AppHelper.loadSignDrawable(context, item));
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item_list_content, parent, false);
        return new TopicViewHolder(view);
    }

    final class TopicViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field holds the same view passed to the superclass and is used for the two keyed
         * tags.
         */
        private final View itemView;
        private final TextView headingView;
        final TextView contentView;
        private final ImageView imageView;

        public TopicViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.headingView = (TextView) view.findViewById(R.id.tvArticleHeading);
            this.contentView = (TextView) view.findViewById(R.id.tvArticleContent);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
        }

    }
}
