/*
 * Lets the user type a donation amount in a dialog, opens Razorpay Checkout for that amount and
 * then reports the result. Tapping the pay card builds an AlertDialog around a fresh EditText kept
 * in the input field. The YES button parses that text into amount, converts it to paise in
 * amountInPaise and calls startPayment when the device is connected. startPayment fills the
 * checkout options and opens Checkout. Razorpay reports back through onPaymentSuccess or
 * onPaymentError, which use paymentStatus to show a dialog for success and for four error codes.
 */
package com.normeren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.normeren.R;
import com.normeren.retrofit.AppConfig;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

public class DonateActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    ImageView iv_back,ivNotification;
    CardView cvPayDonate;
    /**
     * Recreated on every pay click and read later by the YES listener, so it always refers to the
     * field in the most recent dialog.
     */
    EditText input;
    /**
     * amount holds the last parsed value in whole rupees, and amountInPaise holds the same value in
     * paise as a string.
     */
    int amount=0;
    String amountInPaise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);
        cvPayDonate=findViewById(R.id.cvPayDonate);

        // A single onClick handles all three views, telling them apart by identity.
        iv_back.setOnClickListener(this::onClick);
        cvPayDonate.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v==ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }

        else if (v==cvPayDonate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DonateActivity.this,R.style.LightDialogTheme);

            builder.setTitle("Donation");
            builder.setMessage("Please Enter the amount you want's to Donate.");
            // Wraps the width and fills the height of the dialog's content area.
            int imgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            int imgHeight = LinearLayout.LayoutParams.MATCH_PARENT;



            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    imgWidth,
                    imgHeight
            );
            input = new EditText(DonateActivity.this);
            input.setTextSize(19);
            input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            input.setHint("Enter Amount");
            // No input type is set, so any text can be typed. Only the parsing in the YES listener
            // filters it.
            input.setSingleLine(true);
            input.setBackgroundColor(Color.GRAY);
            input.setLayoutParams(lp);
            builder.setView(input);
            builder.setIcon(R.drawable.adtv_logo);

            builder.setPositiveButton("YES",

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The text is not trimmed, so " 5" fails parseInt and shows the same
                            // toast as empty input.
                            String value =input.getText().toString();
                            if(value.equals(""))
                            {
                                Toast.makeText(DonateActivity.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();

                            }
                            else {
                                try {
                                    // Zero and negative numbers parse and go on to startPayment.
                                    // Text beyond the int range throws NumberFormatException, and
                                    // the return leaves amount at its previous value.
                                    amount=Integer.parseInt(value);
                                } catch (NumberFormatException e) {
                                    Toast.makeText(DonateActivity.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The multiplication is done in long, so even Integer.MAX_VALUE
                                // rupees converts without overflow. For example, 250 rupees
                                // becomes "25000".
                                amountInPaise= String.valueOf(amount*100L);
                                // When offline, nothing is shown: the dialog has already closed on
                                // the button press, and startPayment is not called.
                                if(AppConfig.isConnectingToInternet(getApplicationContext()))
                                {
                                    startPayment(amountInPaise);

                                }



                            }
                        }
                    });

            builder.setNegativeButton("NO",

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
            // Back presses and taps outside the dialog do nothing, so only YES or NO closes it.
            builder.setCancelable(false);
            AlertDialog dialog=builder.create();
            dialog.show();
            // getButton returns the buttons only after show(), which is why the styling comes
            // after dialog.show().
            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setBackgroundColor(Color.BLUE);
            nbutton.setTextColor(getResources().getColor(R.color.app_blue));

            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setBackgroundColor(Color.BLUE);
            pbutton.setTextColor(getResources().getColor(R.color.app_blue));
        }
    }
    /**
     * value must already be in paise and is passed as a string. An exception from building the
     * options or from open is only logged, and the user sees no message.
     */
    public void startPayment(String value){
        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = this;

        final Checkout co = new Checkout();
        co.setImage(R.drawable.adtv_logo);
        co.setFullScreenDisable(true);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Atmadarshan Unit Of Diocese Of Ujjain");
            options.put("description", "Donation Charges");
            options.put("currency", "INR");
            options.put("amount", value);//pass amount in currency subunits
            co.open(activity, options);
        } catch (Exception e) {
            Log.e("Payment_Error", "Error in starting Razorpay Checkout", e);
        }
    }
    /**
     * Shows message in a dialog whose OK button does nothing beyond the default dismissal.
     * builder.show() both creates and shows the dialog.
     */
    public void paymentStatus(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DonateActivity.this,R.style.LightDialogTheme);
        builder.setTitle("Payment Status");
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toast.makeText(DonateActivity.this, "Your Payment is Successfull", Toast.LENGTH_SHORT).show();
        paymentStatus("Your Payment is Successfull");
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Only these four codes are mapped to messages. Any other code shows nothing.
        if(code==Checkout.NETWORK_ERROR)
        {
            Toast.makeText(DonateActivity.this, "Internet Connection going down", Toast.LENGTH_SHORT).show();
            paymentStatus("Internet Connection going down");
        }
        else if(code==Checkout.INVALID_OPTIONS)
        {
            Toast.makeText(DonateActivity.this, "Invalid Option", Toast.LENGTH_SHORT).show();
            paymentStatus("Invalid Option");
        }
        else if(code==Checkout.PAYMENT_CANCELED)
        {
            Toast.makeText(DonateActivity.this, "User Cancelled the payment", Toast.LENGTH_SHORT).show();
            paymentStatus("User Cancelled the payment");
        }
        else if(code==Checkout.TLS_ERROR)
        {
            Toast.makeText(DonateActivity.this, "TLS Error", Toast.LENGTH_SHORT).show();
            paymentStatus("TLS Error");
        }
    }
}
