/*
 * Builds, in its constructor, a map from category keys 0 to 13 to Conversion objects, each pairing
 * a title string and an icon with a list of units, and getConversion looks a category up by key.
 * Most Unit rows give an id, a name and two numbers: the unit's size in the category's base unit
 * (the row reading 1.0 and 1.0, where one is listed) and the reciprocal of that size. Temperature
 * units carry no numbers; toFahrenheit turns a value in any of them into degrees Fahrenheit by
 * unit id, with gasMarkToFahrenheit handling gas marks.
 */
package app.units;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.model.Conversion;
import net.jalvilio.indgstcalc.model.TemperatureUnit;
import net.jalvilio.indgstcalc.model.Unit;

public final class UnitCatalog {

    /**
     * Static slot for one shared catalog; the constructor does not set it.
     */
    public static UnitCatalog instance;
    /**
     * Maps category key to Conversion; each construction fills it through putConversion with one
     * entry for each key from 0 to 13.
     */
    public Map<Integer, Conversion> conversions;

    public UnitCatalog() {
        super();

        conversions = new HashMap<Integer, Conversion>();

        // Area, base square metre: a hectare is 10,000 m², so its row reads 10000.0 and 0.0001.
        ArrayList<Unit> area = new ArrayList<Unit>();
        area.add(new Unit(0, R.string.sq_kilometre, 1E06, 1e-06));
        area.add(new Unit(1, R.string.sq_metre, 1.0, 1.0));
        area.add(new Unit(2, R.string.sq_centimetre, 0.0001, 10000.0));
        area.add(new Unit(3, R.string.hectare, 10000.0, 0.0001));
        // A square mile is 1609.344² = 2,589,988.110336 m².
        area.add(new Unit(4, R.string.sq_mile, 2.589988110336E06, 3.8610215854244587e-07));
        area.add(new Unit(5, R.string.sq_yard, 0.83612736, 1.1959900463010802));
        area.add(new Unit(6, R.string.sq_foot, 0.09290304, 10.763910416709722));
        area.add(new Unit(7, R.string.sq_inch, 0.00064516, 1550.0031000062));
        area.add(new Unit(8, R.string.acre, 4046.8564224, 0.0002471053814671653));
        // Each category key equals the first Conversion argument, so the map key and the
        // Conversion agree.
        putConversion(1, new Conversion(1, R.string.area, R.drawable.ic_area, area));

        // Cooking, base cubic metre (a litre is 0.001): a subset of the volume list below, with
        // the same ids and numbers for each shared unit.
        ArrayList<Unit> cooking = new ArrayList<Unit>();
        cooking.add(new Unit(1200, R.string.teaspoon, 4.9289215938e-06, 202884.136211058));
        cooking.add(new Unit(1201, R.string.tablespoon, 1.47867647812e-05, 67628.045403686));
        cooking.add(new Unit(1202, R.string.cup, 0.0002365882365, 4226.7528377304));
        cooking.add(new Unit(1203, R.string.fluid_ounce, 2.95735295625e-05, 33814.022701842994));
        cooking.add(new Unit(1208, R.string.fluid_ounce_uk, 2.84130625e-05, 35195.07972785405));
        cooking.add(new Unit(1205, R.string.pint, 0.000473176473, 2113.376418865187));
        cooking.add(new Unit(1210, R.string.pint_uk, 0.00056826125, 1759.7539863927022));
        cooking.add(new Unit(1204, R.string.quart, 0.000946352946, 1056.6882094325936));
        cooking.add(new Unit(1209, R.string.quart_uk, 0.0011365225, 879.8769931963511));
        cooking.add(new Unit(1206, R.string.gallon, 0.003785411784, 264.1720523581484));
        cooking.add(new Unit(1211, R.string.gallon_uk, 0.00454609, 219.96924829908778));
        cooking.add(new Unit(1213, R.string.millilitre, 1e-06, 1E06));
        cooking.add(new Unit(1214, R.string.litre, 0.001, 1000.0));
        putConversion(7, new Conversion(7, R.string.cooking, R.drawable.ic_cooking, cooking));

        // Digital storage, base megabyte, in binary steps of 1024 with 8 bits per byte: a bit is
        // 1/(8 × 1024 × 1024) MB, hence 1.1920928955078e-07 and 8.388608E06.
        ArrayList<Unit> digitalStorage = new ArrayList<Unit>();
        digitalStorage.add(new Unit(100, R.string.bit, 1.1920928955078e-07, 8.388608E06));
        digitalStorage.add(new Unit(101, R.string.Byte, 9.5367431640625e-07, 1.048576E06));
        digitalStorage.add(new Unit(102, R.string.kilobit, 0.0001220703125, 8192.0));
        digitalStorage.add(new Unit(103, R.string.kilobyte, 0.0009765625, 1024.0));
        digitalStorage.add(new Unit(104, R.string.megabit, 0.125, 8.0));
        digitalStorage.add(new Unit(105, R.string.megabyte, 1.0, 1.0));
        // A gigabit is 1024 / 8 = 128 MB.
        digitalStorage.add(new Unit(106, R.string.gigabit, 128.0, 0.0078125));
        digitalStorage.add(new Unit(107, R.string.gigabyte, 1024.0, 0.0009765625));
        digitalStorage.add(new Unit(108, R.string.terabit, 131072.0, 7.62939453125e-06));
        digitalStorage.add(new Unit(109, R.string.terabyte, 1.048576E06, 9.5367431640625e-07));
        putConversion(5, new Conversion(5, R.string.storage, R.drawable.ic_storage, digitalStorage));

        // Energy, base joule; a calorie here is 4.184 J, while the power list uses 4.1868 J for
        // its calorie per second.
        ArrayList<Unit> energy = new ArrayList<Unit>();
        energy.add(new Unit(200, R.string.joule, 1.0, 1.0));
        energy.add(new Unit(201, R.string.kilojoule, 1000.0, 0.001));
        energy.add(new Unit(208, R.string.calorie, 4.184, 0.2390057361376673));
        energy.add(new Unit(202, R.string.kilocalorie, 4184.0, 0.0002390057361376673));
        energy.add(new Unit(203, R.string.btu, 1055.05585262, 0.0009478171203133172));
        energy.add(new Unit(204, R.string.ft_lbF, 1.3558179483314003, 0.7375621494575465));
        energy.add(new Unit(205, R.string.in_lbF, 0.1129848290276167, 8.850745793490558));
        // One kilowatt-hour is 1000 W × 3600 s = 3.6E06 J.
        energy.add(new Unit(206, R.string.kilowatt_hour, 3.6E06, 2.7777777777777776e-07));
        putConversion(12, new Conversion(12, R.string.energy, R.drawable.ic_energy, energy));

        // Fuel economy, base US miles per gallon.
        ArrayList<Unit> fuelEconomy = new ArrayList<Unit>();
        fuelEconomy.add(new Unit(300, R.string.mpg_us, 1.0, 1.0));
        fuelEconomy.add(new Unit(301, R.string.mpg_uk, 0.83267418460479, 1.2009499255398));
        // Both numbers are 235.214582 rather than a reciprocal pair, because litres per 100 km
        // falls as mpg rises; 1 mpg (US) is about 235.21 L/100 km.
        fuelEconomy.add(new Unit(302, R.string.l_100k, 235.214582, 235.214582));
        fuelEconomy.add(new Unit(303, R.string.km_l, 2.352145833, 0.42514370749052));
        fuelEconomy.add(new Unit(304, R.string.miles_l, 3.7854118, 0.264172052));
        putConversion(6, new Conversion(6, R.string.fuel_consumption, R.drawable.ic_fuel, fuelEconomy));

        // Length, base metre; a mile is 1609.344 m, and its reciprocal 0.000621371 is miles per
        // metre.
        ArrayList<Unit> length = new ArrayList<Unit>();
        length.add(new Unit(400, R.string.kilometre, 1000.0, 0.001));
        length.add(new Unit(401, R.string.mile, 1609.344, 0.0006213711922373339));
        length.add(new Unit(402, R.string.metre, 1.0, 1.0));
        length.add(new Unit(403, R.string.centimetre, 0.01, 100.0));
        length.add(new Unit(404, R.string.millimetre, 0.001, 1000.0));
        length.add(new Unit(405, R.string.micrometre, 1e-06, 1E06));
        length.add(new Unit(406, R.string.nanometre, 1e-09, 1E09));
        length.add(new Unit(407, R.string.yard, 0.9144, 1.0936132983377078));
        length.add(new Unit(408, R.string.feet, 0.3048, 3.2808398950131235));
        length.add(new Unit(409, R.string.inch, 0.0254, 39.37007874015748));
        length.add(new Unit(410, R.string.nautical_mile, 1852.0, 0.0005399568034557236));
        length.add(new Unit(411, R.string.furlong, 201.168, 0.0049709695379));
        length.add(new Unit(412, R.string.light_year, 9.4607304725808E15, 1.0570008340246154e-16));
        putConversion(0, new Conversion(0, R.string.length, R.drawable.ic_length, length));

        // Mass, base kilogram; a pound is exactly 0.45359237 kg.
        ArrayList<Unit> mass = new ArrayList<Unit>();
        mass.add(new Unit(500, R.string.kilogram, 1.0, 1.0));
        mass.add(new Unit(501, R.string.pound, 0.45359237, 2.2046226218487757));
        mass.add(new Unit(502, R.string.gram, 0.001, 1000.0));
        mass.add(new Unit(503, R.string.milligram, 1e-06, 1E06));
        mass.add(new Unit(504, R.string.ounce, 0.028349523125, 35.27396194958041));
        mass.add(new Unit(505, R.string.grain, 6.479891e-05, 15432.35835294143));
        mass.add(new Unit(506, R.string.stone, 6.35029318, 0.15747304441777));
        mass.add(new Unit(507, R.string.metric_ton, 1000.0, 0.001));
        mass.add(new Unit(508, R.string.short_ton, 907.18474, 0.001102311310924388));
        mass.add(new Unit(509, R.string.long_ton, 1016.0469088, 0.0009842065276110606));
        putConversion(4, new Conversion(4, R.string.mass, R.drawable.ic_mass, mass));

        // Power, base watt.
        ArrayList<Unit> power = new ArrayList<Unit>();
        power.add(new Unit(600, R.string.watt, 1.0, 1.0));
        power.add(new Unit(601, R.string.kilowatt, 1000.0, 0.001));
        power.add(new Unit(602, R.string.megawatt, 1E06, 1e-06));
        // hp is given as 735.49875 W and hp_uk as about 745.70 W, so the two rows convert
        // differently.
        power.add(new Unit(603, R.string.hp, 735.49875, 0.0013596216173039043));
        power.add(new Unit(604, R.string.hp_uk, 745.6998715822702, 0.0013410220895950279));
        power.add(new Unit(605, R.string.ft_lbf_s, 1.3558179483314003, 0.7375621492772654));
        power.add(new Unit(606, R.string.calorie_s, 4.1868, 0.23884589662749595));
        power.add(new Unit(607, R.string.btu_s, 1055.05585262, 0.0009478171203133172));
        // kva shares the kilowatt numbers, so 1 kVA converts as 1000 W.
        power.add(new Unit(608, R.string.kva, 1000.0, 0.001));
        putConversion(10, new Conversion(10, R.string.power, R.drawable.ic_power, power));

        // Pressure, base pascal; one atmosphere is 101325 Pa and one bar is 100000 Pa.
        final ArrayList<Unit> pressure = new ArrayList<Unit>();
        pressure.add(new Unit(700, R.string.megapascal, 1E06, 1e-06));
        pressure.add(new Unit(701, R.string.kilopascal, 1000.0, 0.001));
        pressure.add(new Unit(702, R.string.pascal, 1.0, 1.0));
        pressure.add(new Unit(703, R.string.bar, 100000.0, 1e-05));
        pressure.add(new Unit(704, R.string.psi, 6894.757293168361, 0.0001450377377302092));
        pressure.add(new Unit(705, R.string.psf, 47.88025898033584, 0.02088543423315013));
        pressure.add(new Unit(706, R.string.atmosphere, 101325.0, 9.869232667160129e-06));
        pressure.add(new Unit(709, R.string.technical_atmosphere, 98066.5, 1.0197162129779282e-05));
        // mmhg and torr differ slightly: 133.322387415 Pa against 101325 / 760 =
        // 133.32236842105263 Pa.
        pressure.add(new Unit(707, R.string.mmhg, 133.322387415, 0.007500615758456564));
        pressure.add(new Unit(708, R.string.torr, 133.32236842105263, 0.007500616827041697));
        putConversion(11, new Conversion(11, R.string.pressure, R.drawable.ic_pressure, pressure));

        // Speed, base metre per second.
        final ArrayList<Unit> speed = new ArrayList<Unit>();
        // 1 km/h is 1000 m / 3600 s, giving 0.27777777777778, and its reciprocal is 3.6.
        speed.add(new Unit(800, R.string.km_h, 0.27777777777778, 3.6));
        speed.add(new Unit(801, R.string.mph, 0.44704, 2.2369362920544));
        speed.add(new Unit(802, R.string.m_s, 1.0, 1.0));
        speed.add(new Unit(803, R.string.fps, 0.3048, 3.2808398950131));
        speed.add(new Unit(804, R.string.knot, 0.51444444444444, 1.9438444924406));
        putConversion(8, new Conversion(8, R.string.speed, R.drawable.ic_speed, speed));

        final ArrayList<Unit> temperature = new ArrayList<Unit>();
        // Temperature scales have offsets, so these units carry no factors; their values go
        // through toFahrenheit instead.
        temperature.add(new TemperatureUnit(900, R.string.celsius));
        // Each of these ids except 901 has a case in toFahrenheit; 901 passes through it
        // unchanged.
        temperature.add(new TemperatureUnit(901, R.string.fahrenheit));
        temperature.add(new TemperatureUnit(902, R.string.kelvin));
        temperature.add(new TemperatureUnit(903, R.string.rankine));
        temperature.add(new TemperatureUnit(904, R.string.delisle));
        temperature.add(new TemperatureUnit(905, R.string.newton));
        temperature.add(new TemperatureUnit(906, R.string.reaumur));
        temperature.add(new TemperatureUnit(907, R.string.romer));
        temperature.add(new TemperatureUnit(908, R.string.gas_mark));
        putConversion(3, new Conversion(3, R.string.temperature, R.drawable.ic_temperature, temperature));

        // Time, base second; a year is taken as 365 × 86400 = 3.1536E07 s.
        final ArrayList<Unit> time = new ArrayList<Unit>();
        time.add(new Unit(1000, R.string.year, 3.1536E07, 3.1709791983764586e-08));
        // A month is one twelfth of that year, 2.628E06 s, about 30.4 days.
        time.add(new Unit(1001, R.string.month, 2.628E06, 3.805175e-07));
        time.add(new Unit(1002, R.string.week, 604800.0, 1.6534391534391535e-06));
        time.add(new Unit(1003, R.string.day, 86400.0, 1.1574074074074073e-05));
        time.add(new Unit(1004, R.string.hour, 3600.0, 0.0002777777777777778));
        time.add(new Unit(1005, R.string.minute, 60.0, 0.016666666666666666));
        time.add(new Unit(1006, R.string.second, 1.0, 1.0));
        time.add(new Unit(1007, R.string.millisecond, 0.001, 1000.0));
        time.add(new Unit(1008, R.string.nanosecond, 1e-09, 1E09));
        putConversion(2, new Conversion(2, R.string.time, R.drawable.ic_time, time));

        // Torque, base newton-metre; it reuses energy ids 204 and 205 with the same numbers, since
        // a newton-metre and a joule are equal in size.
        final ArrayList<Unit> torque = new ArrayList<Unit>();
        torque.add(new Unit(1100, R.string.n_m, 1.0, 1.0));
        torque.add(new Unit(204, R.string.ft_lbF, 1.3558179483314003, 0.7375621494575465));
        torque.add(new Unit(205, R.string.in_lbF, 0.1129848290276167, 8.850745793490558));
        putConversion(13, new Conversion(13, R.string.torque, R.drawable.ic_torque, torque));

        // Volume, base cubic metre; cubic_cm and millilitre share 1e-06, as 1 cm³ is 1 mL.
        final ArrayList<Unit> volume = new ArrayList<Unit>();
        volume.add(new Unit(1200, R.string.teaspoon, 4.9289215938e-06, 202884.136211058));
        volume.add(new Unit(1201, R.string.tablespoon, 1.47867647812e-05, 67628.045403686));
        volume.add(new Unit(1202, R.string.cup, 0.0002365882365, 4226.7528377304));
        volume.add(new Unit(1203, R.string.fluid_ounce, 2.95735295625e-05, 33814.022701842994));
        volume.add(new Unit(1208, R.string.fluid_ounce_uk, 2.84130625e-05, 35195.07972785405));
        volume.add(new Unit(1205, R.string.pint, 0.000473176473, 2113.376418865187));
        volume.add(new Unit(1210, R.string.pint_uk, 0.00056826125, 1759.7539863927022));
        volume.add(new Unit(1204, R.string.quart, 0.000946352946, 1056.6882094325936));
        volume.add(new Unit(1209, R.string.quart_uk, 0.0011365225, 879.8769931963511));
        volume.add(new Unit(1206, R.string.gallon, 0.003785411784, 264.1720523581484));
        volume.add(new Unit(1211, R.string.gallon_uk, 0.00454609, 219.96924829908778));
        // barrel is 0.119240471196 m³ and barrel_uk is 0.16365924 m³, so the two rows give
        // different results.
        volume.add(new Unit(1207, R.string.barrel, 0.119240471196, 8.38641436057614));
        volume.add(new Unit(1212, R.string.barrel_uk, 0.16365924, 6.110256897196883));
        volume.add(new Unit(1213, R.string.millilitre, 1e-06, 1E06));
        volume.add(new Unit(1214, R.string.litre, 0.001, 1000.0));
        volume.add(new Unit(1215, R.string.cubic_cm, 1e-06, 1E06));
        volume.add(new Unit(1216, R.string.cubic_m, 1.0, 1.0));
        volume.add(new Unit(1217, R.string.cubic_inch, 1.6387064e-05, 61023.74409473228));
        volume.add(new Unit(1218, R.string.cubic_foot, 0.028316846592, 35.31466672148859));
        volume.add(new Unit(1219, R.string.cubic_yard, 0.7645548692741148, 1.3079506));
        putConversion(9, new Conversion(9, R.string.volume, R.drawable.ic_volume, volume));
    }

