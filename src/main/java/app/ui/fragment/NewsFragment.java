package app.ui.fragment;

// SKELETON: replaced by the feature work.
public class NewsFragment extends d.m.a.l {
}
