/*
 * Frame layout that shows one subscription plan from an Adapty paywall product: its period length
 * and unit, its full price and a price per month. ButterKnife binds the child views in
 * onFinishInflate, so the view must come from layout inflation. fillWithProduct, setSelected and
 * the promo methods can only run after that. fillWithProduct writes the per-month line, which
 * showFreeTrial then extends. setSelected switches the background and text colours between the
 * chosen and unchosen look.
 */
package com.evrarel.androidplayer.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyPeriodUnit;
import com.adapty.models.AdaptyProductSubscriptionPeriod;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;

import java.math.RoundingMode;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class PurchaseButton extends FrameLayout {

	@BindView(R.id.duration_number)
	TextView mDurationNumber;
	@BindView(R.id.duration_unit)
	TextView mDurationUnit;
	@BindView(R.id.price)
	TextView mPrice;
	@BindView(R.id.price_per_month)
	TextView mPricePerMonth;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.ll_back)
	LinearLayout linearLayoutBackground;
	@BindView(R.id.promo_percent)
	TextView mPromoPercent;

	public PurchaseButton(Context context) {
		super(context);
	}

	public PurchaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PurchaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Builds a currency formatter in the device locale for the product's currency code. It keeps
	 * at least two decimals and rounds down, so in a two-decimal currency 4.99916 shows as 4.99.
	 * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
	 */
	private Format getCurrencyFormat(String currencyCode) {
		Currency currency = Currency.getInstance(currencyCode);
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
		format.setCurrency(currency);
		format.setMinimumFractionDigits(2);
		format.setRoundingMode(RoundingMode.FLOOR);
		return format;
	}

	/**
	 * Picks the unit string resource. MONTH gives month or months depending on the number of
	 * units, YEAR and WEEK each have one string, and any other unit gives 0.
	 */
	private static int getDurationUnit(AdaptyPaywallProduct product) {
		AdaptyProductSubscriptionPeriod period = product.getSubscriptionDetails().getSubscriptionPeriod();
		if (period.getUnit() == AdaptyPeriodUnit.MONTH) {
			if (period.getNumberOfUnits() == 1) {
				return R.string.month_unit;
			} else {
				return R.string.months_unit;
			}
		} else if (period.getUnit() == AdaptyPeriodUnit.YEAR) {
			return R.string.year_unit;
		} else if (period.getUnit() == AdaptyPeriodUnit.WEEK) {
			return R.string.week_unit;
		} else {
			return 0;
		}
	}

	public void fillWithProduct(
			AdaptyPaywallProduct product) {
		// The number and the unit go to separate views, so a 3-month plan shows 3 next to the
		// months string.
		String duration_number = Integer.toString(product.getSubscriptionDetails().getSubscriptionPeriod().getNumberOfUnits());
		int duration_unit = getDurationUnit(product);
		double duration_in_months = AdaptyWrapper.getNumberOfMonths(product);
		mDurationNumber.setText(duration_number);
		mDurationUnit.setText(duration_unit);
		mPrice.setText(product.getPrice().getLocalizedString());
		// The full amount is divided by the month count from AdaptyWrapper. With a count of 12 and
		// an amount of 59.99, this gives 4.99916... before formatting.
		double price_per_month = product.getPrice().getAmount().doubleValue() / duration_in_months;
		Format price_format = getCurrencyFormat(product.getPrice().getCurrencyCode());
		mPricePerMonth.setText(getContext().getString(R.string.per_month, price_format.format(price_per_month)));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills the @BindView fields through the generated PurchaseButton_ViewBinding. Those
		// fields stay null until this runs.
		ButterKnife.bind(this);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			linearLayoutBackground.setBackgroundResource(R.drawable.corner_orange_5);
			int activeColor = getResources().getColor(R.color.text);
			mDurationNumber.setTextColor(activeColor);
			mDurationUnit.setTextColor(activeColor);
			mPrice.setTextColor(activeColor);
			mPricePerMonth.setTextColor(activeColor);
			line.setBackgroundColor(activeColor);
		} else {
			linearLayoutBackground.setBackgroundResource(R.drawable.corner_gray_5);
			Resources resources = getResources();
			int activeColor = resources.getColor(R.color.text);
			int inactiveColor = resources.getColor(R.color.light_text);
			int inactivePriceColor = resources.getColor(R.color.orangePurchase);
			mDurationNumber.setTextColor(activeColor);
			mDurationUnit.setTextColor(activeColor);
			mPrice.setTextColor(inactivePriceColor);
			mPricePerMonth.setTextColor(inactiveColor);
			line.setBackgroundColor(inactiveColor);
		}
	}

	/**
	 * Must run after fillWithProduct, because it appends the discount, for example "(-40%)", on a
	 * new line under the per-month text already shown. Each call appends again. The promo label
	 * shows the seven-days-free string rather than the percent.
	 */
	public void showFreeTrial(AdaptyPaywallProduct base_product,
	                          AdaptyPaywallProduct target_product) {
		mPromoPercent.setVisibility(VISIBLE);
		mPromoPercent.setText(R.string.seven_days_free);
		int promo_percent = AdaptyWrapper.getPromoPercent(base_product, target_product);
		String baseText = mPricePerMonth.getText().toString();
		mPricePerMonth.setText(baseText + "\n(" + "-" + promo_percent + "%" + ")");
	}

	/**
	 * Shows the discount from AdaptyWrapper.getPromoPercent in the promo label as, for example,
	 * -40%, and returns the same number to the caller.
	 */
	public int showPromoPercent(AdaptyPaywallProduct base_product,
	                            AdaptyPaywallProduct target_product) {
		mPromoPercent.setVisibility(VISIBLE);
		int promo_percent = AdaptyWrapper.getPromoPercent(base_product, target_product);
		mPromoPercent.setText("-" + promo_percent + "%");
		return promo_percent;
	}

	/**
	 * The plan's heading text (the duration number view).
	 */
	public TextView getmTitle() {
		return mDurationNumber;
	}

	/**
	 * The plan's price text.
	 */
	public TextView getmDetails() {
		return mPrice;
	}
}
