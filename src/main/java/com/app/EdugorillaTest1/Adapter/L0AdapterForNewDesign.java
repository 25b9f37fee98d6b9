/*
 * Shows each exam category's name in a single-line platform row. Every entry is an [id, name] list
 * and index 1 is read from it, so each entry must hold at least two items.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One grid cell an exam category, showing its name (the second entry of its [id, name] array).
 */
public class L0AdapterForNewDesign extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ArrayList<String>> list;
    public Context context;

    public L0AdapterForNewDesign(ArrayList<ArrayList<String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is itself the TextView, which is why bind casts itemView
        // directly instead of searching for a child.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).get(1));
    }

    @Override
    public int getItemCount() {
        // There is one cell per category entry.
        return list.size();
    }
}
