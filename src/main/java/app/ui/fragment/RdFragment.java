package app.ui.fragment;

// SKELETON: replaced by the financial calculators work.
public class RdFragment extends d.m.a.l {
}
