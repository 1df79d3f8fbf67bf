/*
 * Shows a title's text summary inside the detail screen. The VodBean rides in the arguments. The
 * close button asks the host GsyPlayerDetailControlActivity to hide this panel; any other host
 * makes that click throw ClassCastException.
 */
package cn.valbetix.vod.ui.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valbetix.vod.R;
import cn.valbetix.vod.bean.VodBean;
import cn.valbetix.vod.gsy.GsyPlayerDetailControlActivity;

/** The title's summary over the detail; closing it goes back to the detail. */
public class SummaryFragment extends Fragment {

    /**
     * Keeping the title in the arguments lets the fragment be recreated with it.
     */
    public static SummaryFragment newInstance(VodBean vod) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable("vod", vod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        VodBean vod = (VodBean) requireArguments().getSerializable("vod");
        ((TextView) view.findViewById(R.id.tv_summary_content)).setText(vod.getVod_content());
        view.findViewById(R.id.btn_summary_close).setOnClickListener(v -> ((GsyPlayerDetailControlActivity) requireActivity()).hideSummary());
        return view;
    }
}
