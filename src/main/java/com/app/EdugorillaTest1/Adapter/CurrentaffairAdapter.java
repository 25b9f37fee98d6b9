/*
 * Binds a list of current-affairs items to RecyclerView rows built from the platform's two-line
 * list layout, with the title on the first line and the date on the second. The adapter keeps the
 * caller's list reference itself, so the caller must notify the adapter after changing that list
 * for the rows to follow.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.CurrentaffairModals;

import java.util.ArrayList;

/**
 * A row a current-affairs item: its title and its date.
 */
public class CurrentaffairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<CurrentaffairModals> list;
    public Context context;

    public CurrentaffairAdapter(ArrayList<CurrentaffairModals> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An anonymous ViewHolder is enough because bind looks up text1 and text2 on every call
        // instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(list.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return list.size();
    }
}
