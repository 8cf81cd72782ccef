package app.ui.fragment;

// SKELETON: replaced by the financial calculators work.
public class RpFragment extends d.m.a.l {
}
