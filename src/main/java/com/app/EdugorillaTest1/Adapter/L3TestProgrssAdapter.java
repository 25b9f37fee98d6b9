/*
 * Lists the exam's L3 items by name as tappable cards and turns a tap into a local broadcast, so
 * the adapter holds no reference to the screen that reacts. The broadcast carries only the
 * position, and the receiver must map it back into its own copy of the list.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L3Obj;

import java.util.ArrayList;

/**
 * A card an L3 of the exam. A tap sends the local broadcast "data_for_swipe" with the card's
 * position, which the Home tab answers.
 */
public class L3TestProgrssAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<L3Obj> list;
    public Context context;

    public L3TestProgrssAdapter(ArrayList<L3Obj> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // Width is switched to wrap content after inflation, so each card is only as wide as its
        // name rather than filling the parent.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent("data_for_swipe");
            // The position is read when the tap happens, not captured at bind time, so a card that
            // has moved since binding reports where it stands now.
            intent.putExtra("card_position", holder.getAdapterPosition());
            // The broadcast stays inside the app process and goes through the
            // LocalBroadcastManager for the adapter's context.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
