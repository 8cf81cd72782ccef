package app.ui.fragment;

// SKELETON: replaced by the financial calculators work.
public class EmiFragment extends d.m.a.l {
}
