/*
 * A data holder for a currency: its display name, ISO code string and flag drawable id. The
 * constructor sets them and the getters read them, though the public fields can also be changed
 * directly.
 */
package net.jalvilio.indgstcalc.model;

/**
 * A currency: its name, ISO code and flag image.
 */
public class Currency {
    public String currencyName;
    public String currencyISOCode;
    public int flagImageResource;

    public Currency(String currencyName, String currencyISOCode, int flagImageResource) {
        this.currencyName = currencyName;
        this.currencyISOCode = currencyISOCode;
        this.flagImageResource = flagImageResource;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyISOCode() {
        return currencyISOCode;
    }

    public int getFlagImageResource() {
        return flagImageResource;
    }
}
