/*
 * Shows a plan-purchase screen built from a JSON array of plans kept in preferences, ties three
 * plan buttons to that list by position, and buys the chosen plan through BillingConnector.
 * onCreate reads the launch extras, parses the plans, fills the titles and productIds, and then
 * calls initBilling. The screen stays invisible until onProductsFetched writes the prices, then
 * that callback clicks the button of the flagged plan so the pay label and selectedPlan agree.
 * selectedPlan is set by the plan handlers and read by onPayClick and onProductsPurchased. A
 * matching purchase is saved to preferences, and the launch flags pick the next screen.
 */
package com.welrovo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.billing.BillingConnector;
import com.brabelio.advertisementposter.flyers.flyerdesign.billing.BillingListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PlanInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityInappBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingenums.ProductType;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.BillingResult;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.ProductDetails;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.Purchase;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InPurchaseActivity extends AppCompatActivity {

    public AppUtils2 prefs;
    /**
     * Product ids of the plans at positions 0 and 2. onProductsFetched compares fetched ids
     * against these two to pick a price label, and any other id goes to the six label.
     */
    public String plan0Id;
    public String plan2Id;
    /**
     * Copied from the intent in onCreate. After a purchase they choose the next screen, and
     * isFirstLaunch also changes what back does.
     */
    public boolean fromReward = false;
    public boolean isFirstLaunch = false;
    public boolean isReedit = false;
    /**
     * Forwarded to BrabeLioActivity after a reward purchase. When the position is -1, none of
     * these values or the file are forwarded.
     */
    public int posterPosition = -1;
    public int posterWidth = 0;
    public int posterHeight = 0;
    public String filePath;
    public boolean isErase;


    /**
     * Plans in stored JSON order. Indexes 0, 1 and 2 map to the one-month, six and year buttons,
     * so the year handler's plans.get(2) needs at least three entries.
     */
    public ArrayList<PlanInfo> plans = new ArrayList<>();
    public PlanInfo selectedPlan;
    /**
     * Ids of every parsed plan in order, handed to the connector so it can fetch their details.
     */
    public List<String> productIds = new ArrayList<>();
    /**
     * Index of the last plan whose selected field is "1", because later matches overwrite earlier
     * ones. It stays -1, and selectedPlan stays null, when no plan is flagged.
     */
    public int selectedIndex = -1;
    public BillingConnector billingConnector;

    public ActivityInappBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInappBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept hidden until onProductsFetched fills the prices, so no plan row appears without a
        // price.
        binding.getRoot().setVisibility(View.INVISIBLE);
        prefs = new AppUtils2(this);

        // If this text is not a JSON array, the JSONArray constructor throws, and the catch skips
        // the rest of the try, so no listener is set and billing never starts.
        String data = prefs.getString("inapp_plan_nonin", "");
        fromReward = getIntent().getBooleanExtra("isReward", false);
        isFirstLaunch = getIntent().getBooleanExtra("isFirst", false);
        isReedit = getIntent().getBooleanExtra("reedit", false);
        posterPosition = getIntent().getIntExtra("pos", -1);
        posterWidth = getIntent().getIntExtra("width", 0);
        posterHeight = getIntent().getIntExtra("height", 0);
        isErase = getIntent().getBooleanExtra("isErase", false);
        filePath = getIntent().getStringExtra("file");
        try {
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into text and parsed by Gson into a PlanInfo.
                PlanInfo info = new Gson().fromJson(array.get(i).toString(), PlanInfo.class);
                plans.add(info);
            }

            productIds.clear();

            // Position decides the row. Index 0 fills the one-month row and plan0Id, 1 fills the
            // six row, and 2 fills the year row and plan2Id. An entry past index 2 falls into the
            // else branch, overwrites plan0Id and the one-month title, and still adds its id to
            // productIds.
            for (int i = 0; i < plans.size(); i++) {
                PlanInfo info1 = plans.get(i);
                if (i == 2) {
                    binding.checkboxOne.setText(info1.title);
                    plan2Id = info1.productId;
                    if (info1.selected.equalsIgnoreCase("1")) {
                        selectedPlan = info1;
                        selectedIndex = i;
                    }
                } else if (i == 1) {
                    binding.checkboxSix.setText(info1.title);
                    if (info1.selected.equalsIgnoreCase("1")) {
                        selectedPlan = info1;
                        selectedIndex = i;
                    }
                } else {
                    plan0Id = info1.productId;
                    if (info1.selected.equalsIgnoreCase("1")) {
                        selectedIndex = i;
                        selectedPlan = info1;
                    }
                    binding.checkboxOneMonth.setText(info1.title);
                }
                productIds.add(info1.productId);

            }

            binding.imgClose.setOnClickListener(v -> onBackClick(v));

            binding.btnYear.setOnClickListener(v -> onSelectThirdPlan(v));

            binding.btnSix.setOnClickListener(v -> onSelectSecondPlan(v));

            binding.btnOneMonth.setOnClickListener(v -> onSelectFirstPlan(v));

            // Runs only after productIds is complete, because the connector receives that list
            // when it is built.
            initBilling();

            binding.txtPurchase.setOnClickListener(v -> onPayClick(v));


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onBackClick(View view) {

        onBackPressed();
    }

    /**
     * Resets all three radios and backgrounds before marking this plan, so exactly one plan looks
     * chosen. The plan's shown price is then copied into the pay label; a price text of "9.99"
     * makes the label "Pay 9.99".
     */
    private void onSelectThirdPlan(View view) {

        clearPlanRadios();
        clearPlanHighlights();

        // Set the selected state for this 3rd plan button
        binding.btnYear.setBackgroundResource(R.drawable.inapp_select);
        selectedPlan = plans.get(2);
        binding.checkboxOne.setChecked(true);
        // Reads the price text set by onProductsFetched. A click before the prices arrive copies
        // whatever the label holds then.
        binding.txtPurchase.setText("Pay " + binding.txtOne.getText().toString());

    }

    private void onSelectSecondPlan(View view) {

        clearPlanRadios();
        clearPlanHighlights();
        selectedPlan = plans.get(1);
        binding.btnSix.setBackgroundResource(R.drawable.inapp_select);
        binding.checkboxSix.setChecked(true);
        binding.txtPurchase.setText("Pay " + binding.txtSixMonth.getText().toString());


    }


    /**
     * Same steps as the other two handlers in a different order; each reset runs before its
     * matching set, so the result is the same.
     */
    private void onSelectFirstPlan(View view) {

        selectedPlan = plans.get(0);

        clearPlanHighlights();
        binding.btnOneMonth.setBackgroundResource(R.drawable.inapp_select);

        clearPlanRadios();
        binding.checkboxOneMonth.setChecked(true);
        binding.txtPurchase.setText("Pay " + binding.txtOneMonth.getText().toString());
    }

    private void onPayClick(View view) {

        // Buys whatever selectedPlan holds, whether it was set by a plan's selected flag or by a
        // button.
        billingConnector.purchase(this, selectedPlan.productId);


    }


    // for billing setup and manage



    public final void initBilling() {

        // Both lists stay empty, so the plans reach the connector only through setProductIds.
        List<String> inapps = new ArrayList<String>();
        List<String> subs = new ArrayList<String>();

        // Built with chained setters and connected in one expression. The listener is attached
        // afterwards on the returned connector.
        billingConnector = new
                BillingConnector(this, getString(R.string.in_app_key))
                .setInAppIds(inapps)
                .setSubscriptionIds(subs)
                .setProductIds(productIds)
                .enableAutoAcknowledge()
                .enableAutoConsume()
                .enableLogging()
                .connect();


        billingConnector.setListener(new BillingListener() {
            @Override
            public void onPurchaseConsumed(@NonNull Purchase purchase) {

            }

            @Override
            public void onPurchaseAcknowledged(@NonNull Purchase purchase) {


            }

            @Override
            public void onBillingError(@NonNull BillingConnector billingConnector, @NonNull BillingResult billingResult) {
                // Billing errors need no handling on this screen
                switch (billingResult.getErrorType()) {
                    case CLIENT_NOT_READY:
                        break;
                    case CLIENT_DISCONNECTED:
                        break;
                    case PRODUCT_NOT_EXIST:
                        break;
                    case CONSUME_ERROR:
                        break;
                    case CONSUME_WARNING:
                        break;
                    case ACKNOWLEDGE_ERROR:
                        break;
                    case ACKNOWLEDGE_WARNING:
                        break;
                    case FETCH_PURCHASED_PRODUCTS_ERROR:
                        break;
                    case BILLING_ERROR:
                        break;
                    case USER_CANCELED:
                        break;
                    case SERVICE_UNAVAILABLE:
                        break;
                    case BILLING_UNAVAILABLE:
                        break;
                    case ITEM_UNAVAILABLE:
                        break;
                    case DEVELOPER_ERROR:
                        break;
                    case ERROR:
                        break;
                    case ITEM_ALREADY_OWNED:
                        break;
                    case ITEM_NOT_OWNED:
                        break;
                }
            }

            @Override
            public void onPurchasedProductsFetched(@NonNull ProductType productType, @NonNull List<Purchase> purchases) {
                switch (productType) {
                    case INAPP:
                        break;
                    case SUBS:
                        break;
                    case COMBINED:
                        break;
                }
                // Fetched purchases are only logged; none of them changes the purchased flag or
                // the screen.
                for (Purchase purchase : purchases) {
                    String purchasedProductId = purchase.getProductId();
                    Log.d("BillingConnector", "Purchased product fetched: " + purchasedProductId);
                    if (purchasedProductId.equalsIgnoreCase("onemonths")) {
                        Log.d("BillingConnector", "Purchased product fetched: " + purchasedProductId);
                    }
                }

            }

            @Override
            public void onProductsPurchased(@NonNull List<Purchase> purchases) {
                for (Purchase purchase : purchases) {
                    // Only a purchase whose id matches selectedPlan, ignoring case, is acted on;
                    // other purchases in the list are skipped.
                    if (purchase.getProductId().equalsIgnoreCase(selectedPlan.productId)) {

                        // The purchased flag, the bought id and a newly_purchase marker are saved
                        // before any navigation, so the next screen can read them.
                        AppUtils2.setPurchased(getBaseContext(), true);

                        prefs.putString("in_app_id", selectedPlan.productId);
                        prefs.putString("newly_purchase", "1");
                        // Branch order sets priority. isErase returns RESULT_OK to the caller,
                        // fromReward opens BrabeLioActivity, isReedit opens it with the saved
                        // poster id, and otherwise PosterActivity starts a new task.
                        if (isErase) {
                            Intent intentResult = new Intent();
                            setResult(Activity.RESULT_OK, intentResult);
                        } else if (fromReward) {

                            Intent intent;

                            if (posterPosition == -1)
                                intent = new Intent(getBaseContext(), BrabeLioActivity.class);
                            else {
                                intent = new Intent(getBaseContext(), BrabeLioActivity.class);
                                intent.putExtra("pos", posterPosition);
                                intent.putExtra("width", posterWidth);
                                intent.putExtra("height", posterHeight);
                                // The path from the file extra is passed on as a file Uri.
                                intent.putExtra("file", Uri.fromFile(new File(filePath)));
                            }

                            startActivity(intent);
                        } else if (isReedit) {

                            // The saved poster id is stored as text, so it is parsed to an int
                            // before it is passed on.
                            int reEditID = Integer.parseInt(prefs.getString("myposterId", ""));
                            Intent intent = new Intent(getBaseContext(), BrabeLioActivity.class);
                            intent.putExtra("myposterId", reEditID);
                            startActivity(intent);


                        } else {

                            Intent intent = new Intent(getBaseContext(), PosterActivity.class);

                            // CLEAR_TASK together with NEW_TASK makes PosterActivity the root of a
                            // fresh task, which drops this screen and everything below it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        }
                        // Runs after every branch, so in the erase case the caller gets the result
                        // set above once this activity finishes.
                        finish();
                    }
                }
            }

            @Override
            public void onProductsFetched(@NonNull List<ProductDetails> list) {
                // Each price goes to the label chosen by product id: plan0Id to one-month, plan2Id
                // to year, and any other id to the six label. The price shown is the formatted
                // price of the first pricing phase of the first offer.
                for (ProductDetails productDetails : list) {
                    String productId = productDetails.getProductId();

                    if (productId.equalsIgnoreCase(plan0Id)) {

                        binding.txtOneMonth.setText(productDetails.getOfferDetails().get(0).getPricingPhases().get(0).getFormattedPrice());

                    } else if (productId.equalsIgnoreCase(plan2Id)) {

                        binding.txtOne.setText(productDetails.getOfferDetails().get(0).getPricingPhases().get(0).getFormattedPrice());


                    } else {


                        binding.txtSixMonth.setText(productDetails.getOfferDetails().get(0).getPricingPhases().get(0).getFormattedPrice());
                    }
                    // The screen is shown once at least one product arrives; an empty list leaves
                    // it invisible.
                    binding.getRoot().setVisibility(View.VISIBLE);
                }
                // The plan marked selected is shown chosen, so Pay buys the plan the screen shows.
                if (selectedPlan != null) {
                    // Any index other than 0 or 1 clicks the year button. performClick runs the
                    // same handler as a tap.
                    if (selectedIndex == 0) {
                        binding.btnOneMonth.performClick();
                    } else if (selectedIndex == 1) {
                        binding.btnSix.performClick();
                    } else {
                        binding.btnYear.performClick();
                    }
                }
            }
        });

    }


    /**
     * Puts the unselected background on all three plan rows before one row is highlighted again.
     */
    public void clearPlanHighlights() {
        binding.btnYear.setBackgroundResource(R.drawable.inapp_unselect);
        binding.btnSix.setBackgroundResource(R.drawable.inapp_unselect);
        binding.btnOneMonth.setBackgroundResource(R.drawable.inapp_unselect);
    }
    /**
     * Unchecks all three plan radios so the caller can then check only one.
     */
    public void clearPlanRadios() {
        binding.checkboxOne.setChecked(false);
        binding.checkboxSix.setChecked(false);
        binding.checkboxOneMonth.setChecked(false);
    }

    @Override
    public void onBackPressed() {

        // Releases the billing connection before leaving. The connector is null when onCreate's
        // try failed before initBilling.
        if(billingConnector!=null)
            billingConnector.release();

        // On a first launch, back opens PosterActivity and closes this screen instead of returning
        // to the previous one.
        if (isFirstLaunch) {
            Intent intent = new Intent(getBaseContext(), PosterActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