    /**
     * A later put under the same key replaces the earlier Conversion.
     */
    public final void putConversion(final int category, final Conversion conversion) {
        conversions.put(Integer.valueOf(category), conversion);
    }

    /**
     * Returns null for a key that was never put, such as 14 or -1.
     */
    public Conversion getConversion(final int category) {
        return conversions.get(Integer.valueOf(category));
    }

    // Converts a gas mark to degrees Fahrenheit.
    public final double gasMarkToFahrenheit(final double gasMark) {
        // Starts at 0, which is returned when the mark passes neither test, as a NaN mark does.
        double fahrenheit = 0;

        // Marks of 1 and above rise 25 °F per mark from 250: mark 4 gives 350 °F and mark 1 gives
        // 275 °F.
        if (gasMark >= 1.0) {
            fahrenheit = (gasMark * 25.0D) + 250.0D;
        } else if (gasMark < 1.0) {
            fahrenheit = (gasMark * 100.0D) + 200.0D;
        }

        return fahrenheit;
    }

    // Converts a value in the given temperature unit to degrees Fahrenheit.
    public final double toFahrenheit(final int fromUnit, double temperature) {
        // Switches on the ids from the temperature list and overwrites the parameter with its
        // Fahrenheit value.
        switch (fromUnit) {
            // Celsius: 100 gives 100 × 9/5 + 32 = 212.
            case 900:
                temperature = ((temperature * 9.0 / 5.0) + 32.0);
                break;
            // Kelvin: 273.15 gives 491.67 − 459.67 = 32.
            case 902:
                temperature = (temperature * 9.0 / 5.0 - 459.67);
                break;
            // Rankine differs from Fahrenheit only by the 459.67 offset: 491.67 gives 32.
            case 903:
                temperature = (temperature - 459.67);
                break;
            // Delisle runs backwards: 0 gives 212, and 150 gives 212 − 180 = 32.
            case 904:
                temperature = (212.0 - temperature * 6.0 / 5.0);
                break;
            // Newton: 33 gives 33 × 60/11 + 32 = 212.
            case 905:
                temperature = ((temperature * 60.0 / 11.0) + 32.0);
                break;
            // Reaumur: 80 gives 80 × 9/4 + 32 = 212.
            case 906:
                temperature = ((temperature * 9.0 / 4.0) + 32.0);
                break;
            // Romer: 60 gives (60 − 7.5) × 24/7 + 32 = 180 + 32 = 212.
            case 907:
                temperature = (((temperature - 7.5) * 24.0 / 7.0) + 32.0);
                break;
            // Gas marks go through the piecewise rule in gasMarkToFahrenheit.
            case 908:
                temperature = gasMarkToFahrenheit(temperature);
                break;
            // Fahrenheit (901) and any unknown id land here and are returned unchanged.
            default:
                break;
        }
        return temperature;
    }
}
