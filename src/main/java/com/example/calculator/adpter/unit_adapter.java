/*
 * Binds a list of Unit records to rows of cxcalculator_unit_item, each showing a unit label and
 * its value, and passes row clicks with their position to listener. The list is held by reference,
 * not copied. setData swaps the list and context without calling notifyDataSetChanged, so the
 * caller must refresh the view afterwards.
 */
package com.example.calculator.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.calculator.R;
import com.example.calculator.entity.Unit;

import listener.OnItemClickListener;

import java.util.List;

public class unit_adapter extends RecyclerView.Adapter<unit_adapter.UnitViewHolder> {
    public List<Unit> units;
    public Context context;
    /**
     * This class has no setter for it, so the field is assigned directly. It must be set before
     * rows bind, because click handlers are attached only when it is non-null at bind time.
     */
    public OnItemClickListener listener;

    public unit_adapter(List<Unit> units, Context context) {
        this.units = units;
        this.context = context;
    }

    public void setData(List<Unit> units, Context context) {
        this.units = units;
        this.context = context;
    }
    public class UnitViewHolder extends RecyclerView.ViewHolder{
        public TextView unitView;
        public TextView valueView;


        public UnitViewHolder(@NonNull View itemView) {
            super(itemView);
            unitView = itemView.findViewById(R.id.item_chunit);
            valueView  = itemView.findViewById(R.id.et_unit_item);
        }
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.cxcalculator_unit_item,parent,false);
        UnitViewHolder viewHolder = new UnitViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UnitViewHolder holder, int position) {
        holder.unitView.setText(units.get(position).getC_unit());
        holder.valueView.setText(units.get(position).getValue());
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured when this row was bound.
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return units.size();
    }
}
