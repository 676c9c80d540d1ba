/*
 * Binds each InstructionArr entry to a one-line row holding its instruction text. The list is
 * fixed when the adapter is built, and the row count follows its size.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dto.InstructionArr;

import java.util.List;

/**
 * The instruction lines of a quiz, one row each, shown before its first question.
 */
public class InstructionArrAdapter extends RecyclerView.Adapter<InstructionArrAdapter.MyViewHolder> {
    private Activity activity;
    private List<InstructionArr> data;

    public InstructionArrAdapter(Activity activity, List<InstructionArr> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_instruction, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.instruction.setText(data.get(position).getInstruction());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * The holder finds the text view once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView instruction;

        public MyViewHolder(View view) {
            super(view);
            instruction = (TextView) view.findViewById(R.id.instruction_tv);
        }
    }
}
