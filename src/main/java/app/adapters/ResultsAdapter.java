/*
 * Binds a list of answered quiz questions to result cards in a RecyclerView. Each bound card shows
 * the question text and its image, loaded through MyApplication.getQuestions().loadImage. The card
 * background is tinted with the correct_answer or wrong_answer colour, depending on whether the
 * given answer matches the correct one. Tapping a card calls the supplied Kotlin function with
 * that row's adapter position, so the caller decides what a click does.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.verkeersborden.MyApplication;
import com.wi.verkeersborden.R;
import com.wi.verkeersborden.ViewIds;

import app.quiz.Question;

import kotlin.Unit;

import java.util.ArrayList;

public final class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder> {

    /**
     * Receives the position of the tapped card; it is called from the card click listener set in
     * onBindViewHolder.
     */
    private final kotlin.jvm.functions.Function1<Integer, Unit> clickListener;
    private final Context context;
    /**
     * The backing list, read by index on each bind and sized by getItemCount, so it must not
     * shrink without the adapter being notified.
     */
    private final ArrayList<Question> results;

    public ResultsAdapter(Context context, ArrayList<Question> results, kotlin.jvm.functions.Function1<? super Integer, Unit> clickListener) {
        this.context = context;
        this.results = results;
        // Narrowing Function1<? super Integer, Unit> to Function1<Integer, Unit> is an unchecked
        // cast that erasure lets through; any function accepting a supertype of Integer also
        // accepts an Integer.
        this.clickListener = (kotlin.jvm.functions.Function1<Integer, Unit>) clickListener;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.question_result_item, viewGroup, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder viewHolder, final int position){
        int color;
        // A row counts as answered correctly only when the given answer matches the correct
        // answer; any other given answer gets the wrong_answer colour.
        if (this.results.get(position).getCorrectAnswer() == this.results.get(position).getGivenAnswer()) {
            color = androidx.core.content.ContextCompat.getColor(this.context, R.color.correct_answer);
        } else {
            color = androidx.core.content.ContextCompat.getColor(this.context, R.color.wrong_answer);
        }
        viewHolder.getTextView().setText(this.results.get(position).getQuestionText());
        // The listener is replaced on every bind and captures the position passed to this bind
        // call.
        viewHolder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ResultsAdapter.this.getClickListener().invoke(position);
            }
        });
        viewHolder.getLayout().setBackgroundColor(color);
        viewHolder.getImageView().setImageDrawable(MyApplication.getQuestions().loadImage(this.results.get(position).getImageName()));
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    public final kotlin.jvm.functions.Function1<Integer, Unit> getClickListener() {
        return this.clickListener;
    }

    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView imageView;
        private final LinearLayout layout;
        private final TextView textView;

        /**
         * The four child views are looked up once here by ViewIds constants and then reused each
         * time the holder is rebound.
         */
        public ResultViewHolder(View mView) {
            super(mView);
            this.textView = mView.findViewById(ViewIds.tvDetailResult);
            this.imageView = mView.findViewById(ViewIds.ivDetailResult);
            this.cardView = mView.findViewById(ViewIds.cvDetailResult);
            this.layout = mView.findViewById(ViewIds.layoutDetailResult);
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final LinearLayout getLayout() {
            return this.layout;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }
}
