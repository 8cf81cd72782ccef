package app.ui.fragment;

// SKELETON: replaced by the GST rates work.
public class GoodsServicesFragment extends androidx.fragment.app.Fragment {
}
