/*
 * Holds a store product's SKU with its price and monthly price, all as plain strings set at
 * construction and replaceable through setters; the class neither parses nor formats the prices.
 */
package com.evrarel.androidplayer.models;

public class InAppItem {

    String mSku;
    String mPrice;
    String mMonthlyPrice;

    public InAppItem(String _sku, String _price, String _monthlyPrice) {
        this.mSku = _sku;
        this.mPrice = _price;
        this.mMonthlyPrice = _monthlyPrice;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public String getMonthlyPrice() {
        return mMonthlyPrice;
    }

    public void setMonthlyPrice(String mMonthlyPrice) {
        this.mMonthlyPrice = mMonthlyPrice;
    }
}
