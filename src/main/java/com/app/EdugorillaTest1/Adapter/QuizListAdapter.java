/*
 * Shows each quiz as a two-line row: the name above a summary line formatted from the quiz_counts
 * string resource. Every bind rebuilds the row from the list, so the adapter keeps no per-row
 * state.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.QuizList;
import com.app.EdugorillaTest1.R;

import java.util.List;

/**
 * A row a quiz: its name, then its question count, marks and duration.
 */
public class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<QuizList> list;

    public QuizListAdapter(Context context, List<QuizList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is read once and used for both lines.
        QuizList quiz = list.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(quiz.getName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(context.getString(
                R.string.quiz_counts, quiz.getQ_count(), quiz.getMarks(), quiz.getDuration()));
    }

    @Override
    public int getItemCount() {
        // The row count matches the list's size.
        return list.size();
    }
}
