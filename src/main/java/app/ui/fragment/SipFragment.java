package app.ui.fragment;

// SKELETON: replaced by the financial calculators work.
public class SipFragment extends d.m.a.l {
}
