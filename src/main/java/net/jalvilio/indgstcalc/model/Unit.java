/*
 * Stores a unit's id, label resource and two conversion factors, all set once by the constructor
 * and exposed both as public fields and through getters; no conversion is computed here.
 */
package net.jalvilio.indgstcalc.model;

/**
 * A unit of a conversion category with its factors to and from the category's base unit.
 */
public class Unit {
    public int id;
    public int labelResource;
    /**
     * Both factors are kept as given and nothing ties one to the other; TemperatureUnit sets both
     * to zero.
     */
    public double conversionToBaseUnit;
    public double conversionFromBaseUnit;

    public Unit(int id, int labelResource, double conversionToBaseUnit, double conversionFromBaseUnit) {
        this.id = id;
        this.labelResource = labelResource;
        this.conversionToBaseUnit = conversionToBaseUnit;
        this.conversionFromBaseUnit = conversionFromBaseUnit;
    }

    public int getId() {
        return id;
    }

    public int getLabelResource() {
        return labelResource;
    }

    public double getConversionToBaseUnit() {
        return conversionToBaseUnit;
    }

    public double getConversionFromBaseUnit() {
        return conversionFromBaseUnit;
    }
}
