/*
 * Binds power-rate unit results to rows of cxcalculator_unit_item, each showing a unit name and
 * its value, and passes row clicks with the row position to listener. The results list is kept by
 * reference, so changes the caller makes to it appear after the view is told to refresh.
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
import com.example.calculator.entity.unit.entity_unit_powerrate;

import listener.OnItemClickListener;

import java.util.List;

public class unit_powerrate_adapter extends RecyclerView.Adapter<unit_powerrate_adapter.UnitPowerrateViewHolder> {

    public List<entity_unit_powerrate.unit_Result> results;
    public Context context;
    public OnItemClickListener listener;

    public unit_powerrate_adapter(List<entity_unit_powerrate.unit_Result> results, Context context) {
        this.results = results;
        this.context = context;
    }

    public class UnitPowerrateViewHolder extends RecyclerView.ViewHolder {
        public TextView unitView;
        public TextView valueView;

        public UnitPowerrateViewHolder(@NonNull View itemView) {
            super(itemView);
            unitView = itemView.findViewById(R.id.item_chunit);
            valueView = itemView.findViewById(R.id.et_unit_item);
        }
    }

    /**
     * Call this before rows are bound. onBindViewHolder attaches a click handler only when
     * listener is non-null, so rows bound earlier stay unclickable until they are bound again.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public UnitPowerrateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.cxcalculator_unit_item, parent, false);
        return new UnitPowerrateViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitPowerrateViewHolder holder, int position) {
        entity_unit_powerrate.unit_Result result = results.get(position);
        holder.unitView.setText(result.getName());
        holder.valueView.setText(result.getValue());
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
        return results.size();
    }
}
