package com.jalvivik.scratch.cash;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Redeem screen. It shows the stored balance, user and cash history, and redeems the whole balance
 * for the given name and number into one history row, leaving a balance of 0.
 */
public class CashPage extends AppCompatActivity {

    TextView balance;
    TextView history;
    EditText name;
    EditText number;
    Button redeem;

    String balanceString = "";

    Cursor balanceCursor;
    Cursor nameCursor;
    Cursor numberCursor;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_page);

        balance = findViewById(R.id.total_coins);
        history = findViewById(R.id.history);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        redeem = findViewById(R.id.redeem_button);
        databaseHelper = new DatabaseHelper(CashPage.this);

        // HomePage stores the balance on its first run, before this page can be opened.
        balanceCursor = databaseHelper.getBalance();
        balanceCursor.moveToFirst();
        balanceString = balanceCursor.getString(0);
        balanceCursor.close();
        balance.setText(balanceString);

        nameCursor = databaseHelper.getUserName();
        numberCursor = databaseHelper.getUserNumber();
        if (nameCursor.moveToFirst() && numberCursor.moveToFirst()) {
            name.setText(nameCursor.getString(0));
            number.setText(numberCursor.getString(0));
        }
        nameCursor.close();
        numberCursor.close();

        showHistory();

        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = name.getText().toString();
                String numberString = number.getText().toString();
                if (nameString.isEmpty() || numberString.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter your name and number", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(balanceString) == 0) {
                    Toast.makeText(getApplicationContext(), "Nothing to redeem", Toast.LENGTH_SHORT).show();
                } else {
                    // addUser keeps an existing row, so the old user is removed first.
                    databaseHelper.deleteUser();
                    databaseHelper.addUser(nameString, numberString);
                    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                    databaseHelper.addCashHistory("Redeem", balanceString, today);
                    databaseHelper.deleteBalance();
                    databaseHelper.addBalance("1", "0");
                    balanceString = "0";
                    balance.setText(balanceString);
                    showHistory();
                }
            }
        });
    }

    /**
     * Shows one line per history row: type, amount and date. The three queries read the same
     * rows in the same order.
     */
    public void showHistory() {
        Cursor typeCursor = databaseHelper.getHistoryType();
        Cursor amountCursor = databaseHelper.getHistoryAmount();
        Cursor dateCursor = databaseHelper.getHistoryDate();
        StringBuilder lines = new StringBuilder();
        while (typeCursor.moveToNext() && amountCursor.moveToNext() && dateCursor.moveToNext()) {
            lines.append(typeCursor.getString(0)).append("  ").append(amountCursor.getString(0))
                    .append("  ").append(dateCursor.getString(0)).append("\n");
        }
        typeCursor.close();
        amountCursor.close();
        dateCursor.close();
        history.setText(lines.toString().trim());
    }
}
