/*
 * Marks a unit as a temperature scale by passing zero for both conversion factors, so only its id
 * and label carry meaning.
 */
package net.jalvilio.indgstcalc.model;

/**
 * A temperature scale. Scales have offsets, so they carry no factors and are converted by formula.
 */
public class TemperatureUnit extends Unit {

    public TemperatureUnit(int id, int labelResource) {
        super(id, labelResource, 0, 0);
    }
}
