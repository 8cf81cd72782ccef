package net.jalvilio.indgstcalc.report;

// SKELETON: replaced by the financial calculators work.
public class FDReport extends androidx.appcompat.app.AppCompatActivity {
}
