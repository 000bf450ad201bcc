/*
 * Adapter for a RecyclerView that shows a list of Joke rows, each with its text, number, author
 * and a saved icon, plus copy, favourite and share buttons. It keeps two lists. One is the
 * displayed list, which is the caller's own list. The other is a snapshot copy taken at
 * construction, which the search filter reads. Filter results are copied back into the displayed
 * list in place before a full refresh. Each row forwards its adapter position to whichever
 * optional listener is set for the tapped button.
 */
package com.elsatix.greatwords.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatix.greatwords.AppSettings;
import com.elsatix.greatwords.R;
import com.elsatix.greatwords.model.Joke;
import com.elsatix.greatwords.listeners.CopyClickListener;
import com.elsatix.greatwords.listeners.FavClickListener;
import com.elsatix.greatwords.listeners.ItemClickListener;
import com.elsatix.greatwords.listeners.ShareClickListener;

import java.util.ArrayList;

public class JokeAdapter extends RecyclerView.Adapter<JokeAdapter.JokeViewHolder> implements Filterable {

    /**
     * Same list object the caller passed in, not a copy, so filtering clears and refills the
     * caller's list too.
     */
    private ArrayList<Joke> jokes;
    /**
     * Snapshot of the list at construction. Items added to the caller's list later are not
     * searched, and an empty query restores exactly this snapshot.
     */
    private ArrayList<Joke> allJokes;
    private ShareClickListener shareClickListener;
    private ItemClickListener itemClickListener;
    private FavClickListener favClickListener;
    private CopyClickListener copyClickListener;
    AppSettings settings;

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<Joke> filteredList = new ArrayList<>();

            // A null or empty query shows every item again.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(allJokes);
            } else {
                // Matching is case-insensitive and by substring on either text or author. For
                // example, " Love " becomes "love" and matches an author or text containing
                // "LOVE". A query of only spaces trims to "", which every item contains, so
                // everything matches.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Joke jObject : allJokes) {
                    // Every item needs non-null text and author here, or toLowerCase throws.
                    if (jObject.getText().toLowerCase().contains(filterPattern) || jObject.getAuthor().toLowerCase().contains(filterPattern))
                        filteredList.add(jObject);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the shown list changes only here. The list is cleared and refilled in place, then
            // every row is redrawn.
            jokes.clear();
            jokes.addAll((ArrayList<Joke>) results.values);
            notifyDataSetChanged();



        }
    };

    public class JokeViewHolder extends RecyclerView.ViewHolder {

        TextView authorText;
        TextView numberText;
        TextView jokeText;
        ImageButton copyButton;
        ImageButton favButton;
        ImageButton shareButton;
        private RelativeLayout parentLayout;


        /**
         * Click handlers are attached once per created view and read the listener fields at tap
         * time, so a listener set after rows exist still works. getAdapterPosition can return
         * RecyclerView.NO_POSITION (-1) during layout changes.
         */
        JokeViewHolder(View itemView) {
            super(itemView);
            jokeText = itemView.findViewById(R.id.joke_text);
            numberText = itemView.findViewById(R.id.num_text);
            authorText = itemView.findViewById(R.id.author);
            favButton = itemView.findViewById(R.id.fav);
            copyButton = itemView.findViewById(R.id.copy);
            shareButton = itemView.findViewById(R.id.sharebutton);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(getAdapterPosition(), v);
                }
            });
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favClickListener != null)
                        favClickListener.onItemClick(getAdapterPosition(), v);
                }
            });
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (copyClickListener != null)
                        copyClickListener.onItemClick(getAdapterPosition(), v);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareClickListener != null)
                        shareClickListener.onItemClick(getAdapterPosition(), v);
                }
            });
        }
    }

    public JokeAdapter(Context context, ArrayList<Joke> jokes) {
        this.jokes = jokes;
        settings = new AppSettings(context);
        allJokes = new ArrayList<>(this.jokes);
    }



    @Override
    public void onBindViewHolder(JokeAdapter.JokeViewHolder holder, int position) {

        holder.jokeText.setText(jokes.get(position).getText());
        // Text size is read from settings on every bind, so a changed setting shows once rows are
        // rebound.
        holder.jokeText.setTextSize(settings.getTextSize());
        // Shows the number the database query assigned, not the position, so filtered rows keep
        // their original numbers.
        holder.numberText.setText(String.valueOf(jokes.get(position).getNumber()));
        holder.authorText.setText(String.valueOf(jokes.get(position).getAuthor()));
        // A saved value of 1 shows the filled icon, and any other value shows the outline icon.
        holder.favButton.setImageResource(jokes.get(position).getSaved() == 1 ? R.drawable.ic_fav : R.drawable.ic_fav_off);
    }

    @Override
    public JokeAdapter.JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carditem, parent, false);
        return new JokeViewHolder(view);
    }

    /* Click listeners */
    public void setCopyClickListener(CopyClickListener cl) {
        this.copyClickListener = cl;
    }

    public void setFavClickListener(FavClickListener cl) {
        this.favClickListener = cl;
    }

    public void setShareClickListener(ShareClickListener cl) {
        this.shareClickListener = cl;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered list, not the snapshot.
        return jokes.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
