/*
 * Shows activity_main, adds the calculator fragment on first creation, and turns Back into an exit
 * dialog.
 */
package com.zy.app.devappcollection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.calculator.R;
import com.example.calculator.control.CalculatorFragment;

import dialog.ExitDialog;

/**
 * The start screen: hosts the home grid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new CalculatorFragment())
                    .commit();
        }
    }

    /** The back key asks before leaving: the exit dialog's ok ends this activity. */
    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; only the dialog can
        // end it.
        new ExitDialog(this).show();
    }
}
