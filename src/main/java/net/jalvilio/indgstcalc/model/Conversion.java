/*
 * A data holder for a conversion category whose label and image are resource ids. The empty
 * constructor leaves every int at 0 and units an empty list. The full constructor keeps the list
 * it is given, so later changes to that list show through getUnits.
 */
package net.jalvilio.indgstcalc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversion category: its id, label, icon and units.
 */
public class Conversion {
    public int id;
    public int labelResource;
    public int imageResource;
    public List<Unit> units = new ArrayList<>();

    public Conversion() {
    }

    public Conversion(int id, int labelResource, int imageResource, List<Unit> units) {
        this.id = id;
        this.labelResource = labelResource;
        this.imageResource = imageResource;
        this.units = units;
    }

    public int getId() {
        return id;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public int getLabelResource() {
        return labelResource;
    }

    public int getImageResource() {
        return imageResource;
    }
}
