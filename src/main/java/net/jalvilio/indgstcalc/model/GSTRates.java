/*
 * Holds one rate-schedule row as seven strings that are stored exactly as passed in and read back
 * through getters; nothing is parsed, converted or checked.
 */
package net.jalvilio.indgstcalc.model;

/**
 * One row of the GST rate schedule: chapter, HSN or SAC code, description, cess, rate, effective
 * date and related codes.
 */
public class GSTRates {
    /**
     * The fields are public, so callers can change a row after construction without going through
     * the constructor; every value, the rate and the date included, stays text.
     */
    public String chapter, code, goods, cess, gst, eff_dt, related_codes;

    public GSTRates(String chapter, String code, String goods, String cess, String gst, String eff_dt, String related_codes) {
        this.chapter = chapter;
        this.code = code;
        this.goods = goods;
        this.cess = cess;
        this.gst = gst;
        this.eff_dt = eff_dt;
        this.related_codes = related_codes;
    }

    public String getChapter() {
        return chapter;
    }

    public String getCode() {
        return code;
    }

    public String getGoods() {
        return goods;
    }

    public String getCess() {
        return cess;
    }

    public String getGst() {
        return gst;
    }

    public String getEff_dt() {
        return eff_dt;
    }

    public String getRelated_codes() {
        return related_codes;
    }
}
