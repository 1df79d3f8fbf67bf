/*
 * Shows the first page of a title's comments under the player. The title arrives as a Serializable
 * VodBean in the arguments. Each time the view is made, one request asks for up to 20 comments.
 * Every item in the reply becomes a plain TextView appended to the list. Failures are ignored,
 * which leaves the list empty.
 */
package cn.valbetix.vod.ui.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valbetix.vod.R;
import cn.valbetix.vod.bean.BaseResult;
import cn.valbetix.vod.bean.CommentBean;
import cn.valbetix.vod.bean.Page;
import cn.valbetix.vod.bean.VodBean;
import cn.valbetix.vod.netservice.VodService;
import cn.valbetix.vod.utils.Retrofit2Utils;

import com.github.StormWyrm.wanandroid.base.exception.ResponseException;
import com.github.StormWyrm.wanandroid.base.net.observer.BaseObserver;
import com.github.StormWyrm.wanandroid.base.sheduler.IoMainScheduler;

/** The title's comments from the server (the first page). */
public class CommentFragment extends Fragment {

    /**
     * Keeping the VodBean in the arguments lets the fragment be recreated with the same title.
     */
    public static CommentFragment newInstance(VodBean vod) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("vod", vod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        LinearLayout list = view.findViewById(R.id.ll_comments);
        VodBean vod = (VodBean) requireArguments().getSerializable("vod");
        // The request starts again on every onCreateView, so coming back to the fragment fetches
        // the comments anew into the freshly inflated layout.
        Retrofit2Utils.INSTANCE.createByGson(VodService.class).getCommentList(vod.getVod_id(), "1", 1, 20)
                .compose(new IoMainScheduler<>())
                .subscribe(new BaseObserver<BaseResult<Page<CommentBean>>>(true) {
                    @Override
                    public void onSuccess(BaseResult<Page<CommentBean>> result) {
                        for (CommentBean comment : result.getData().getList()) {
                            TextView item = new TextView(list.getContext());
                            // Each entry is two lines: the name and time separated by two spaces,
                            // then the content.
                            item.setText(comment.getUser_name() + "  " + comment.getComment_time() + "\n" + comment.getComment_content());
                            // 0xFF424242 is the same opaque dark gray that the detail screen's
                            // entry rows use for items that are not current.
                            item.setTextColor(0xFF424242);
                            // These paddings are raw pixels, not dp.
                            item.setPadding(0, 12, 0, 12);
                            list.addView(item);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
        return view;
    }
}
