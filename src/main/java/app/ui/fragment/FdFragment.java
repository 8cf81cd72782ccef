package app.ui.fragment;

// SKELETON: replaced by the financial calculators work.
public class FdFragment extends d.m.a.l {
}
