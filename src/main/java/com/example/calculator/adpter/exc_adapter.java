/*
 * Shows one row per currency in a RecyclerView, each with a flag, a country name, the currency
 * name and the entered amount converted with that row's rate. The constructor puts a base row with
 * rate "100" first. convert reads the shared fields amount, fromBase and rate, which row clicks
 * and setAmount change. Neither a click nor setAmount refreshes rows by itself, so new values show
 * only when rows are bound again.
 */
package com.example.calculator.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.calculator.R;
import com.example.calculator.entity.exc.ExcBean;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class exc_adapter extends RecyclerView.Adapter<exc_adapter.ExcViewHolder> {
    public List<ExcBean> items;
    public Context context;
    /**
     * Set on a click to the picked row's rate divided by 100, and read by convert only while
     * fromBase is false.
     */
    public double rate;
    public double amount;
    // true: amounts are converted directly from the base currency (first item)
    public boolean fromBase = true;

    public OnItemClickListener listener;


    /**
     * Indexed by adapter position together with countryNames, so the list, base row included, must
     * hold at most three rows.
     */
    public int[] flags = {
            R.drawable.calculator_china,  // 中国国旗
            R.drawable.calculator_sus, // 美国国旗
            R.drawable.calculator_sjapen   // 日本国旗
    };

    public String[] countryNames = {
            "  中 国", "  美 国", "  日 本"
    };

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void setAmount(double amount) {
        this.amount = amount;

    }

    public exc_adapter(List<ExcBean> items, Context context,double amount) {
        // This adds the base row to the caller's own list before copying it. With rate "100" the
        // base row's unitsPerBase is 1, so in direct mode it shows the amount unchanged. Null
        // entries are left out of the copy.
        items.add(0,new ExcBean("人民币","100"));
        this.items = new ArrayList<>();
        for (ExcBean item : items) {
            if (item != null) {
                this.items.add(item);
            }
        }
        this.context = context;
        this.amount = amount;
    }

    public class ExcViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView countryView;
        public TextView amountView;
        public TextView nameView;

        public ExcViewHolder(@NonNull View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.item_country_flag);
            countryView  = itemView.findViewById(R.id.item_country_name);
            amountView = itemView.findViewById(R.id.item_exc_et);
            nameView = itemView.findViewById(R.id.item_currency);

        }

    }

    /**
     * Rates are per 100 base units, so unitsPerBase = 100/rate. For example, rate "50" gives
     * unitsPerBase 2, and an amount of 10 in direct mode shows 20. After a row with rate "700" is
     * picked, rate is 7. That row then shows 10 × 7 × 100/700 = 10, the entered amount.
     */
    public double convert(double amount, ExcBean excBean) {

        double unitsPerBase = 100/Double.parseDouble(excBean.getRate());

        if(fromBase){
            return amount * unitsPerBase;
        }else return (amount * rate)*unitsPerBase;
    }


    @NonNull
    @Override
    public ExcViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.cxcalculator_exc_item,parent,false);
        return new ExcViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExcViewHolder holder, int position) {
        ExcBean excBean = items.get(position);
        holder.nameView.setText(excBean.getName());
        double convertedAmount = convert(amount, excBean);
        // Shows three decimals; for example, 20 appears as 20.000.
        holder.amountView.setText(String.format("%.3f", convertedAmount));
        holder.flagView.setImageResource(flags[position]);
        holder.countryView.setText(countryNames[position]);

        // A listener set after a row is bound takes effect for that row only on its next bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                    if (position == 0) {
                        fromBase = true;
                    } else {
                        // For example, "700" sets rate to 7. A rate that does not parse as a
                        // number throws NumberFormatException.
                        rate = Double.parseDouble(excBean.getRate())/100;
                        fromBase = false;
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


}
