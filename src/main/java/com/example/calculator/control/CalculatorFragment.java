/*
 * Shows a fragment with five grid tiles, and each tile starts a different activity when tapped.
 * onCreateView inflates the layout into mView, then initView looks the tiles up in it, and then
 * setListener attaches a click listener to each. The three steps must keep that order, since each
 * one uses what the step before it set.
 */
package com.example.calculator.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.calculator.R;
import com.example.calculator.control.cal.cal_weight;
import com.zy.app.devappcollection.base.BaseFragment;
import com.zy.app.view.ZYGridLayout;

public class CalculatorFragment extends BaseFragment<ViewBinding> {
    private View mView;
    private ZYGridLayout imCalculator;
    private ZYGridLayout imTally;
    private ZYGridLayout imConversion;//单位转换
    private ZYGridLayout imWeight;//体重计算
    private ZYGridLayout imExchange;

    /**
     * Builds an explicit Intent from the host activity and the target class, then passes it to the
     * framework method startActivity(Intent).
     */
    private void startActivity(Class<?> clz) {
        Intent intent = new Intent(getActivity(), clz);
        startActivity(intent);
    }

    public int getContentId() {
        return R.layout.calculator_fragment_calculator_c;
    }

    @Override
    public void initView() {
        super.initView();
        // mView must already be inflated here; onCreateView assigns it just before calling this
        // method.
        imCalculator = mView.findViewById(R.id.im_calculator);
        imTally = mView.findViewById(R.id.im_tally);
        imConversion = mView.findViewById(R.id.im_conversion);
        imWeight = mView.findViewById(R.id.im_weight);
        imExchange = mView.findViewById(R.id.im_exchange);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the container untouched; the fragment framework
        // attaches the returned view itself.
        mView = inflater.inflate(getContentId(), container, false);
        initView();
        // Must follow initView, because the listeners are set on the tile fields that initView
        // fills.
        setListener();
        return mView;
    }

    public void setListener() {
        // All five listeners use the startActivity(Class) helper above, one target class per tile.
        imCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(fm_cal.class);
            }
        });

        imTally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(fm_tally.class);
            }
        });
        imConversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(fm_unitchange.class);
            }
        });
        imWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(cal_weight.class);
            }
        });


        imExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(fm_exc.class);
            }
        });

    }

    /**
     * Returns a constant true for BaseFragment to read.
     */
    @Override
    public boolean isMainFragment() {
        return true;
    }
}
